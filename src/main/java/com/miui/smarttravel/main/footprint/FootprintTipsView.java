/*
 * A LinearLayout that inflates the footprint tip layout into itself and uses showTips to display
 * the given text only during a fixed window after the tip first appeared. The first-shown time is
 * read through SPUtils with a fallback lookup, and it is recorded on the first call. Closing the
 * tip stores -1, which places every later call outside the window.
 */
package com.miui.smarttravel.main.footprint;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;

import com.miui.smarttravel.R;

/**
 * 足迹入口的Tip
 *
 */
public class FootprintTipsView extends LinearLayout {
    private TextView tipsContent;

    private View.OnClickListener clickListener;

    public View rootView;

    public FootprintTipsView(Context context) {
        this(context, null);
    }

    public FootprintTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootprintTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns this view, so rootView is the layout
        // itself holding the inflated children.
        rootView = inflater.inflate(R.layout.layout_footprint_tips, this, true);
    }

    public void showTips(String content) {
        long showTipTime = SPUtils.getLong("sp_key_footprint_show_tip_time");
        // Zero means nothing is stored under the plain key. The prefixed key is then read from
        // Settings.Global or the raw store, depending on useGlobalSettings.
        if (showTipTime == 0) {
            showTipTime = SPUtils.useGlobalSettings
                    ? Settings.Global.getLong(NotificationHelper.appContext.getContentResolver(),
                    SPUtils.keyPrefix + "sp_key_footprint_show_tip_time", 0L)
                    : SPUtils.getRawLong(SPUtils.keyPrefix + "sp_key_footprint_show_tip_time", 0L);
        }
        // A value that is still zero means the tip has never been shown, so the window starts now.
        if (showTipTime == 0) {
            showTipTime = System.currentTimeMillis();
            CommonUtils.saveShowTipTime(showTipTime);
        }
        // The tip stays for three days after it first appeared; -1 marks it as closed
        if (System.currentTimeMillis() - showTipTime <= 259200000L) {
            // Example: if the tip first showed at time T, a call at T plus two days gives
            // 172800000, which is within 259200000, so the tip shows. At T plus four days none of
            // this block runs and the visibility is left as it was.
            tipsContent = rootView.findViewById(R.id.footprint_tips_content);
            ImageView close = rootView.findViewById(R.id.footprint_tips_close);
            setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                    NotificationHelper.trackStringEvent("footprint", "click", "type", "tips_open");
                }
            });
            close.setOnClickListener(view -> {
                CommonUtils.saveShowTipTime(-1);
                setVisibility(GONE);
                NotificationHelper.trackStringEvent("footprint", "click", "type", "tips_close");
            });
            // The show event is logged before the empty check, so it is recorded even when empty
            // content hides the view.
            NotificationHelper.trackStringEvent("footprint", "show", "type", "tips");
            if (TextUtils.isEmpty(content)) {
                setVisibility(GONE);
                return;
            }
            // 展示现在tip
            if (tipsContent != null) {
                setVisibility(VISIBLE);
                tipsContent.setText(content);
            }
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
