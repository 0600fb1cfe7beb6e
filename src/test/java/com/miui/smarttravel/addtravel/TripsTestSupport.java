package com.miui.smarttravel.addtravel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miui.smarttravel.R;
import com.miui.smarttravel.support.utils.permission.PermissionConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the trip-list and add-trip tests share beside TripTestEnv: the permissions granted, the
 * user's taps on the screens, and the trips read from the backend stand-in's replies.
 */
public final class TripsTestSupport {
    private TripsTestSupport() {
    }

    /**
     * Beside TripTestEnv: grants what PermissionConfig asks for, so the screens build their UI
     * (onUserAgreed). The preferences the screens write are cleared by TripTestEnv before each test.
     */
    public static final class Screens extends ExternalResource {
        @Override
        protected void before() {
            PermissionConfig.ensureLoaded();
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            app.grantPermissions(PermissionConfig.requiredPermissions);
            app.grantPermissions(PermissionConfig.optionalPermissions);
        }
    }

    public static LocalDate tomorrow() {
        return LocalDate.now().plusDays(1);
    }

    public static void type(Activity activity, int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the date in AddTravelActivity's date dialog, as the user does. */
    public static void pickDate(Activity activity, LocalDate date) {
        activity.findViewById(R.id.add_travel_date).performClick();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void clickPositive(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row's holder, laying the list out first when it has not been laid out yet. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder;
    }

    /** The tripInfo of each trip in a trip/list or manual_upload reply. */
    public static List<JsonObject> trips(String reply) {
        JsonElement data = JsonParser.parseString(reply).getAsJsonObject().get("data");
        List<JsonObject> trips = new ArrayList<>();
        if (data.isJsonObject()) {
            trips.add(data.getAsJsonObject());
        } else {
            for (JsonElement e : data.getAsJsonArray()) {
                trips.add(e.getAsJsonObject().getAsJsonObject("tripInfo"));
            }
        }
        return trips;
    }
}
