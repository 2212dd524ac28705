package com.baidu.paysdk.storage;

import com.baidu.paysdk.datamodel.DirectPayContentResponse;

/**
 * Replacement of the pay SDK's in-memory cache of the last user-info reply.
 */
public final class PayDataCache {
    private static final PayDataCache INSTANCE = new PayDataCache();

    private DirectPayContentResponse payResponse;
    private boolean ppHome;

    private PayDataCache() {
    }

    public static PayDataCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setPayResponse(DirectPayContentResponse response) {
        payResponse = response;
    }

    public synchronized DirectPayContentResponse getPayResponse() {
        return payResponse;
    }

    public synchronized boolean hasMobilePwd() {
        return payResponse != null && payResponse.user != null && payResponse.user.hasMobilePwd();
    }

    /** Marks the cached user as having a pay password. */
    public synchronized void setHasPwd() {
        if (payResponse != null && payResponse.user != null) {
            payResponse.user.has_mobile_pwd = "1";
        }
    }

    /** Whether the pay home page is to be shown when the balance page is left. */
    public synchronized void setmPpHome(boolean ppHome) {
        this.ppHome = ppHome;
    }
}
