// Stand-in for the Baidu MapCom SDK's MessageUtil (missing from the SDK copy): the encoding of the
// bodies exchanged with the infopass server. Baidu's own cipher is not had; the stand-in encodes as
// Base64 of UTF-8, the same way in both directions, which is what its server stand-in reads and writes.
package com.baidu.mapcom.util.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class MessageUtil {

    public static String encrypt(String plain) {
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
