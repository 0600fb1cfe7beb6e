/*
 * Computes a lowercase hex SHA1 of a package's signing certificate. getPkgSig fetches the
 * signatures from PackageManager, calcPkgSigSHA1 picks the first one, and messageDigest hashes it
 * and formats the hex.
 */
package com.alibaba.openid.oppo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OppoUtil
{
    public static String calcPkgSigSHA1(Context context, String pkgName, String type)
    {
        Signature[] sigs = getPkgSig(context, pkgName);
        if (sigs != null)
        {
            for (Signature sig : sigs)
            {
                // Returns on the first signature when type is SHA1, so later signatures are never
                // digested. Any other type, null signatures or an empty array give null.
                if ("SHA1".equals(type))
                {
                    return messageDigest(sig, "SHA1");
                }
            }
        }
        return null;
    }

    public static Signature[] getPkgSig(Context context, String pkgName)
    {
        Signature[] signatures = null;
        try
        {
            // getPackageInfo throws for an unknown package; the exception is printed, and null
            // goes back to calcPkgSigSHA1.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return signatures;
    }

    public static String messageDigest(Signature sig, String type)
    {
        byte[] signBytes = sig.toByteArray();
        String rst = null;
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            if (messageDigest == null)
                return null;
            byte[] digestBytes = messageDigest.digest(signBytes);
            StringBuilder buffer = new StringBuilder();
            for (byte b : digestBytes)
            {
                // OR with 0x100 forces three hex digits, so substring(1,3) keeps exactly two with
                // a leading zero. For example, byte 0x0A becomes "10a" and then "0a", and byte -1
                // becomes "1ff" and then "ff".
                buffer.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            rst = buffer.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return rst;
    }

}
