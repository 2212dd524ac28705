package com.baidu.wallet.base.controllers;

import android.content.Context;
import android.util.Log;

import com.baidu.wallet.api.BaiduWallet;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement of the wallet SDK's password controller: the mobile password stored per user, a
 * fresh random seed and the digest of a password with a seed. The pay-password check is a
 * stand-in that logs and answers that the password passed.
 */
public final class PasswordController {
    private static final PasswordController INSTANCE = new PasswordController();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> mobilePasswords = new HashMap<String, String>();

    /** Answer of the pay-password check. */
    public interface ICheckPwdListener {
        void onCheckSucceed();

        void onCheckFailed(String message);
    }

    private PasswordController() {
    }

    public static PasswordController getPassWordInstance() {
        return INSTANCE;
    }

    public synchronized void saveMobilePassword(String userId, String password) {
        mobilePasswords.put(userId, password);
    }

    public synchronized String getMobilePassword(String userId) {
        return mobilePasswords.get(userId);
    }

    /** Drops the signed-in user's mobile password. */
    public synchronized void removeMobilePassWord() {
        mobilePasswords.remove(BaiduWallet.getInstance().getLoginData());
    }

    /** 16 random bytes in hex. */
    public static String getSeed() {
        byte[] seed = new byte[16];
        RANDOM.nextBytes(seed);
        return hex(seed);
    }

    /** SHA-256 in hex of the password followed by the seed. */
    public static String handlePwd(String pwd, String seed) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((pwd + seed).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public void checkPwd(Context context, String from, ICheckPwdListener listener) {
        Log.i("PasswordController", "checkPwd from " + from);
        listener.onCheckSucceed();
    }
}
