package com.baidu.wallet.core.utils;

import com.google.gson.Gson;

/**
 * Replacement of the wallet SDK's JSON helper, handing on to Gson.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
