/*
 * Reads and writes balance display flags through SharedPreferencesUtils, keeping all of them in
 * the single preferences file com.baidu.wallet.preferences_name.
 */
package com.baidu.wallet.balance.cache;

import android.content.Context;

import com.baidu.wallet.core.utils.SharedPreferencesUtils;

public final class BalancePrefs {
	
	/**
	 * Stores the int 1 as the shown marker; no method here reads key_balance_tip back.
	 */
	public static void setBalanceTipShown(Context context) {
		SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name",
				"key_balance_tip", 1);
	}
	
	public static void setNewBalanceTime(Context context, String time) {
		SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name",
				"key_new_balance_time", time); 
	}
	
	/**
	 * Returns an empty string when no time was stored.
	 */
	public static String getNewBalanceTime(Context context) {
		return (String)SharedPreferencesUtils.getParam(context, "com.baidu.wallet.preferences_name",
				"key_new_balance_time", "");
	}
	
	public static void setBalanceBannerFirst(Context context, boolean hasShowed) {
		SharedPreferencesUtils.setParam(context, "com.baidu.wallet.preferences_name",
				"key_balance_banner_first_", hasShowed);
		
	}
	
	/**
	 * Defaults to true until setBalanceBannerFirst writes a value; the Boolean cast relies on that
	 * key having been written as a boolean.
	 */
	public static boolean isBalanceBannerFirst(Context context) {
		return (Boolean)SharedPreferencesUtils.getParam(context, "com.baidu.wallet.preferences_name",
				"key_balance_banner_first_", true);
	}
}
