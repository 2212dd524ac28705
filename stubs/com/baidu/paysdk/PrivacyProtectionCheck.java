package com.baidu.paysdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the pay SDK's privacy protection: whether it is on is the boolean "checked" of
 * the preferences file "privacy_protection" (off unless set); the password check it asks for
 * only logs.
 */
public final class PrivacyProtectionCheck {
    private static final PrivacyProtectionCheck INSTANCE = new PrivacyProtectionCheck();

    private PrivacyProtectionCheck() {
    }

    public static PrivacyProtectionCheck getInstance() {
        return INSTANCE;
    }

    public boolean isChecked(Context context) {
        return context.getSharedPreferences("privacy_protection", Context.MODE_PRIVATE)
                .getBoolean("checked", false);
    }

    public void checkPwdActivity(Context context, long from) {
        Log.i("PrivacyProtectionCheck", "checkPwdActivity " + from);
    }
}
