/*
 * Plugin entry point whose creation step only delegates to the base Plugin's onCreate.
 */
package com.baidu.balance;

import android.os.Bundle;

import com.baidu.wallet.core.plugins.pluginfake.Plugin;

public final class BalancePlugin extends Plugin {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
