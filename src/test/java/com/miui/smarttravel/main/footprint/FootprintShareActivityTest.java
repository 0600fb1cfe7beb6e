/*
 * Checks the footprint share page under Robolectric: which apps it offers, and what tapping its
 * save row does. A package is registered that takes shared images, and a blank bitmap is left
 * where the footprint screen leaves its picture. The page must then list that app first and the
 * save entry second. The test lays out the list and taps the save row, then expects a toast, an
 * insert into the media store's external images and the page finishing.
 */
package com.miui.smarttravel.main.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.footprint.preprocess.ScreenshotLayout;
import footprint.ShareAppAdapter;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.main.footprint.data.ShareAppInfo;

/**
 * J13: the share page lists the apps that take pictures, with saving in the list, and saves the
 * picture to the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class FootprintShareActivityTest {
    /**
     * Rule kept so the test runs in the same environment as the other footprint tests.
     */
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    /** An installed app whose activity takes shared pictures. */
    private static void installPictureTaker() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName send = new ComponentName("com.example.chat", "com.example.chat.SendActivity");
        // The returned info is edited in place, so the label and export flag below are what the
        // package manager reports.
        ActivityInfo info = packages.addActivityIfNotPresent(send);
        info.exported = true;
        // The label the list's first entry is expected to show.
        info.nonLocalizedLabel = "Chat";
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // The default category is needed for the activity to match implicit intents sent through
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The image type lets the filter match a send of a picture.
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(send, filter);
    }

    @Test
    public void listsTheShareTargetsAndSavesThePictureToTheMediaStore() throws Exception {
        // Registered before the page is built, so its app list includes this activity.
        installPictureTaker();
        // This set also grants the external storage permissions that saving needs.
        FootprintActivityTest.grantPermissions();
        // The picture the footprint screen leaves for sharing.
        ScreenshotLayout.ScreenshotLayoutHolder.INSTANCE.screenshot = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);

        FootprintShareActivity share = Robolectric.buildActivity(FootprintShareActivity.class).setup().get();
        RecyclerView list = share.findViewById(R.id.footprint_share_list);
        ShareAppAdapter adapter = (ShareAppAdapter) list.getAdapter();
        // Two entries: the registered app and the save entry, with save last.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Chat", ((ShareAppInfo) adapter.getItem(0)).getApplicationName());
        assertEquals("Save", ((ShareAppInfo) adapter.getItem(1)).getApplicationName());

        // Without measure and layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the work the click posted to the main looper, so the toast and the insert are done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Saved to your pictures", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(share.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        assertTrue(share.isFinishing());
    }
}
