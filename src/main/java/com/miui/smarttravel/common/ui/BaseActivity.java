/*
 * Shared activity base that gates startup on privacy consent, requests permissions, and applies
 * common window, title and font settings. onCreate styles the window and subscribes to
 * ActivityLifeEvent. When consent is already recorded it requests permissions at once. Otherwise
 * it asks for consent through an external declaration screen started for result with request code
 * 1001, and falls back to an in-app CheckBoxDialog when that screen can't be resolved or started.
 * Both consent paths end in onUserAgreePrivacy or onUserDeniedPrivacy. mIsSupportNewPermDialog
 * records which path is live, so onActivityResult only reacts to the external screen. Subclasses
 * customize through the empty hooks onCreatedActionBar, getNavBarColor and onLiveEventReceived.
 */
package com.miui.smarttravel.common.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.featured.ActivityPermissionCallback;
import app.featured.CheckBoxDialog;
import app.featured.MoreFuncDialogTask;
import app.notify.NotificationHelper;
import c.d.d.f.cache.StickyEventBus;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.resources.ActionDispatcher;
import com.miui.smarttravel.support.utils.permission.PermissionConfig;

import com.miui.jetpack.appcompat.app.AppCompatActivity;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.ActivityLifeEvent;
import com.miui.smarttravel.lib_common.bus.LiveEvent;
import com.miui.smarttravel.lib_common.utils.permission.PermissionUtils;

import java.util.Locale;

import miui.app.ActionBar;
import miui.app.AlertDialog;
import miui.view.EditActionMode;

public class BaseActivity extends AppCompatActivity {
    public static final String SP_KEY_MORE_FUNC_DIALOG_SHOWN = "sp_key_more_func_dialog_shown";
    /**
     * Preference key that persists sRequestedOptionalPerms, so the optional storage request in
     * onPermissionGranted is skipped on later launches once the stored flag is true.
     */
    public static final String SP_KEY_REQUESTED_OPT_PERMS = "sp_key_requested_optional_perms";
    public static final String TAG = "BaseActivity";
    /**
     * Process-wide flag; while it is true, checkAndShowMoreFuncDialog enqueues nothing.
     */
    public static boolean sMoreFuncDialogShown;
    /**
     * Cached copy of the stored optional-permission flag; null means it has not yet been read, so
     * onPermissionGranted loads it lazily on first use.
     */
    public static Boolean sRequestedOptionalPerms;
    /**
     * True only when the external consent screen resolved and started; when false,
     * onActivityResult ignores request 1001 and onCreate shows the in-app dialog instead.
     */
    public boolean mIsSupportNewPermDialog;
    /**
     * Tracked more-functions dialog; checkAndShowMoreFuncDialog skips enqueueing while it is
     * showing.
     */
    public CheckBoxDialog mMoreFuncDialog;

    /**
     * Agreement path shared by both consent dialogs. It first persists the agreement, then starts
     * services and requests permissions. Finally it reports the accumulated dialog show count and
     * removes it, so the next consent cycle counts from zero.
     */
    private void onUserAgreePrivacy() {
        SPUtils.putBoolean("pref_agree_privacy", true);
        STApp.initServices(true);
        requestPermissions();
        NotificationHelper.trackStringEvent("user_privacy", "click",
                "button_name", "agree");
        NotificationHelper.trackIntEvent("user_privacy", "show",
                "dialog_show_count", SPUtils.getInt("pref_user_privacy_dialog_show_count", 0));
        SPUtils.remove("pref_user_privacy_dialog_show_count");
    }

    /**
     * Refusal closes every activity in the task and kills the process through finishAll.
     */
    private void onUserDeniedPrivacy() {
        NotificationHelper.logWarn(TAG, "user disagree", false);
        finishAll();
    }

    /**
     * Builds a PermissionUtils request from the required and optional lists in PermissionConfig;
     * ensureLoaded runs before each static field read, so neither array is read before loading.
     * Results come back through an ActivityPermissionCallback bound to this activity.
     */
    private void requestPermissions() {
        PermissionConfig.ensureLoaded();
        String[] requiredPermissions = PermissionConfig.requiredPermissions;
        PermissionConfig.ensureLoaded();
        String[] optionalPermissions = PermissionConfig.optionalPermissions;
        PermissionUtils utils = new PermissionUtils(requiredPermissions, optionalPermissions);
        utils.callback = new ActivityPermissionCallback(this);
        utils.request();
    }

