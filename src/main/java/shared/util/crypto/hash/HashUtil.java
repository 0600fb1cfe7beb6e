/*
 * Produces a SHA-256 hex digest, using the JDK's MessageDigest.
 */
package shared.util.crypto.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of bytes as lowercase hex; "" when the platform has no SHA-256.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static String digest(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            // Two hex characters per byte, so a 32-byte digest gives a 64-character string.
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // The mask undoes sign extension: byte -85 (0xAB) >> 4 is -6, & 15 gives 10 ('a'),
                // and -85 & 15 is 11 ('b'), so the pair is "ab".
                hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
