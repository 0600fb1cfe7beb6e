/*
 * Drives the debug broadcasts TEST_HOST_URL and TEST_SET_DEVICE_ID. The first points the app's API
 * calls at another backend, and the second sets the IMEI and OAID that the device ids are made
 * from.
 */
package com.miui.smarttravel.data.backwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import app.common.DeviceManager;
import app.glide.options.ImageLoader;

import backend.BackendServer;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.SettingsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class TestReceiverTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /**
     * Sets the package so the implicit broadcast reaches this app's receiver, then idles the main
     * looper so onReceive has run before the caller asserts.
     */
    private static void send(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hostUrlPointsTheNextApiCallsAtTheGivenHost() throws Exception {
        // Port 0 lets the second backend take any free port; it serves the stubs under
        // stubs/backend/data.
        BackendServer other = BackendServer.start(0, "stubs/backend/data");
        try {
            send(new Intent("com.miui.smarttravel.TEST_HOST_URL").putExtra("test_custom_host_url_key", other.getUrl()));
            // only the given host is left to answer
            env.server.stop();

            Response<BaseResponse<SettingsBean>> response = ImageLoader.getApi(false)
                    .query(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId()).execute();

            assertEquals(0, response.body().getCode());
            assertNotNull(response.body().getData().getSettings());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the second server running.
            other.stop();
        }
    }

    @Test
    public void setDeviceIdMakesTheIdsFromTheTestImei() throws Exception {
        send(new Intent("com.miui.smarttravel.TEST_SET_DEVICE_ID").putExtra("imei", "861234567890123").putExtra("oaid", "oaid-1"));

        byte[] digest = MessageDigest.getInstance("SHA-256").digest("861234567890123".getBytes(StandardCharsets.UTF_8));
        // %064x pads the positive BigInteger to 64 lowercase hex digits and keeps leading zeros;
        // the id is lowercased, so only the digits are compared.
        assertEquals(String.format("%064x", new BigInteger(1, digest)), DeviceManager.getSha256DeviceId().toLowerCase());
        assertEquals("oaid-1", DeviceManager.getOaid());
    }
}
