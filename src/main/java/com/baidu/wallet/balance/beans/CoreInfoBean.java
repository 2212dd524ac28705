/*
 * Requests the balance core info, parses it into BalanceInfoResponse, and uses HTTP method code 1
 * like CashbackBean.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.balance.response.BalanceInfoResponse;
import com.baidu.http.params.NameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额核心信息查询
 */
public class CoreInfoBean extends BaseBean {

    private int index;

    public CoreInfoBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        execBean(BalanceInfoResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Sends four fields: name is all, log_type is 0, index is its current value (which starts
        // at 0), and num is 10.
        List params = new ArrayList();
        params.add(new NameValuePair("name", "all"));
        params.add(new NameValuePair("log_type", "0"));
        params.add(new NameValuePair("index", String.valueOf(index)));
        params.add(new NameValuePair("num", "10"));
        return params;
    }

    @Override
    public int getBeanId() {
        return BeanFactory.BEAN_CORE_INFO;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/core_info";
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }
}
