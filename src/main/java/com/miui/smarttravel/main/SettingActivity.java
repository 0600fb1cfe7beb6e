/*
 * Hosts the app's settings list in one preference fragment that switches in place between a main
 * page of toggles and an about page with policy links and a device-id copy action. Each toggle
 * change is written to SPUtils and tracked as a stat event. The lock-screen toggle also turns a
 * travel notification on or off. Changes to destination recognition or recommendation set a flag
 * that onStop turns into one config sync request. The activity makes Back leave the about page
 * first, and its FootprintHelper posts the footprint switch onto the UI thread when config answers
 * arrive.
 */
package com.miui.smarttravel.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import c.d.d.c.notification.TravelNotifier;
import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;
import app.main.cards.FootprintConfigListener;
import app.glide.options.ImageLoader;
import app.sync.config.QuerySettingsCallback;
import app.common.DeviceManager;
import app.resources.ActionDispatcher;

import app.preference.CheckablePreferenceFragment;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.data.backwork.ConfigSyncWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.main.footprint.FootprintActivity;

import miui.util.FeatureParser;

/**
 * Description: 设置代码.
 */
public class SettingActivity extends BaseActivity {
    /**
     * The fragment found under tag "SettingActivity" or newly added; onBackPressed and
     * FootprintHelper cast it to SettingFragment to read its page mode.
     */
    public Fragment currentFragment ;
    /**
     * One helper per activity; it is an inner class, so it reaches runOnUiThread and
     * currentFragment through this activity.
     */
    public final FootprintHelper footprintHelper = new FootprintHelper();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // Looking up by tag first means that after recreation the fragment restored by the
        // FragmentManager is reused, instead of a second one being added over
        // android.R.id.content.
        Fragment fragment = (currentFragment = manager.findFragmentByTag("SettingActivity"));
        if(fragment==null) {
            currentFragment=new SettingFragment();
            manager.beginTransaction().add(android.R.id.content, currentFragment, "SettingActivity")
                    .commit();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like Back, so it also leaves the about page before
        // closing the activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setTitle(int titleId) {
        // Sets the title on the framework action bar when one exists; otherwise the base activity
        // handles it. updatePreferences uses this to switch between the app name and the
        // about-page title.
        if (getActionBar() != null) {
            getActionBar().setTitle(titleId);
        } else {
            super.setTitle(titleId);
        }
    }
    @Override
    public void  onBackPressed(){
        // While the about page is shown, Back restores the main list in place and consumes the
        // event; the activity finishes only when Back is pressed on the main list.
        if(currentFragment instanceof SettingFragment) {
            SettingFragment fragment = (SettingFragment)currentFragment;
            if (fragment.aboutTripsMode ) {
                fragment.updatePreferences(fragment.getPreferenceScreen(), false);
                return;
            }
        }
        super.onBackPressed();
    }


    /**
     * Shows the footprint switch once the server's config turns the footprint on. The config may
     * answer on a background thread; on the about page the switch waits off the screen until
     * updatePreferences adds it back with the main list.
     */
    public final class FootprintHelper {
        public void updateFootprint(CheckBoxPreference footprintPref) {
            runOnUiThread(() -> {
                footprintPref.setVisible(true);
                // The mode is read when the posted task runs, not when updateFootprint is called,
                // so a page switch in between is taken into account.
                if (currentFragment instanceof SettingFragment && ((SettingFragment) currentFragment).aboutTripsMode) {
                    ((SettingFragment) currentFragment).getPreferenceScreen().removePreference(footprintPref);
                }
            });
        }
    }