    /**
     * Hands the action bar to the onCreatedActionBar hook and catches anything a subclass throws,
     * so setup errors are logged instead of crashing the activity; a missing action bar is only
     * logged.
     */
    public void createActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                onCreatedActionBar(actionBar);
            } catch (Throwable t) {
                NotificationHelper.logErrorDetailed(TAG, "onCreatedActionBar error", false, t);
            }
        } else {
            NotificationHelper.logWarn(TAG, "getActionBar return null", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the consent screen started in onCreate uses request code 1001. Result 1 means agree
        // and 0 means refuse; -1 only logs and leaves consent unresolved. Any other result code is
        // ignored.
        if (mIsSupportNewPermDialog && requestCode == 1001) {
            if (resultCode == 1) {
                onUserAgreePrivacy();
            } else if (resultCode == 0) {
                onUserDeniedPrivacy();
            } else if (resultCode == -1) {
                NotificationHelper.logWarn(TAG, "privacy dialog param incomplete", false);
            }
        }
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Index 0 is the translucency flag and index 1 the window background; the array is
        // recycled only after the navigation bar color has been read from index 1.
        TypedArray array = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowBackground});
        // Translucent activities keep their orientation unlocked; every other activity is pinned
        // to requested orientation 1.
        if (!array.getBoolean(0, false)) {
            setRequestedOrientation(1);
        }
        Window window = getWindow();
        if (window != null) {
            CommonUtils.setForceDarkAllowed(window, false);
            int navBarColor = getNavBarColor();
            // -1 from getNavBarColor means no override. The color then falls back to bg_color_100,
            // and the theme's window background replaces it when that attribute resolves to a
            // color. A non-color background makes getColor throw, which is swallowed and keeps the
            // fallback. Because opaque white is also -1, an override returning opaque white is
            // treated as no override.
            if (navBarColor == -1) {
                navBarColor = ContextCompat.getColor(this, R.color.bg_color_100);
                try {
                    navBarColor = array.getColor(1, navBarColor);
                } catch (Exception e) {
                }
            }
            window.setNavigationBarColor(navBarColor);
            if (Build.VERSION.SDK_INT >= 26) {
                window.getDecorView().setSystemUiVisibility(8208);
            }
        }
        array.recycle();
        // Every subclass observes ActivityLifeEvent here, so a kill-self event reaches all open
        // activities built on this class.
        registerLiveEvent(ActivityLifeEvent.class);
        if (NotificationHelper.isPrivacyAgreed()) {
            requestPermissions();
        } else {
            // The extras carry the purpose text, the runtime permission list with its
            // descriptions, the agreement text, and the agreement and privacy links.
            Intent intent = new Intent("miui.intent.action.SYSTEM_PERMISSION_DECLARE");
            intent.setPackage("com.miui.securitycenter");
            intent.putExtra("all_purpose", STApp.appContext.getString(R.string.privacy_all_purpose));
            intent.putExtra("use_network", true);
            intent.putExtra("mandatory_permission", true);
            intent.putExtra("runtime_perm", PermissionConfig.runtimePermissions());
            intent.putExtra("runtime_perm_desc", PermissionConfig.runtimePermissionDesc());
            intent.putExtra("agree_desc", STApp.appContext.getString(R.string.privacy_agree_desc));
            intent.putExtra("user_agreement", NotificationHelper.agreementUrl());
            intent.putExtra("privacy_policy", NotificationHelper.privacyUrl());
            // The external screen is used only if some activity resolves the intent; a start
            // failure also clears the flag, so the in-app dialog below still shows.
            this.mIsSupportNewPermDialog = ActionDispatcher.isIntentResolvable(intent);
            if (this.mIsSupportNewPermDialog) {
                try {
                    startActivityForResult(intent, 1001);
                } catch (Exception ex) {
                    NotificationHelper.logError("UserPrivacyUtils", ex);
                    this.mIsSupportNewPermDialog = false;
                }
            }
            if (!this.mIsSupportNewPermDialog) {
                NotificationHelper.logWarn("UserPrivacyUtils", "new permission dialog not available", false);
                // Fallback consent dialog; it is not cancelable, so the user must pick agree or
                // refuse, and each choice reaches the same handlers as the external screen's
                // results.
                DialogInterface.OnClickListener onAgreeClick = (dialog, which) -> onUserAgreePrivacy();
                DialogInterface.OnClickListener onDeniedClick = (dialog, which) -> onUserDeniedPrivacy();
                String title = getString(R.string.dialog_title);
                // Region and locale are each passed twice to fill the four format arguments of
                // dialog_privacy_content.
                Spanned message = Html.fromHtml(STApp.appContext.getResources().getString(R.string.dialog_privacy_content,
                        CommonUtils.getRegion(), Locale.getDefault().toString(),
                        CommonUtils.getRegion(), Locale.getDefault().toString()));
                CheckBoxDialog dialog = new CheckBoxDialog(this);
                dialog.withTitle(title);
                dialog.setMessage(message);
                dialog.setPositiveButton(R.string.dialog_agree, onAgreeClick);
                dialog.setNegativeButton(R.string.dialog_cancel, onDeniedClick);
                dialog.setCancelable(false);
                CommonUtils.showDialog(this, dialog);
                // The message links to the agreement and the privacy policy.
                TextView messageView = dialog.findViewById(android.R.id.message);
                // The lookup happens after the dialog is shown; without the movement method, the
                // links in the HTML message would not respond to taps.
                if (messageView != null) {
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                // Counts displays of the fallback dialog; onUserAgreePrivacy reports this count
                // and then removes it.
                SPUtils.putInt("pref_user_privacy_dialog_show_count",
                        SPUtils.readInt("pref_user_privacy_dialog_show_count") + 1);
            }
        }
    }

    /**
     * Empty hook called by createActionBar with a non-null action bar; exceptions thrown here are
     * logged there.
     */
    public void onCreatedActionBar(ActionBar actionBar) {
    }

    /**
     * Override to choose the navigation bar color; the default -1 tells onCreate to use the theme
     * background or bg_color_100.
     */
    public int getNavBarColor() {
        return -1;
    }

    /**
     * Non-cancelable explanation dialog. Either button ends the app through finishAll; the
     * positive one first opens the permission editor.
     */
    public void onPermissionDenied() {
        NotificationHelper.logWarn(TAG, "onPermissionDenied", false);
        CommonUtils.showDialog(this, new AlertDialog.Builder(this)
                .setTitle(R.string.perm_notify_title_dialog)
                .setMessage(R.string.perm_notify_content_dialog)
                .setPositiveButton(R.string.perm_notify_positive_dialog, (dialog, which) -> {
            PermissionUtils.openPermissionEditor();
            finishAll();
        }).setNegativeButton(R.string.perm_notify_negative_dialog, (dialog, which) -> finishAll()).setCancelable(false).create());
    }

    @SafeVarargs
    public final void registerLiveEvent(Class<? extends LiveEvent>... eventClasses) {
        // Null or empty input does nothing, and null entries are skipped. Each remaining class
        // gets an observer on its StickyEventBus channel, with this activity as owner.
        if (eventClasses != null && eventClasses.length >= 1) {
            for (Class<? extends LiveEvent> clz : eventClasses) {
                if (clz != null) {
                    StickyEventBus.Holder.INSTANCE.getOrCreate(clz).observe(this, event -> onLiveEventReceivedInner(event));
                }
            }
        }
    }

    private void onLiveEventReceivedInner(LiveEvent t) {
        // A kill-self ActivityLifeEvent finishes the task and exits the process.
        // onLiveEventReceived still runs afterwards for every event, that one included.
        if ((t instanceof ActivityLifeEvent) && ((ActivityLifeEvent) t).isKillSelf()) {
            finishAffinity();
            STApp.exitProcess();
        }
        onLiveEventReceived(t);
    }

    public void onLiveEventReceived(LiveEvent event) {
    }

    public void setTextSafely(TextView tv, String primaryText) {
        // Reuses primaryText as the description and passes empty assist and tail text; for
        // example, setTextSafely(tv, "A") forwards ("A", "", "A", "").
        CommonUtils.setTextWithDescription(tv, primaryText, "", primaryText, "");
    }

    public void setTextSafely(TextView tv, String primaryText, String assistText) {
        CommonUtils.setTextWithDescription(tv, primaryText, assistText, primaryText, assistText);
    }

    public void setTextSafely(TextView tv, String primaryText, String assistText, String desc) {
        // desc replaces only the description; assistText fills both the assist slot and the last
        // slot.
        CommonUtils.setTextWithDescription(tv, primaryText, assistText, desc, assistText);
    }

    public void setTextSafely(TextView tv, String primaryText, String assistText, String desc, String taText) {
        CommonUtils.setTextWithDescription(tv, primaryText, assistText, desc, taText);
    }

    public void setTextSafely(TextView tv, String primaryText, View visibleView) {
        CommonUtils.setTextAndVisibility(tv, primaryText, visibleView);
    }

    /**
     * Finds the view by id in the decor view; returns null when the activity has no window.
     */
    public View getActionModeButton(int sysId) {
        Window window = getWindow();
        if (window != null) {
            return window.getDecorView().findViewById(sysId);
        }
        return null;
    }

    public void setActionModeButton(ActionMode actionMode, int sysId, int iconResId, String textString, int contentDescId) {
        // Only the two ids accepted here are handled; any other id, or a null mode, changes
        // nothing. The mode must be an EditActionMode for the cast to succeed.
        if (actionMode != null && (sysId == 16908313 || sysId == 16908314)) {
            ((EditActionMode) actionMode).setButton(sysId, textString, iconResId);
            View button = getActionModeButton(sysId);
            if (button != null) {
                try {
                    button.setContentDescription(getString(contentDescId));
                } catch (Exception ex) {
                    button.setContentDescription(textString);
                    NotificationHelper.logError(TAG, ex);
                }
            }
        }
    }

    public void checkAndShowMoreFuncDialog() {
        AlertDialog alertDialog;
        // Enqueues the task only when the process-wide flag is false and no tracked dialog is
        // showing; repeated calls while one is showing enqueue nothing.
        if (!sMoreFuncDialogShown && ((alertDialog = this.mMoreFuncDialog) == null || !alertDialog.isShowing())) {
            TaskScheduler.enqueue(new MoreFuncDialogTask(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An item with this id acts as back navigation and is consumed; every other item goes to
        // the superclass.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void setTitle(int titleId) {
        // Titles go to the action bar when there is one, and otherwise to the window title through
        // the superclass.
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setTitle(titleId);
            return;
        }
        super.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    public void setSubtitle(CharSequence subtitle) {
        // Without an action bar the subtitle is dropped; unlike setTitle, there is no window
        // fallback.
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setSubtitle(subtitle);
        }
    }

    public void setSubtitle(int subtitleId) {
        ActionBar bar = getActionBar();
        if (bar != null) {
            bar.setSubtitle(subtitleId);
        }
    }

    public void onPermissionGranted() {
        // Asks once for the storage permission group after permissions are granted. The flag is
        // cached statically and written to preferences, so later activities and launches skip the
        // request.
        if (sRequestedOptionalPerms == null) {
            sRequestedOptionalPerms = SPUtils.getBoolean(SP_KEY_REQUESTED_OPT_PERMS);
        }
        if (!sRequestedOptionalPerms) {
            PermissionUtils.of("android.permission-group.STORAGE", getString(R.string.dynamic_perm_storage_desc_0)).request();
            Boolean requested = true;
            sRequestedOptionalPerms = requested;
            SPUtils.putBoolean(SP_KEY_REQUESTED_OPT_PERMS, requested.booleanValue());
        }
    }

    public void onUserAgreed() {
    }

    @Override
    public Resources getResources() {
        // Pins fontScale to 1 on every resource lookup, so the system font-size setting doesn't
        // scale this app's text. For example, a scale of 1.15 is rewritten to 1.0 once; later
        // calls find 1.0 and skip updateConfiguration.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (!(config == null || config.fontScale == 1.0f)) {
                config.fontScale = 1.0f;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    private void finishAll() {
        // Finishes every activity in the task, then kills this process so nothing of the app keeps
        // running.
        finishAffinity();
        Process.killProcess(Process.myPid());
    }
}
