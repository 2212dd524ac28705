/*
 * Stores the logged-in part of the home page configuration for one user at a time. saveEncoded
 * Base64-encodes the JSON and writes it to PayTimeStore with the current user key. loadConfig
 * returns the decoded JSON only when it is asked for that same key.
 */
package com.baidu.home;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.home.storage.PayTimeStore;
import com.baidu.paysdk.storage.PayPreferences;
import com.baidu.wallet.core.utils.support.Base64;

import java.io.IOException;

/**
 * 该类主要负责配置表数据的存储
 */
public class ConfigStore {
    /**
     * 保存给定的配置表数据：编码Base64后，与当前用户标识一起存储。
     *
     * @param context 应用环境
     * @param json    原始配置表数据文本
     */
    public static void saveEncoded(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        // Both getBytes here and new String in loadConfig use the platform default charset, so the
        // round trip depends on that charset staying the same.
        byte[] raw = json.getBytes();
        String base64 = Base64.encodeBytes(raw);
        String key = PayPreferences.getUserKey(context);
        // This method writes neither the key nor the data unless both exist, so it never updates
        // one without the other.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(base64)) {
            PayTimeStore.setUserKey(context, key);
            PayTimeStore.setConfigData(context, base64);
        }
    }

    /**
     * 加载特定用户的配置表数据。如果不是已保存数据的用户返回空字符串。
     *
     * @param context 应用环境
     * @param key     用户标识
     * @return 原始配置表数据文本
     */
    public static String loadConfig(Context context, String key) {
        String result = "";
        if (TextUtils.isEmpty(key)) {
            return result;
        }

        String userKey = PayTimeStore.getUserKey(context);
        // When data was saved under another user key, the result is an empty string, so one user's
        // data is not returned for another.
        if (TextUtils.isEmpty(userKey) || !userKey.equals(key)) {
            return result;
        }

        String base64 = PayTimeStore.getConfigData(context);
        if (TextUtils.isEmpty(base64)) {
            return result;
        }

        try {
            byte[] raw = Base64.decode(base64);
            if (null != raw) {
                result = new String(raw);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }
}
