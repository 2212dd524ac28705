/*
 * Requests a token from createo2otoken, sending the cached pay password the same way OpenBean
 * does. BaseBean parses the reply as OtpTokenResponse, whose validity check tests the returned
 * token.
 */
package com.baidu.scancode.bean;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.http.params.RequestParam;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.scancode.response.OtpTokenResponse;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import java.util.ArrayList;
import java.util.List;

public class OtpTokenBean extends BaseBean {
    private Context context;
    private PwdRequest pwdRequest = null;

    public OtpTokenBean(Context context) {
        super(context);
        this.context = context;
        // Read once, at construction, from the same "key_pwd_request" cache entry that OpenBean
        // uses.
        pwdRequest = (PwdRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache("key_pwd_request");
    }

    @Override
    public void execBean() {
        super.execBean(OtpTokenResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Unlike OpenBean, this returns an empty list rather than null when no pay password is
        // cached.
        List list = new ArrayList();
        if (pwdRequest != null && !TextUtils.isEmpty(pwdRequest.mPayPass)) {
            String sp = PasswordController.getSeed();
            String p = PasswordController.handlePwd(pwdRequest.mPayPass, sp);
            String s = SafePay.getInstance().encrypt(sp);
            list.add(new RequestParam("mobile_pwd", p));
            list.add(new RequestParam("seed", s));

            // The SafePay key comes after the password and seed, which gives three parameters in
            // that order.
            String k = SafePay.getInstance().getKey();
            list.add(new RequestParam("key", k));
        }
        return list;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(context).getWalletHttpsHost()
                + "/_u/otp/createo2otoken/";
    }

    @Override
    public int getBeanId() {
        return ScanBeanFactory.BEAN_ID_OTP_TOKEN;
    }

}
