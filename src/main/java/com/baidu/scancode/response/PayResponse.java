package com.baidu.scancode.response;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

/**
 * Reply of PayBean. Nothing is stored, and every response counts as valid.
 */
public class PayResponse implements IBeanResponse {
        @Override
        public void storeResponse(Context context) {

        }

        @Override
        public boolean checkResponseValidity() {
            // No field is checked, so even an empty reply passes.
            return true;
        }
}
