// Stand-in for the Amap adiu SDK's SecurityUtil (missing from the SDK copy): the MD5 of the storage
// key, and AES for the adiu kept on the device. The value never leaves the device, so the AES key is
// one of this stand-in's own, made from a fixed name.
package com.autonavi.adiu.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    public static String string2MD5(String value) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("MD5").digest("amap_device_adiu_store".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    /** "" when the value can't be encrypted. */
    public static String encryptAES(String value) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }

    /** "" when the value is not one that encryptAES made. */
    public static String decryptAES(String value) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return "";
        }
    }
}
