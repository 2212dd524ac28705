package com.baidu.wallet.core.beans;

/**
 * Replacement of the wallet SDK's request callback; BaseBean calls it on the main thread.
 */
public interface IBeanResponseCallback {
    void handleResponse(int beanId, Object response, String message);

    void handleFailure(int beanId, int errorCode, String errorMessage);
}
