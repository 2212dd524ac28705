package com.baidu.wallet.core.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Replacement of the wallet SDK's file helper: writes a text over a file, in UTF-8.
 */
public final class FileCopyUtils {
    private FileCopyUtils() {
    }

    public static void copyToFile(String text, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("FileCopyUtils", "cannot write " + file, e);
        }
    }
}
