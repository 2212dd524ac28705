package com.baidu.wallet.api;

/**
 * Replacement of the wallet SDK's sign-in callback.
 */
public interface ILoginBackListener {
    void onSuccess(int type, String token);

    void onFail(int code, String message);
}
