/*
 * Decodes Base64 text and runs AES decryption on the bytes, returning UTF-8 text. Bad Base64 and
 * cipher failures both surface as GeneralSecurityException.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 with the first 16 bytes of the key. Its caller (RubbishInfoProvider.encode) reads
 * the result as a file path: encrypt turns the stored form of a path (Base64 of the AES bytes, as
 * build/make-cleaner-db.sh writes it) back into the path. A value that is not in that form fails
 * with a GeneralSecurityException.
 */
public class AesUtil {

    public static String encrypt(String key, String data) throws GeneralSecurityException {
        byte[] stored;
        try {
            // Android's decoder throws IllegalArgumentException on bad input, and wrapping it
            // leaves callers with one checked exception type.
            stored = Base64.decode(data, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes are cut to 16, or padded with zero bytes when shorter, so the
        // cipher is always AES-128.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return new String(cipher.doFinal(stored), StandardCharsets.UTF_8);
    }
}
