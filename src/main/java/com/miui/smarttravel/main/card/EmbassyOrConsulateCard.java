/*
 * Shows an embassy or consulate's name, address, working hours, website and phone numbers.
 * initViews caches the views, handles website clicks and prepares phone-entry layout params, text
 * size and colour in public fields. bindData fills each row, clears the phone container and hands
 * the phone list to an EmbassyTextLoadTask on TaskScheduler. showCallDialog reads phoneNumber and
 * shows one reused dialog that dials it, and onPause dismisses that dialog.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.footprint.util.CommonUtils;
import app.navigate.NavigateManager;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.resources.ActionDispatcher;
import app.scheduler.TaskScheduler;
import app.trip.viewmodel.MainViewModel;
import app.ui.cards.listeners.EmbassyTextLoadTask;

import androidx.core.content.ContextCompat;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.Embassy;
import com.miui.smarttravel.net.bean.EmbassyBean;

import java.util.List;

import miui.app.AlertDialog;

public class EmbassyOrConsulateCard extends BaseCardLayout<Embassy, MainViewModel> {

    public TextView titleView;
    public TextView nameView;
    public TextView addressView;
    public TextView websiteView;
    public TextView workTimeView;
    public LinearLayout phoneContainer;
    /**
     * The number shown and dialled by showCallDialog. A null or empty value makes showCallDialog
     * return without doing anything.
     */
    public String phoneNumber;
    public int phoneTextColor;
    public float textSize;
    public LinearLayout.LayoutParams phoneLayoutParams;

    public View addressLayout;
    public View phoneLayout;
    public View workTimeLayout;
    public View websiteLayout;

    /**
     * These three labels are loaded from resources the first time the dialog is built, and only if
     * they are still empty.
     */
    public String callUpText;
    public String cancelText;
    public String callText;

    /**
     * Built once and then reused. Only its message changes between showings.
     */
    public AlertDialog phoneDialog;

    public EmbassyOrConsulateCard(Context context) {
        super(context, null, 0);
    }

    public EmbassyOrConsulateCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public EmbassyOrConsulateCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_embassy_title);
        titleView = findViewById(R.id.main_card_title_tv);
        nameView = findViewById(R.id.embassy_name_text);
        addressView = findViewById(R.id.embassy_address_txv);
        workTimeView = findViewById(R.id.embassy_work_time);
        phoneContainer = findViewById(R.id.lyt_phone);
        websiteView = findViewById(R.id.embassy_official_website);
        addressLayout = findViewById(R.id.embassy_address_lyt);
        workTimeLayout = findViewById(R.id.embassy_work_time_lyt);
        phoneLayout = findViewById(R.id.embassy_phone_lyt);
        websiteLayout = findViewById(R.id.embassy_official_website_lyt);

        websiteView.setOnClickListener(v -> {
            String website = ((TextView)v).getText().toString();
            if (!TextUtils.isEmpty(website)) {
                if (!NavigateManager.isHttpUrl(website)) {
                    website = "http://" + website;
                }
                ActionDispatcher.openUrl(activity, website);
            }
            NotificationHelper.trackStringEvent("embassy", "click",
                    "type", "web");
            StatCounter.countSecondary(9);
        });
        phoneLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the top margin is set, from embassy_phone_margin_top. The other sides stay zero.
        phoneLayoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.embassy_phone_margin_top), 0, 0);
        textSize = getResources().getDimension(R.dimen.embassy_content_title_text_size);
        phoneTextColor = ContextCompat.getColor(activity, R.color.embassy_phone_text_color);
    }

    @Override
    public void bindData(Embassy data) {
        setTextPair(titleView, data.getTitle(), getStringRes(R.string.embassy_card_title));

        EmbassyBean embassyBean = data.getEmbassyBean();
        setTextWithView(nameView, embassyBean.getTitle(), nameView);
        setTextWithView(addressView, embassyBean.getAddress(), addressLayout);
        setTextWithView(workTimeView, embassyBean.getWorkingTime(), workTimeLayout);

        setTextWithView(websiteView, embassyBean.getWebsite(), websiteLayout);

        List<String> phone = embassyBean.getPhone();
        // Phone entries from an earlier binding are removed first, so rebinding the card does not
        // stack the old numbers on top of the new ones.
        if (phoneContainer.getChildCount() > 0) {
            phoneContainer.removeAllViews();
        }
        // A null or empty phone list hides the whole phone row and returns before any task is
        // started.
        if (phone == null || phone.isEmpty()) {
            phoneLayout.setVisibility(View.GONE);
            return;
        }
        phoneLayout.setVisibility(View.VISIBLE);

        // The card and the phone list are handed to EmbassyTextLoadTask, which TaskScheduler runs.
        TaskScheduler.executeTask(new EmbassyTextLoadTask(this, phone));
    }

    public void showCallDialog() {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        // Lazy creation: the first call builds the dialog, and later calls only update its
        // message.
        if (phoneDialog == null) {
            if (TextUtils.isEmpty(callUpText)) {
                callUpText = getStringRes(R.string.embassy_weather_call_up);
            }
            if (TextUtils.isEmpty(cancelText)) {
                cancelText = getStringRes(R.string.dialog_cancel);
            }
            if (TextUtils.isEmpty(callText)) {
                callText = getStringRes(R.string.embassy_call);
            }

            phoneDialog = new AlertDialog.Builder(activity).setTitle(callUpText)
                    .setPositiveButton(callText, (d, which) -> {
                        // phoneNumber is read when the button is clicked, so the dialog dials the
                        // number set by the latest showCallDialog call rather than the one it was
                        // built with.
                        ActionDispatcher.openUrl(activity, "tel:" + phoneNumber);
                        NotificationHelper.trackSimpleEvent("embassy",
                                "dial_confirm_click");
                    }).setNegativeButton(cancelText, (d, which) -> {
                        CommonUtils.cancelDialog(activity, phoneDialog);
                        NotificationHelper.trackSimpleEvent("embassy",
                                "dial_cancel");
                    }).create();
        }
        // The message is reset on every call because the dialog object is reused across numbers.
        phoneDialog.setMessage(phoneNumber);
        CommonUtils.showDialog(activity, phoneDialog);

        NotificationHelper.trackStringEvent("embassy",
                "click", "type", "phone");
        StatCounter.countSecondary(9);
    }

    @Override
    public void onPause() {
        // Dismisses the call dialog when the card is paused so that it is not left showing.
        CommonUtils.cancelDialog(activity, phoneDialog);
    }
}
