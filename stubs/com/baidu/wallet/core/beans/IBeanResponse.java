package com.baidu.wallet.core.beans;

import android.content.Context;

/**
 * Replacement of the wallet SDK's reply contract: BaseBean checks a parsed reply, then lets it
 * store itself.
 */
public interface IBeanResponse {
    boolean checkResponseValidity();

    void storeResponse(Context context);
}
