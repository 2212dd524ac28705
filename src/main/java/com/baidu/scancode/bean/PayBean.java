/*
 * Sends a payment to the b2c pay endpoint for the given spNo, order number and pay code. The pay
 * password comes from the caller rather than from the request cache. setParams must run before
 * execBean, and the reply is parsed as PayResponse.
 */
package com.baidu.scancode.bean;

import android.content.Context;

import com.baidu.android.pay.SafePay;
import com.baidu.http.params.RequestParam;
import com.baidu.scancode.response.PayResponse;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PayBean extends BaseBean {
    private String spNo, orderNo, payCode, payPassword;

    public PayBean(Context context) {
        super(context);
    }

    /**
     * Stores the values that generateRequestParam reads; payPassword is kept as given and is
     * combined with a seed only when the parameters are built.
     */
    public void setParams(String spNo, String orderNo, String payCode,
            String payPassword) {
        this.spNo = spNo;
        this.orderNo = orderNo;
        this.payCode = payCode;
        this.payPassword = payPassword;
    }

    @Override
    public void execBean() {
        super.execBean(PayResponse.class);
    }

    @Override
    public List generateRequestParam() {
        List list = new ArrayList();
        list.add(new RequestParam("sp_no", spNo));
        list.add(new RequestParam("order_no", orderNo));
        list.add(new RequestParam("pay_code", payCode));

        // The password entries are added on every call, after the three order fields and before
        // the SafePay key, for six parameters in all.
        String sp = PasswordController.getSeed();
        String p = PasswordController.handlePwd(payPassword, sp);
        String s = SafePay.getInstance().encrypt(sp);
        list.add(new RequestParam("mobile_pwd", p));
        list.add(new RequestParam("seed", s));

        String k = SafePay.getInstance().getKey();
        list.add(new RequestParam("key", k));
        return list;
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost()
                + "/_u/o2o/b2c/pay";
    }

    @Override
    public int getBeanId() {
        return ScanBeanFactory.BEAN_ID_PAY;
    }
}
