package app;

import app.common.DeviceManager;

/**
 * The device identity the backend files trips and footprints under (imeiSHA2, imeiMD5).
 */
public final class ApiParams {
    private ApiParams() {
    }

    public static String getSource() {
        return DeviceManager.getSha256DeviceId();
    }

    public static String getSourceHash() {
        return DeviceManager.getMd5DeviceId();
    }
}
