/*
 * Builds the request to the b2c open endpoint from the PwdRequest found in BeanRequestCache under
 * "key_pwd_request". execBean has BaseBean parse the reply as OpenResponse. The parameters are the
 * pay password combined with a fresh seed, the encrypted seed and the SafePay key.
 */
package com.baidu.scancode.bean;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pay.SafePay;
import com.baidu.http.params.RequestParam;
import com.baidu.paysdk.datamodel.PwdRequest;
import com.baidu.scancode.response.OpenResponse;
import com.baidu.wallet.base.controllers.PasswordController;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.BeanRequestCache;

import java.util.ArrayList;
import java.util.List;

public class OpenBean extends BaseBean {
    private PwdRequest pwdRequest = null;

    public OpenBean(Context context) {
        super(context);
        // The cache is read only once, here, so a PwdRequest stored after construction is not seen
        // by this bean; the cast throws if an object of another type is cached under that key.
        pwdRequest = (PwdRequest) BeanRequestCache.getInstance()
                .getBeanRequestFromCache("key_pwd_request");
    }

    @Override
    public void execBean() {
        super.execBean(OpenResponse.class);
    }

    @Override
    public List generateRequestParam() {
        // Without a cached pay password no parameter list is produced
        List list = null;
        if (pwdRequest != null && !TextUtils.isEmpty(pwdRequest.mPayPass)) {
            list = new ArrayList();
            String sp = PasswordController.getSeed();
            String p = PasswordController.handlePwd(pwdRequest.mPayPass, sp);
            String s = SafePay.getInstance().encrypt(sp);
            list.add(new RequestParam("mobile_pwd", p));
            list.add(new RequestParam("seed", s));

            String k = SafePay.getInstance().getKey();
            list.add(new RequestParam("key", k));
        }
        return list;
    }

    @Override
    public int getHttpMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost()
                + "/_u/o2o/b2c/open";
    }

    @Override
    public int getBeanId() {
        return ScanBeanFactory.BEAN_ID_OPEN;
    }
}