    public static class SettingFragment extends CheckablePreferenceFragment implements
            Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        /**
         * The host activity, cast in onCreate; the lock-screen task uses it to get back onto the
         * UI thread.
         */
        public SettingActivity activity;
        public CheckBoxPreference lockScreenPref;
        public CheckBoxPreference interestScreenPref;
        public CheckBoxPreference destinationRecogPref;
        public CheckBoxPreference footprintPref;
        public CheckBoxPreference vgRecommendPref;
        public PreferenceCategory  policyCategory;
        public Preference privacyPref;
        public Preference agreementPref;
        public Preference deviceIdPref;
        /**
         * True while the about page is shown; set only by updatePreferences and read by the
         * activity's Back handling and by FootprintHelper.
         */
        public boolean aboutTripsMode = false;
        /**
         * While false, updatePreferences neither adds nor removes footprintPref; in this code it
         * changes only through setFootprintVisible.
         */
        public boolean footprintVisible = false;
        /**
         * Set by the destination and recommendation toggles, and cleared by onStop after it
         * requests a sync.
         */
        public boolean pendingSync = false;
        /**
         * Baselines taken by captureCheckedStates. A toggle marks a sync while either preference
         * differs from these, and each change re-evaluates both.
         */
        public boolean destinationRecogChecked;
        public boolean vgRecommendChecked;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates R.xml.settings, which must define every key looked up in onCreate as the
            // type it is cast to there.
            setPreferencesFromResource(R.xml.settings, rootKey);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = (SettingActivity) getActivity();

            CommonUtils.setForceDarkAllowed(getActivity().getWindow(), false);
            // Each lookup is cast and then used without a null check, so every key must exist in
            // the settings XML as the matching preference type, or onCreate throws.
            lockScreenPref = (CheckBoxPreference) findPreference("key_display_lock_screen");
            interestScreenPref = (CheckBoxPreference) findPreference("key_display_interest_screen");
            destinationRecogPref = (CheckBoxPreference) findPreference("key_destination_recog");
            vgRecommendPref = (CheckBoxPreference) findPreference("key_vg_recommend");
            footprintPref = (CheckBoxPreference) findPreference("key_footprint");
            policyCategory = (PreferenceCategory) findPreference("key_category_policy");
            privacyPref =findPreference("key_privacy");
            agreementPref =findPreference("key_agreement");
            deviceIdPref =findPreference("key_get_device_id");

            lockScreenPref.setOnPreferenceChangeListener(this);
            interestScreenPref.setOnPreferenceChangeListener(this);
            destinationRecogPref.setOnPreferenceChangeListener(this);
            vgRecommendPref.setOnPreferenceChangeListener(this);
            footprintPref.setOnPreferenceChangeListener(this);

            findPreference("key_about_trips").setOnPreferenceClickListener(this);
            privacyPref.setOnPreferenceClickListener(this);
            agreementPref.setOnPreferenceClickListener(this);
            deviceIdPref.setOnPreferenceClickListener(this);

            // init preference status
            lockScreenPref.setChecked(SPUtils.getBoolean("key_display_lock_screen"));
            interestScreenPref.setChecked(SPUtils.getBoolean("key_display_interest_screen"));
            destinationRecogPref.setChecked(SPUtils.getBoolean("key_destination_recog"));
            // Recommendation is the only toggle here that defaults to true when nothing is stored;
            // the footprint state comes from the agreement check rather than from its own key.
            vgRecommendPref.setChecked(SPUtils.getBoolean("key_vg_recommend", true));
            footprintPref.setChecked(CommonUtils.isAgreed());
            // Baselines are taken after the stored values are applied, so pendingSync compares
            // user changes against what was loaded.
            captureCheckedStates();
            // Starts on the main page; this also runs the version and AOD checks that may remove
            // the lock-screen and interest toggles.
            updatePreferences(getPreferenceScreen(), false);

