/*
 * Static accessors over one private SharedPreferences file. Each value has its own key: two times,
 * two restore copies, per-type-and-index event timestamps, per-id integer states, a user key and a
 * config data string. Every write uses apply, which updates the in-memory values at once and saves
 * to disk in the background.
 */
package com.baidu.home.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首页与余额页的本地状态：支付时间、广告及服务项的状态、当前用户的配置表数据
 */
public final class PayTimeStore {
    private static final String FILE_NAME = "pay_time_store";

    /**
     * The class cannot be instantiated; every member is static.
     */
    private PayTimeStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getFirstTime(Context context) {
        // Returns 0 when the time was never set, and likewise for the second time.
        return prefs(context).getLong("first_time", 0L);
    }

    public static long getSecondTime(Context context) {
        return prefs(context).getLong("second_time", 0L);
    }

    public static void setFirstTime(Context context, long time) {
        prefs(context).edit().putLong("first_time", time).apply();
    }

    public static void setSecondTime(Context context, long time) {
        prefs(context).edit().putLong("second_time", time).apply();
    }

    /** Keeps a first time that is being cleared. */
    public static void restoreFirstTime(Context context, long time) {
        // Only the restore key is written; first_time itself is left unchanged.
        prefs(context).edit().putLong("restore_first_time", time).apply();
    }

    /** Keeps a second time that is being cleared. */
    public static void restoreSecondTime(Context context, long time) {
        prefs(context).edit().putLong("restore_second_time", time).apply();
    }

    /** Records when the event of that type happened to the item at that index. */
    public static void recordState(Context context, int type, int index) {
        // Stores the current wall-clock time in milliseconds under a key built from both numbers.
        // For example, type 2 and index 0 give the key record_2_0.
        prefs(context).edit().putLong("record_" + type + "_" + index, System.currentTimeMillis())
                .apply();
    }

    /**
     * This overload shares its name with the timestamp one but uses a separate key space: the
     * state_ prefix with an int value.
     */
    public static void recordState(Context context, String id, int state) {
        prefs(context).edit().putInt("state_" + id, state).apply();
    }

    /** -1 for an id never recorded. */
    public static int getState(Context context, String id) {
        return prefs(context).getInt("state_" + id, -1);
    }

    public static void setUserKey(Context context, String key) {
        prefs(context).edit().putString("user_key", key).apply();
    }

    public static String getUserKey(Context context) {
        // Returns an empty string when no user key was saved.
        return prefs(context).getString("user_key", "");
    }

    public static void setConfigData(Context context, String data) {
        prefs(context).edit().putString("config_data", data).apply();
    }

    public static String getConfigData(Context context) {
        // Returns an empty string when no config data was saved.
        return prefs(context).getString("config_data", "");
    }
}
