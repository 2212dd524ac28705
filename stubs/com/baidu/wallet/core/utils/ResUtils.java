/*
 * A name that matches nothing gives id 0 from getIdentifier, so the getters then throw
 * Resources.NotFoundException.
 */
package com.baidu.wallet.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Replacement of the wallet SDK's resource lookup: the plugins find every resource by name in
 * the app's package.
 */
public final class ResUtils {
    private ResUtils() {
    }

    private static int identifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return identifier(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return identifier(context, name, "id");
    }

    public static String getString(Context context, String name) {
        return context.getString(identifier(context, name, "string"));
    }

    public static int getColor(Context context, String name) {
        return context.getColor(identifier(context, name, "color"));
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getDrawable(identifier(context, name, "drawable"));
    }
}
