/*
 * Reply to the create_code request, carrying spNo, the order number and the pay code plus a
 * PayCodeResult; it stores nothing and accepts every reply as valid.
 */
package com.baidu.scancode.response;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class CreateCodeResponse implements IBeanResponse {
        public String spNo, orderNo, payCode;

        public PayCodeResult result;

        @Override
        public void storeResponse(Context context) {

        }

        @Override
        public boolean checkResponseValidity() {
            return true;
        }
    }
