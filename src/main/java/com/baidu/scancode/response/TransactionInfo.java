/*
 * Serializable transaction record holding order, status, time, merchant, amount and remark strings
 * plus a two-dimensional string table.
 */
package com.baidu.scancode.response;

import com.baidu.wallet.core.NoProguard;

import java.io.Serializable;

public class TransactionInfo implements NoProguard, Serializable {
	private static final long serialVersionUID = 6167322055541341900L;
	public String orderNo, status, payTime, merchantName, amount, remark;
	public String[][] items;
}
