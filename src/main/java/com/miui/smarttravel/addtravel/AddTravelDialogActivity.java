/*
 * Chooser screen for adding a flight or a train trip. After consent, it shows the chooser dialog
 * only when DataCompatHelper.isGarriDorCleared is true; otherwise it may toast a tip and finishes
 * at once. Cancelling the dialog finishes the activity, and each click inside the dialog cancels
 * it after the choice opens its search screen.
 */
package com.miui.smarttravel.addtravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.footprint.util.CommonUtils;
import app.footprint.util.NetworkUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.BaseActivity;
import com.miui.smarttravel.data.DataCompatHelper;

import miui.app.AlertDialog;

public class AddTravelDialogActivity extends BaseActivity {

    public AddTravelDialog dialog;

    @Override
    public void onUserAgreed() {
        if (DataCompatHelper.isGarriDorCleared()) {
            dialog = new AddTravelDialog(this);
            // Every way the dialog is cancelled, including the cancel() after any click, finishes
            // this activity.
            dialog.setOnCancelListener((dialog) -> finish());
            CommonUtils.showDialog(this, dialog);
            return;
        }

        // isMapSdkReady true gives the intercept tip. False gives the local tip, unless the URI's
        // src parameter equals "app".
        if (NetworkUtils.isMapSdkReady()) {
            CommonUtils.showToastResId(R.string.network_error_intercept);
        } else {
            Intent intent = getIntent();
            // The local error tip is not shown when the request comes from the app itself.
            boolean z = intent == null || intent.getData() == null || !"app".equals(intent.getData().getQueryParameter("src"));
            if (z) {
                CommonUtils.showToastResId(R.string.network_error_tip_local);
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity; the field is cleared after.
        CommonUtils.dismissDialog(this, dialog);
        dialog = null;
    }

    public static class AddTravelDialog extends AlertDialog implements View.OnClickListener {

        public AddTravelDialog(Context context) {
            super(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_add_travel_dialog);
            LinearLayout addTravelFlightLayout = findViewById(R.id.add_dialog_choose_flight);
            LinearLayout addTravelTrainLayout = findViewById(R.id.add_dialog_choose_train);
            View addTravelFlightImage = findViewById(R.id.add_dialog_choose_flight_iv);
            View addTravelTrainImage = findViewById(R.id.add_dialog_choose_train_iv);
            View closeView = findViewById(R.id.add_dialog_close);

            addTravelFlightLayout.setOnClickListener(this);
            addTravelTrainLayout.setOnClickListener(this);
            closeView.setOnClickListener(this);

            CommonUtils.bindTouchStyle(addTravelFlightLayout, addTravelFlightImage);
            CommonUtils.bindTouchStyle(addTravelTrainLayout, addTravelTrainImage);
        }

        @Override
        public void onClick(View v) {
            // The close view matches no case but still reaches cancel(), as do both choices, so
            // every click closes the dialog and finishes the activity through the cancel listener.
            switch (v.getId()) {
                case R.id.add_dialog_choose_flight:
                    AddTravelActivity.openFlightSearch(getContext());
                    break;
                case R.id.add_dialog_choose_train:
                    AddTravelActivity.openTrainSearch(getContext());
                    break;
            }
            cancel();
        }
    }
}
