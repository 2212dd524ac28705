/*
 * Queries the withdrawal quota without request parameters and parses the reply into
 * CashbackResponse, whose check needs both info and items.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.balance.response.CashbackResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

/**
 * 提现额度查询
 */
public class WithdrawQuotaBean extends BaseBean {

    public WithdrawQuotaBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        execBean(CashbackResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Null means no parameters are added; the request carries only the URL.
        return null;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/withdraw_quota";
    }

    @Override
    public int getBeanId() {
        return BeanFactory.BEAN_WITHDRAW_QUOTA;
    }
}
