/*
 * Opening the add-travel link builds AddTravelDialogActivity, which shows its AddTravelDialog as
 * the chooser. Tapping the flight choice must start an intent for the flight link that the package
 * manager resolves to AddTravelActivity, and the chooser must finish. The TripTestEnv and Screens
 * rules prepare the app and grant the screens' permissions before the activity is built.
 */
package com.miui.smarttravel.addtravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddTravelDialogActivityTest {
    @Rule
    public TripTestEnv env = new TripTestEnv();
    @Rule
    public TripsTestSupport.Screens screens = new TripsTestSupport.Screens();


    @Test
    public void theChooserOpensTheFlightScreenAndCloses() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://com.miui.smarttravel/addtravel?src=app"));
        ActivityController<AddTravelDialogActivity> controller = Robolectric.buildActivity(AddTravelDialogActivity.class, intent).setup();
        AddTravelDialogActivity activity = controller.get();
        // setup() runs create through resume, so the chooser has already been shown and is the
        // latest dialog Robolectric tracked.
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof AddTravelDialogActivity.AddTravelDialog);

        chooser.findViewById(R.id.add_dialog_choose_flight).performClick();
        // Effects of the click may be posted to the main looper, so idling it runs them before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("app://com.miui.smarttravel/addtravel/flight"), opened.getData());
        // The intent is resolved through the package manager, so the check holds whether the
        // intent names its component or relies on the flight URI's intent filter.
        assertEquals(AddTravelActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
