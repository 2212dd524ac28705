/*
 * Request bean for the check_new endpoint. It sends no request parameters, parses the reply as
 * SimpleResponse, and is what BeanFactory builds for CHECK_NEW_BEAN_ID.
 */
package com.baidu.home.beans;

import android.content.Context;

import com.baidu.home.datamodel.SimpleResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

public class CheckNewBean extends BaseBean {
    public CheckNewBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        super.execBean(SimpleResponse.class);
    }

    @Override
    public List generateRequestParam() {
        return null;
    }

    @Override
    public int getBeanId() {
        return BeanFactory.CHECK_NEW_BEAN_ID;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended to the wallet HTTPS host that DebugConfig reports for this context.
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/wireless/0/check_new/0/";
    }
}
