/*
 * Checks SmartTravelProvider through the content resolver. app_config reports the privacy
 * agreement as an int column, and the travel paths return no cursor while still declaring
 * directory and item MIME types.
 */
package com.miui.smarttravel.data.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.footprint.util.SPUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.TripTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartTravelProviderTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Reads user_agreed from the first row; the tests expect 0 for not agreed and 1 for agreed.
     */
    private int userAgreed() {
        try (Cursor cursor = resolver.query(Uri.parse("content://com.miui.smarttravel.provider/app_config"), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndexOrThrow("user_agreed"));
        }
    }

    @Test
    public void appConfigAnswersWhetherTheUserAgreed() {
        SPUtils.putBoolean2("pref_agree_privacy", false);
        // Both the pref and NotificationHelper's static flag are cleared; only the pref is set
        // again below, so the answer of 1 comes from the pref.
        NotificationHelper.privacyAgreed = false;
        assertEquals(0, userAgreed());

        SPUtils.putBoolean2("pref_agree_privacy", true);
        assertEquals(1, userAgreed());
    }

    @Test
    public void travelPathsGiveNoCursorButTheirTypes() {
        Uri travel = Uri.parse("content://com.miui.smarttravel.provider/travel");
        assertNull(resolver.query(travel, null, null, null, null));
        assertEquals("vnd.android.cursor.dir/com.miui.smarttravel.provider.travel", resolver.getType(travel));
        // An id appended to the travel path changes the type from the dir form to the item form.
        assertEquals("vnd.android.cursor.item/com.miui.smarttravel.provider.travel",
                resolver.getType(Uri.withAppendedPath(travel, "T1")));
    }
}
