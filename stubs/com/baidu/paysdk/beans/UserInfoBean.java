package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

/**
 * Replacement of the pay SDK's user-info request: the signed-in user's account, cards and
 * password state, from the wallet server.
 */
public class UserInfoBean extends BaseBean {
    public UserInfoBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        execBean(DirectPayContentResponse.class);
    }

    @Override
    public List generateRequestParam() {
        return null;
    }

    @Override
    public int getBeanId() {
        return PayBeanFactory.BEAN_ID_USER_INFO;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/user_info";
    }
}
