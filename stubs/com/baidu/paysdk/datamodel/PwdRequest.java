package com.baidu.paysdk.datamodel;

import android.text.TextUtils;

import com.baidu.wallet.core.beans.BeanRequestBase;

/**
 * Replacement of the pay SDK's pay-password request data, cached under "key_pwd_request".
 */
public class PwdRequest extends BeanRequestBase {
    public String mPayPass;

    @Override
    public boolean checkRequestValidity() {
        return !TextUtils.isEmpty(mPayPass);
    }

    @Override
    public String getRequestId() {
        setBelongPaySdk();
        return "key_pwd_request";
    }
}
