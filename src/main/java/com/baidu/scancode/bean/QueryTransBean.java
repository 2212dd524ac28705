/*
 * Looks up a transaction by its pay code. setPayCode stores the code, generateRequestParam sends
 * it as the only parameter, and BaseBean parses the reply as QueryTransResponse.
 */
package com.baidu.scancode.bean;

import android.content.Context;

import com.baidu.http.params.RequestParam;
import com.baidu.scancode.response.QueryTransResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class QueryTransBean extends BaseBean {
    private String payCode;

    public QueryTransBean(Context context) {
        super(context);
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    @Override
    public void execBean() {
        super.execBean(QueryTransResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List list = new ArrayList();
        // If setPayCode was never called, this parameter carries null.
        list.add(new RequestParam("pay_code", payCode));
        return list;
    }

    @Override
    public int getHttpMethod() {
        // Returns 0, as CreateCodeBean does, while OpenBean and PayBean return 1.
        return 0;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost()
                + "/o2o/0/b2c/0/query_trans_by_paycode/0";
    }

    @Override
    public int getBeanId() {
        return ScanBeanFactory.BEAN_ID_QUERY_TRANS;
    }
}
