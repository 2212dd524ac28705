package com.baidu.wallet.core.beans;

/**
 * Replacement of the wallet SDK's base of cached request data (see BeanRequestCache).
 */
public abstract class BeanRequestBase {
    protected boolean mBelongPaySdk;

    public abstract boolean checkRequestValidity();

    public abstract String getRequestId();

    /** Marks the request as one of the pay SDK's. */
    public void setBelongPaySdk() {
        mBelongPaySdk = true;
    }
}
