/*
 * Supplies device identifiers and keeps the server told about them. getImei returns the override
 * set by setTestIds when there is one; otherwise it asks the telephony service on every call. The
 * MD5 and SHA-256 hashes of that value are cached after their first computation. refreshDeviceIds
 * compares the current OAID and VAID with cached copies. It asks the registered UploadListener to
 * upload when they changed or the last upload has not been recorded as successful, and
 * DeviceIdUploadCallback stores the outcome.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.notify.NotificationHelper;
import http.UploadListener;
import identifier.IdentifierHelper;

public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private static final String CACHE_KEY_OAID = "cache_key_oaid";
    private static final String CACHE_KEY_VAID = "cache_key_vaid";
    private static final String CACHE_KEY_TEST_IMEI = "cache_key_test_imei";
    private static final String CACHE_KEY_TEST_OAID = "cache_key_test_oaid";
    private static final String SP_KEY_DEVICE_ID_UPDATED = "sp_key_device_id_updated";

    /**
     * Does the actual network upload; refreshDeviceIds gives it a new DeviceIdUploadCallback each
     * time.
     */
    public static UploadListener uploadListener;

    /**
     * imei and testOaid hold the overrides from setTestIds, where null means none; md5Id and
     * sha256Id cache hashes of whatever getImei returned.
     */
    public static String imei, md5Id, sha256Id, testOaid;
    public static boolean initialized;

    @SuppressLint({ "MissingPermission", "HardwareIds" })
    public static String getImei() {
        // Within this class imei is assigned only by setTestIds, so a non-null value here is the
        // test override.
        if (imei != null) {
            return imei;
        }
        String deviceId = null;
        // Any exception from the system service, such as a SecurityException when the phone
        // permission is missing, is swallowed and treated as no ID.
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) NotificationHelper.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception ignored) {}

        // A null result becomes an empty string so the hash helpers never get null; it is not
        // stored, so the next call queries the service again.
        if (deviceId == null) {
            NotificationHelper.logWarn(TAG, "imei is empty", false);
            deviceId = "";
        }
        return deviceId;
    }

    public static String getMd5DeviceId() {
        if (md5Id == null) {
            // Computed once and kept until setTestIds clears it, so a later change of the real
            // IMEI is not picked up.
            md5Id = CommonUtils.hashToHex(getImei(), "MD5");
        }
        return md5Id;
    }

    public static String getSha256DeviceId() {
        if (sha256Id == null) {
            sha256Id = CommonUtils.hashToHex(getImei(), "SHA-256");
        }
        return sha256Id;
    }

    public static String getOaid() {
        // The test override wins; otherwise the identifier is fetched on each call and null is
        // turned into an empty string, so refreshDeviceIds compares strings rather than nulls.
        return testOaid != null ? testOaid : CommonUtils.emptyIfNull(IdentifierHelper.getIdentifier(
                NotificationHelper.appContext, IdentifierHelper.OAID_TYPE));
    }

    public static String getVaid() {
        return CommonUtils.emptyIfNull(IdentifierHelper.getIdentifier(NotificationHelper.appContext, IdentifierHelper.VAID_TYPE));
    }

    /**
     * Example: cached OAID A and VAID B, current OAID A2 and VAID B, so A2 and B are cached, the
     * flag is cleared and an upload is requested. On the next call with the same IDs after
     * onSuccess set the flag, the method returns without uploading.
     */
    public static void refreshDeviceIds() {
        boolean needUpload;
        String oaid = CacheStore.getString(CACHE_KEY_OAID);
        String vaid = CacheStore.getString(CACHE_KEY_VAID);
        String newOaid = getOaid();
        String newVadi = getVaid();
        // New IDs are cached before any upload and mark it as pending, so an upload that is
        // not sent or fails now is retried through the stored success flag.
        if (!TextUtils.equals(newOaid, oaid) || !TextUtils.equals(newVadi, vaid)) {
            needUpload = true;
            CacheStore.putString(CACHE_KEY_OAID, newOaid);
            CacheStore.putString(CACHE_KEY_VAID, newVadi);
            SPUtils.putBoolean2(SP_KEY_DEVICE_ID_UPDATED, false);
        } else {
            // Unchanged IDs are still uploaded while the flag is false, that is, after a failure
            // or while no success has been recorded.
            boolean uploaded = SPUtils.getBoolean(SP_KEY_DEVICE_ID_UPDATED);
            needUpload = !uploaded;
        }

        if (!needUpload) {
            return;
        }

        // Read once into a local so that a reassignment of the static field between the check and
        // the call cannot cause a null dereference.
        UploadListener listener = uploadListener;
        // With no listener registered nothing is sent; the pending flag has the next refresh
        // send it.
        if (listener != null) {
            listener.upload(new DeviceIdUploadCallback());
        }
    }

    /**
     * Synchronized on the class, so two overlapping setTestIds calls cannot leave imei from one
     * call and testOaid from the other.
     */
    public static synchronized void setTestIds(String imeiTest, String oaidTest) {
        NotificationHelper.logDebug(TAG, imeiTest + " " + oaidTest, false);
        imei = CommonUtils.defaultIfEmpty(imeiTest, null);
        // Clears both cached hashes so the next getMd5DeviceId or getSha256DeviceId recomputes
        // from the new imei.
        sha256Id = md5Id = null;
        testOaid = CommonUtils.defaultIfEmpty(oaidTest, null);

        // The raw arguments are cached, not the normalized fields.
        CacheStore.putString(CACHE_KEY_TEST_IMEI, imeiTest);
        CacheStore.putString(CACHE_KEY_TEST_OAID, oaidTest);
    }
}
