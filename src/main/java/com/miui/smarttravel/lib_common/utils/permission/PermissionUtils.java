/*
 * Gathers required and optional permissions into one request, checks each one against the
 * application context, and reports the outcome through deliver(). request() has three outcomes. It
 * delivers at once when nothing is missing. Otherwise it adds a RequestFragment to the activity
 * ActivityTracker last saw created or resumed, and that fragment asks the system and calls
 * deliver() from onRequestPermissionsResult. If there is no usable screen, it reports every
 * missing entry as denied. frontActivity is static state shared by the tracker and request(), so
 * TRACKER has to be registered before any request can reach a screen.
 */
package com.miui.smarttravel.lib_common.utils.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.notify.NotificationHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions on the screen in front. request() answers at once when everything
 * is granted already; otherwise a headless fragment on the front FragmentActivity shows the system
 * dialog and hands the answer to the callback: a GrantCallback hears whether all were granted, a
 * ResultCallback gets the granted list, or the denied lists (denied for good first).
 * Permission groups (android.permission-group.*) stand for their permissions.
 */
public class PermissionUtils {
    /** Follows the resumed activity; STApp registers it. */
    public static final Application.ActivityLifecycleCallbacks TRACKER = new ActivityTracker();
    /**
     * Held weakly so a finished activity can still be collected. get() returns null before any
     * activity has been seen or after the tracked one is destroyed, and request() then takes the
     * no-screen path.
     */
    static WeakReference<Activity> frontActivity = new WeakReference<>(null);

    public final String[] requiredPermissions;
    public final String[] optionalPermissions;
    /** A GrantCallback or a ResultCallback. */
    public Object callback;
    /** Launch flags of the request screen on the phone maker's system; the fragment needs none. */
    public int flags;

    public interface GrantCallback {
        void onGranted();

        void onDenied();
    }

    public interface ResultCallback {
        void onGranted(List<String> permissions);

        void onDenied(List<String> denyForeverList, List<String> denyList);
    }

    public PermissionUtils(String[] requiredPermissions, String[] optionalPermissions) {
        // Null becomes an empty array, so request() can build its lists without null checks. For
        // example, new PermissionUtils(null, null).request() finds nothing missing and delivers an
        // empty granted list.
        this.requiredPermissions = requiredPermissions == null ? new String[0] : requiredPermissions;
        this.optionalPermissions = optionalPermissions == null ? new String[0] : optionalPermissions;
    }

    /** One permission or group; the system dialog shows its own reason, not the description. */
    public static PermissionUtils of(String permission, String description) {
        // The group is expanded here, so request() checks and asks for its member permissions one
        // at a time. A plain permission passes through as a one-element array.
        return new PermissionUtils(expand(permission), null);
    }

