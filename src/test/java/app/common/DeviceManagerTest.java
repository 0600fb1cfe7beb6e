package app.common;

import static com.miui.smarttravel.TripTestEnv.waitFor;
import static org.junit.Assert.assertFalse;

import app.footprint.util.SPUtils;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.TripTestEnv;

import http.UploadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void idsAreUploadedOnConsentAndAgainWhenTheyChange() throws Exception {
        SPUtils.putBoolean2("sp_key_device_id_updated", false);

        // what the app starts once the user agrees
        STApp.initServices(true);

        waitFor("the upload", () -> SPUtils.getBoolean("sp_key_device_id_updated"));

        // a change while nothing can send it stays pending, and the next refresh sends it
        UploadListener sender = DeviceManager.uploadListener;
        DeviceManager.uploadListener = null;
        DeviceManager.setTestIds(null, "oaid-1");
        DeviceManager.refreshDeviceIds();
        assertFalse(SPUtils.getBoolean("sp_key_device_id_updated"));
        DeviceManager.uploadListener = sender;
        DeviceManager.refreshDeviceIds();
        waitFor("the pending upload", () -> SPUtils.getBoolean("sp_key_device_id_updated"));

        // a changed OAID is sent again; with the server gone the upload is marked as pending
        env.server.stop();
        DeviceManager.setTestIds(null, "oaid-2");
        new DeviceIdObserver(null).onChange(false);

        waitFor("the failed upload", () -> !SPUtils.getBoolean("sp_key_device_id_updated"));
    }
}
