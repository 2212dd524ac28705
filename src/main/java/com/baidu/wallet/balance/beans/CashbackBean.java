/*
 * Queries cashback records page by page, parses the reply into WithdrawQuotaResponse and sends its
 * request with HTTP method code 1.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.balance.response.WithdrawQuotaResponse;
import com.baidu.http.params.NameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 返现查询（cashback_query）
 */
public class CashbackBean extends BaseBean {

    private int page;

    public CashbackBean(Context context) {
        super(context);
    }

    /**
     * Stores the page divided by ten with integer division, so setPage(0) through setPage(9) all
     * send pn=0 and setPage(25) sends pn=2.
     */
    public void setPage(int page) {
        this.page = page / 10;
    }

    @Override
    public void execBean() {
        execBean(WithdrawQuotaResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List params = new ArrayList();
        params.add(new NameValuePair("pn", String.valueOf(page)));
        return params;
    }

    @Override
    public int getBeanId() {
        return BeanFactory.BEAN_CASHBACK;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wap/cashback_query";
    }

    /**
     * Returns 1 instead of inheriting the BaseBean choice; CoreInfoBean is the only other bean
     * here that does the same.
     */
    @Override
    public int getHttpMethod() {
        return 1;
    }
}