            // The same callback instance is given to both the network query and the scheduled
            // config fetch, so both answers reach one listener bound to this fragment.
            ConfigSyncWorker.FootprintConfigCallback callback =
                    new FootprintConfigListener(this);
            ImageLoader.getInstance().query(DeviceManager.getSha256DeviceId(),
                    DeviceManager.getMd5DeviceId())
                    .enqueue(new QuerySettingsCallback(callback));
            TaskScheduler.enqueue(() -> ConfigSyncWorker.fetchFootprintConfig(callback));
        }

        /**
         * Switches pages by removing and adding preferences on the same screen instead of opening
         * a new one, so the fragment, its fields and its listeners stay the same on both pages.
         */
        public final void updatePreferences(PreferenceScreen screen, boolean aboutTrips) {
            aboutTripsMode = aboutTrips;
            if (aboutTrips) {
                getActivity().setTitle(R.string.setting_about_trips);
                screen.removePreference(lockScreenPref);
                screen.removePreference(interestScreenPref);
                screen.removePreference(destinationRecogPref);
                if (footprintVisible) {
                    screen.removePreference(footprintPref);
                }
                screen.removePreference(vgRecommendPref);
                screen.removePreference(policyCategory);
                screen.addPreference(privacyPref);
                screen.addPreference(agreementPref);
                screen.addPreference(deviceIdPref);
            } else {
                getActivity().setTitle(R.string.app_name);
                screen.addPreference(lockScreenPref);
                screen.addPreference(interestScreenPref);
                screen.addPreference(destinationRecogPref);
                if (footprintVisible) {
                    screen.addPreference(footprintPref);
                }
                screen.addPreference(vgRecommendPref);
                screen.addPreference(policyCategory);
                screen.removePreference(privacyPref);
                screen.removePreference(agreementPref);
                screen.removePreference(deviceIdPref);
                // On the main page the lock-screen and interest toggles stay only when
                // isSupportedVersion() is false. Lock screen is then re-read with a default of
                // true, replacing the onCreate value, and interest stays only with support_aod.
                // E.g. supported version: both removed; unsupported without AOD: only lock screen
                // remains.
                if (NotificationHelper.isSupportedVersion()) {
                    screen.removePreference(lockScreenPref);
                    screen.removePreference(interestScreenPref);
                } else {
                    lockScreenPref.setChecked(SPUtils.getBoolean("key_display_lock_screen", true));
                    if (FeatureParser.getBoolean("support_aod", false)) {
                        interestScreenPref.setChecked(SPUtils.getBoolean("key_display_interest_screen", true));
                    } else {
                        screen.removePreference(interestScreenPref);
                    }
                }
            }
        }

        /**
         * Static accessors used by FootprintConfigListener and QuerySettingsCallback.
         */
        public static void setFootprintVisible(SettingFragment fragment, boolean visible) {
            fragment.footprintVisible = visible;
        }

        public static boolean isFootprintVisible(SettingFragment fragment) {
            return fragment.footprintVisible;
        }

        public static CheckBoxPreference getFootprintPref(SettingFragment fragment) {
            return fragment.footprintPref;
        }

        public static CheckBoxPreference getDestinationRecogPref(SettingFragment fragment) {
            return fragment.destinationRecogPref;
        }

        public static CheckBoxPreference getVgRecommendPref(SettingFragment fragment) {
            return fragment.vgRecommendPref;
        }

        /**
         * Re-takes both baselines from the current checkbox states; after this, switching a toggle
         * back to these values clears pendingSync.
         */
        public static void syncCheckedStates(SettingFragment fragment) {
            fragment.captureCheckedStates();
        }

        /**
         * Called in onCreate, after the stored states are applied, and again when the server's
         * values arrive.
         */
        public final void captureCheckedStates() {
            destinationRecogChecked = destinationRecogPref.isChecked();
            vgRecommendChecked = vgRecommendPref.isChecked();
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Returns false for an empty or unknown key, so the click falls to default handling;
            // each handled key returns true.
            String key = preference.getKey();
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            switch (key) {
                case "key_about_trips":
                    // switch to the about page
                    updatePreferences(getPreferenceScreen(), true);
                    return true;
                case "key_privacy":
                    Context context = getContext();
                    // getContext() is null once the fragment is detached, and the link is then
                    // skipped.
                    if (context != null) {
                        ActionDispatcher.openUrl(context, NotificationHelper.privacyUrl());
                    }
                    break;
                case "key_agreement":
                    context = getContext();
                    if (context != null) {
                        ActionDispatcher.openUrl(context, NotificationHelper.agreementUrl());
                    }
                    break;
                case "key_get_device_id":
                    // Copies a device identifier chosen by nested defaultIfEmpty calls over the
                    // IMEI, OAID and VAID.
                    ClipboardManager clipboardManager
                            = (ClipboardManager) getActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("deviceId",
                            CommonUtils.defaultIfEmpty(CommonUtils.defaultIfEmpty(
                                    DeviceManager.getImei(), DeviceManager.getOaid()),
                                    DeviceManager.getVaid()));
                    // The success toast appears only when the clipboard service was obtained and
                    // the clip was set.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(clipData);
                        CommonUtils.showToastResId(R.string.setting_copy_success);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // An empty key rejects the change; any other key reaches return true at the end, so
            // the checkbox keeps the new state.
            String key = preference.getKey();
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            String statName = null;
            // Every preference registered with this listener is a CheckBoxPreference, so newValue
            // is a Boolean here.
            boolean checked = (Boolean)newValue;
            switch (key) {
                case "key_display_lock_screen":
                    statName = "lock_screen_display";
                    // Showing runs on the scheduler because it loads the current travel from the
                    // repository; cancelling happens right away on this thread.
                    if (checked) {
                        // display lock screen
                        TaskScheduler.enqueue(() -> {
                            TravelEntity item = new TravelEntity();
                            item.updateSelf(TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel());
                            // Trips that fail the type check show no notification.
                            if (!TravelEntity.isCorrectTripType(item)) {
                                return;
                            }
                            activity.runOnUiThread(() -> {
                                // The switch is checked again on the UI thread, so if the user
                                // turned it off while the travel was loading, no notification
                                // appears.
                                if (lockScreenPref.isChecked()) {
                                    TravelNotifier.getInstance(item, 1)
                                            .showTicketNotification();
                                }
                            });
                        });
                    } else {
                        // cancel lock screen
                        TravelNotifier.getInstanceById(1).cancelNotification();
                    }
                    // The interest toggle follows the lock-screen toggle: turning lock screen off
                    // both disables and unchecks it, and turning it on enables and checks it.
                    interestScreenPref.setEnabled(checked);
                    interestScreenPref.setChecked(checked);
                    break;
                case "key_display_interest_screen":
                    statName = "aod_display";
                    break;
                case "key_destination_recog":
                    statName = "destination_recog";
                    // pendingSync is true while either toggle differs from its baseline. E.g. with
                    // baselines destination false and recommendation true, checking destination
                    // gives true, and unchecking it again gives false because both match again.
                    pendingSync = (checked != destinationRecogChecked)
                            || (vgRecommendPref.isChecked() != vgRecommendChecked);
                    break;
                case "key_vg_recommend":
                    statName = "vg_recommend";
                    pendingSync = (checked != vgRecommendChecked)
                            || (destinationRecogPref.isChecked() != destinationRecogChecked);
                    break;
                case "key_footprint":
                    statName = "footprint";
                    if (checked) {
                        // Turning the footprint on opens a dialog first. Its answer sets the
                        // switch to whether the user agreed, and it can also check destination
                        // recognition.
                        FootprintActivity.showFootprintDialog(getContext(), false,
                                (footprintAgreed, enableDestinationRecog) -> {
                            footprintPref.setChecked(footprintAgreed);
                            if (enableDestinationRecog) {
                                destinationRecogPref.setChecked(true);
                            }
                        });
                    } else {
                        // Turning it off clears the agreement through removeSetting and removes
                        // the local agreement and first-load keys.
                        SPUtils.removeSetting(true, "sp_key_footprint_agreed");
                        SPUtils.removeKey("sp_key_footprint_agreed");
                        SPUtils.removeKey("sp_key_footprint_first_load");
                    }
                    break;
                default:
                    break;
            }
            // Footprint state lives in the agreement keys handled above, so only the other toggles
            // are stored under their own key.
            if (!"key_footprint".equals(key)) {
                SPUtils.putBoolean2(key, checked);
            }
            // statName stays null only for keys outside the switch; those are stored but not
            // tracked.
            if (statName != null) {
                NotificationHelper.trackIntEvent("settings", statName, "state",
                        checked ? 1 : 0);
            }
            return true;
        }

        @Override
        public void onStop() {
            super.onStop();
            // Several toggles between start and stop lead to a single sync request, and clearing
            // the flag keeps a later stop from asking again.
            if (pendingSync) {
                ConfigSyncWorker.requestSync(1);
                pendingSync = false;
            }
        }
    }
}
