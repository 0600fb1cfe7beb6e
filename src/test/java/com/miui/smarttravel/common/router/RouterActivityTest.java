package com.miui.smarttravel.common.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.main.todo.TodoTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J03: each app://com.miui.smarttravel path opens its target, and the router always finishes.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    /** Routes the URI; the intent the router started, or null. */
    private static Intent route(String uri) {
        // Only create() is run; the looper is then idled so any routing work posted from onCreate
        // runs before the checks.
        ActivityController<RouterActivity> controller = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).create();
        ShadowLooper.idleMainLooper();
        assertTrue(uri, controller.get().isFinishing());
        // getNextStartedActivity returns null when nothing was started, which is how the unknown
        // path is checked.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void pathsOpenTheirTargets() {
        assertEquals(GarriDorActivity.class.getName(),
                route("app://com.miui.smarttravel/garridor").getComponent().getClassName());

        // a notes app new enough for to-do templates
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.miui.notes";
        notes.setLongVersionCode(212);
        // Installed before routing, so the to-do route sees this package at version code 212.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        Intent todo = route("app://com.miui.smarttravel/todolist/create?tripId=t1");
        assertEquals(TodoTemplateActivity.class.getName(), todo.getComponent().getClassName());
        assertEquals("t1", todo.getStringExtra("tripId"));

        // The query maps to alarm extras: hour=7 and minute=5 become the ints 7 and 5, and msg
        // becomes the message; src is not checked here.
        Intent clock = route("app://com.miui.smarttravel/alarmclock/arr?hour=7&minute=5&msg=Shanghai&src=arrival_alarm");
        assertEquals("com.android.deskclock.SET_ALARM", clock.getAction());
        assertEquals(7, clock.getIntExtra("request_alarm_hour", -1));
        assertEquals(5, clock.getIntExtra("request_alarm_minute", -1));
        assertEquals("Shanghai", clock.getStringExtra("request_alarm_message"));

        assertNull(route("app://com.miui.smarttravel/unknown"));
    }
}
