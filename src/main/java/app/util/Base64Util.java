/*
 * Encodes bytes to unwrapped Base64 and decodes such text back to UTF-8 strings.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 without line breaks, as the rubbish-path table stores its names.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Malformed input throws IllegalArgumentException from Android's Base64 decoder.
     */
    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
