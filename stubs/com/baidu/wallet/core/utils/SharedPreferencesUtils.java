package com.baidu.wallet.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Replacement of the wallet SDK's preferences helper: an int, String or boolean value by key in
 * a named preferences file; the default's type tells which one is read.
 */
public final class SharedPreferencesUtils {
    private SharedPreferencesUtils() {
    }

    public static void setParam(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static Object getParam(Context context, String file, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
