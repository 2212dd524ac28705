package com.baidu.wallet.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Replacement of the wallet SDK's UI helpers: dialogs of an Activity by id, toasts, keyboard.
 */
public final class GlobalUtils {
    private static final String TAG = "GlobalUtils";

    private GlobalUtils() {
    }

    /** Shows the Activity's dialog of that id unless the Activity is finishing. */
    public static void safeShowDialog(Activity activity, int id, String message) {
        if (activity != null && !activity.isFinishing()) {
            activity.showDialog(id);
        }
    }

    /** Dismisses the Activity's dialog of that id; one never shown is no error. */
    public static void safeDismissDialog(Activity activity, int id) {
        try {
            activity.dismissDialog(id);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "no dialog " + id + " to dismiss");
        }
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
