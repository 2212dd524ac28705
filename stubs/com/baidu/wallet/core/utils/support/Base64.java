package com.baidu.wallet.core.utils.support;

import java.io.IOException;

/**
 * Replacement of the wallet SDK's Base64 codec, handing on to the JDK's.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encodeBytes(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            return java.util.Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
