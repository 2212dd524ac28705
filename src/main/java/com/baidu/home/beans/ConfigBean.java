/*
 * Request bean for the home page config endpoint. Callers set a value per section through the
 * setters, generateRequestParam turns those values into parameters, and execBean parses the reply
 * as ConfigResponse. The constructor is package-private, so code outside this package gets the
 * bean through BeanFactory.
 */
package com.baidu.home.beans;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.home.datamodel.ConfigResponse;
import com.baidu.net.http.RequestParam;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ConfigBean extends BaseBean {
    private String titleInfo = "";
    private String banner = "";
    private String paycode = "";
    private String assets = "";
    private String sdkLife = "";

    ConfigBean(Context context) {
        super(context);
    }

    public void setTitleInfo(String md5) {
        // 不记录该值，请求中始终发送空串
    }

    /**
     * Each setter overwrites the previous value, so the last call before the request wins.
     */
    public void setBanner(String md5) {
        banner = md5;
    }

    public void setPaycode(String md5) {
        paycode = md5;
    }

    public void setAssets(String md5) {
        assets = md5;
    }

    public void setSdkLife(String md5) {
        sdkLife = md5;
    }

    @Override
    public void execBean() {
        super.execBean(ConfigResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Builds one parameter per section in a fixed order, then adds _app=wallet. A setter given
        // null leaves its field null until this method replaces it with an empty string, so
        // setBanner(null) sends cate[banner3] as empty.
        List result = new ArrayList();

        if (TextUtils.isEmpty(titleInfo)) {
            titleInfo = ""; // 确保不会有null值
        }
        result.add(new RequestParam("cate[title_info3]", titleInfo));

        if (TextUtils.isEmpty(banner)) {
            banner = ""; // 确保不会有null值
        }
        result.add(new RequestParam("cate[banner3]", banner));

        if (TextUtils.isEmpty(paycode)) {
            paycode = ""; // 确保不会有null值
        }
        result.add(new RequestParam("cate[paycode3]", paycode));

        if (TextUtils.isEmpty(assets)) {
            assets = ""; // 确保不会有null值
        }
        result.add(new RequestParam("cate[assets3]", assets));

        if (TextUtils.isEmpty(sdkLife)) {
            sdkLife = ""; // 确保不会有null值
        }
        result.add(new RequestParam("cate[sdk_life3]", sdkLife));

        result.add(new RequestParam("_app", "wallet"));
        return result;
    }

    @Override
    public int getBeanId() {
        return BeanFactory.CONFIG_BEAN_ID;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/wireless/0/config";
    }

}