    /**
     * Only the storage and location groups are mapped. Any other string, including other groups,
     * comes back unchanged as a one-element array and is checked as a single permission name.
     */
    static String[] expand(String permission) {
        if ("android.permission-group.STORAGE".equals(permission)) {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        if ("android.permission-group.LOCATION".equals(permission)) {
            return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        }
        return new String[]{permission};
    }

    public static boolean areGranted(String[] permissions) {
        // Uses the application context, so it works without an activity. It returns false at the
        // first member that is not granted, and true for an empty array.
        Context context = NotificationHelper.appContext;
        for (String group : permissions) {
            for (String permission : expand(group)) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The system screen where the user changes this app's permissions. */
    public static void openPermissionEditor() {
        Context context = NotificationHelper.appContext;
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR")
                .putExtra("extra_pkgname", context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Falls back to the standard app details settings page when no activity answers the vendor
        // action, so some screen still opens.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // FLAG_ACTIVITY_NEW_TASK is set on both intents because the application context is not an
        // activity. A failed start is logged and otherwise ignored.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed("PermissionUtils", "openPermissionEditor", false, e);
        }
    }

    public void request() {
        // Required and optional entries go into one list, and both kinds are asked for and counted
        // in the answer. So a denied optional permission alone turns a GrantCallback to onDenied.
        List<String> all = new ArrayList<>(Arrays.asList(requiredPermissions));
        all.addAll(Arrays.asList(optionalPermissions));
        List<String> missing = new ArrayList<>();
        // Each entry is checked on its own, and a group entry counts as missing if any of its
        // members is not granted. For example, with fine location granted and coarse location not,
        // the location group lands in missing.
        for (String permission : all) {
            if (!areGranted(new String[]{permission})) {
                missing.add(permission);
            }
        }
        Activity activity = frontActivity.get();
        // With nothing missing, deliver runs synchronously before request() returns, passing every
        // entry as granted and both deny lists empty.
        if (missing.isEmpty()) {
            deliver(all, new ArrayList<>(), new ArrayList<>());
        } else if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            RequestFragment fragment = new RequestFragment();
            fragment.utils = this;
            fragment.all = all;
            fragment.missing = missing;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "permission_request").commitAllowingStateLoss();
        } else {
            // With no FragmentActivity in front, or with that activity finishing, nothing is
            // asked: the missing entries are reported as denied, and none as denied for good.
            NotificationHelper.logWarn("PermissionUtils", "no screen to ask for " + missing, false);
            deliver(granted(all), missing, new ArrayList<>());
        }
    }

    static List<String> granted(List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (areGranted(new String[]{permission})) {
                granted.add(permission);
            }
        }
        return granted;
    }

    /**
     * Only denyList decides which method runs; denyForeverList is passed on but never tested. A
     * null callback, or one of neither interface type, gets nothing, though the log line is still
     * written.
     */
    void deliver(List<String> granted, List<String> denyList, List<String> denyForeverList) {
        NotificationHelper.logInfoMasked("PermissionUtils", "granted " + granted + " denied " + denyList, false);
        if (callback instanceof GrantCallback) {
            if (denyList.isEmpty()) {
                ((GrantCallback) callback).onGranted();
            } else {
                ((GrantCallback) callback).onDenied();
            }
        } else if (callback instanceof ResultCallback) {
            if (denyList.isEmpty()) {
                ((ResultCallback) callback).onGranted(granted);
            } else {
                ((ResultCallback) callback).onDenied(denyForeverList, denyList);
            }
        }
    }

    /** Shows the system dialog for the missing permissions and reports the answer once. */
    public static class RequestFragment extends Fragment {
        /**
         * These fields are set by request() before the fragment is added. The system cannot
         * restore them when it recreates the fragment, which is why onCreate checks utils first.
         */
        PermissionUtils utils;
        List<String> all;
        List<String> missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (utils == null) {
                // Recreated by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Request code 1 is the only one this fragment uses, and the answer comes back in
            // onRequestPermissionsResult.
            requestPermissions(missing.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denyList = new ArrayList<>();
            List<String> denyForeverList = new ArrayList<>();
            // A refused permission with no rationale left to show also counts as denied for good.
            // It stays in denyList as well, so denyForeverList is always a subset of denyList.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denyList.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        denyForeverList.add(permissions[i]);
                    }
                }
            }
            // Empty results mean the system cancelled the interaction. In that case every missing
            // entry that is still not granted is counted as denied, and none as denied for good.
            if (grantResults.length == 0) {
                for (String permission : missing) {
                    if (!areGranted(new String[]{permission})) {
                        denyList.add(permission);
                    }
                }
            }
            // The fragment is removed before delivering, so each fragment answers only once.
            // granted(all) rechecks every entry, so permissions granted earlier appear alongside
            // the ones just allowed.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            utils.deliver(granted(all), denyList, denyForeverList);
        }
    }

    static final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A newly created activity becomes the front one at once, so a request made during its
            // onCreate can reach it before it resumes.
            frontActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the tracked activity clears the reference. Destroying an older activity behind
            // it leaves the front one in place.
            if (frontActivity.get() == activity) {
                frontActivity = new WeakReference<>(null);
            }
        }
    }
}
