// Stand-in for the Amap ITS SDK's RSACoderClient (missing from the SDK copy). The real one encrypts
// with the Amap server's RSA public key, which is not had; this one sends the value Base64-encoded.
package com.autonavi.its.common.restapi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class RSACoderClient {

    public static String encrypt(String value) {
        return value == null ? null : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
