/*
 * Builds the paged request for the balance account list: the caller sets a page,
 * generateRequestParam sends it as pn, and the reply is parsed into BalanceLogResponse, whose
 * validity check also formats the entries for display.
 */
package com.baidu.wallet.balance.beans;

import android.content.Context;

import com.baidu.wallet.balance.response.BalanceLogResponse;
import com.baidu.http.params.NameValuePair;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额 -- 到账记录列表
 */
public class AccountListBean extends BaseBean {

    private int page;

    public AccountListBean(Context context) {
        super(context);
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void execBean() {
        execBean(BalanceLogResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List params = new ArrayList();
        // page is sent exactly as set, unlike CashbackBean, which divides it by ten; before
        // setPage is called it is 0.
        params.add(new NameValuePair("pn", String.valueOf(page))); // Page number
        return params;
    }

    @Override
    public int getBeanId() {
        return BeanFactory.BEAN_ACCOUNT_LIST;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/account_list";
    }
}
