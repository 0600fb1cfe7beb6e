/*
 * Checks a package name against a Base64 signature, and flattens JSON objects into string maps.
 * verify hashes the name's bytes with HashUtil and decrypts the signature with an embedded RSA
 * public key under OAEP with SHA-256. It accepts only when the decrypted UTF-8 text equals that
 * hash. parseToMap copies each top-level JSON key with its value as text.
 */
package h.a.b.platform;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import shared.util.crypto.hash.HashUtil;

public class SignatureVerifier {
    public static boolean verify(String sig, String pkg) {
        boolean ret = false;
        try {
            String digest = HashUtil.digest(pkg.getBytes());
            String base64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA08GfvBdlHww024L+a1udalfeYZ2QyO7e\ndXPapwldvsAfzIr1atsChQF32mqgH4OqSyLP1Sobs+g6thhdC0Ae9Nyc7Wo37UGMluHHO3MWHeht\n2JpqoPQtIf6ymyH+n8W7TFX/koj19lL+3hFQlhF75QeZbET14AahAleR+0we2tS8y7V18p8nm5/q\nWASa2wn/zF/SwbzwH9FuOcyjMzlmBsQIzkoa6bvicdsnJirxFgskUjBOYNNmGZC4YvtfPQMk/pE/\n5Xkv/TgLoSUKnjxI18hvEi0VYx9TJHAefop9+GCu84yPA9yqQt2msMHXucYw9AHnvI04cUyWx1gM\nhmnJcwIDAQAB\n";
            byte[] keyBytes = Base64.decode(base64, 0);
            X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/None/OAEPwithSHA-256andMGF1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE, so doFinal recovers text from sig using the public
            // key.
            cipher.init(2, key);
            byte[] output = cipher.doFinal(Base64.decode(sig, 0));
            String result = new String(output, "UTF-8");
            // An empty digest never matches, even when the decrypted text is also empty.
            ret = !TextUtils.isEmpty(digest) && digest.equals(result);
        } catch (Exception e) {
            Log.e("PlatformsConfig", "check sign error");
            ret = false;
        }
        return ret;
    }

    public static Map<String, String> parseToMap(String result) {
        // Null or empty input returns null. Malformed JSON returns an empty map instead, because
        // the constructor throws before any entry is added.
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject object = new JSONObject(result);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers, booleans and nested objects or arrays into their text
                // form.
                String value = object.optString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
        }
        return map;
    }
}
