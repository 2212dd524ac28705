/*
 * Reply to the query-by-pay-code request, with a numeric status, a message and two info objects;
 * it stores nothing and accepts every reply.
 */
package com.baidu.scancode.response;

import android.content.Context;

import com.baidu.wallet.core.beans.IBeanResponse;

public class QueryTransResponse implements IBeanResponse {
	public int status;
	public String message;
	public TransactionInfo transInfo;
	public QueryTransInfo info;

	@Override
	public void storeResponse(Context context) {

	}

	@Override
	public boolean checkResponseValidity() {
		return true;
	}
}
