/*
 * Reply to the open request, holding a token; it stores nothing and treats every reply as valid
 * without checking the token.
 */
package com.baidu.scancode.response;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class OpenResponse implements IBeanResponse {
        public String token;

        @Override
        public void storeResponse(Context context) {

        }

        @Override
        public boolean checkResponseValidity() {
            return true;
        }
}
