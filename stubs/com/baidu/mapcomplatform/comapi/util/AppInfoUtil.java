// Stand-in for the Baidu MapCom SDK's AppInfoUtil (missing from the SDK copy): the SHA-1 of an app's
// signing certificate, which the key check sends with the package name.
package com.baidu.mapcomplatform.comapi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppInfoUtil {

    /** "AB:CD:..." or "" when the signature can't be read. */
    public static String getSha1(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSha1AndPackage(Context context) {
        return getSha1(context, context.getPackageName()) + ";" + context.getPackageName();
    }
}
