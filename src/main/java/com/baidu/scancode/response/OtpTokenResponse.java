/*
 * Reply to the token request; it stores nothing, and a reply counts as valid only when
 * ScanCodeUtils.isValidToken accepts its token.
 */
package com.baidu.scancode.response;

import android.content.Context;

import com.baidu.scancode.utils.ScanCodeUtils;
import com.baidu.wallet.core.beans.IBeanResponse;

public class OtpTokenResponse implements IBeanResponse {
        public String token;

        @Override
        public void storeResponse(Context context) {

        }

        @Override
        public boolean checkResponseValidity() {
            return ScanCodeUtils.isValidToken(token);
        }
}
