/*
 * Inflates a tip row from its layout and caches the title and content text views once. It then
 * fills those views from a tips item. bindItem needs the views that initViews looks up; the static
 * inflate factory runs initViews for you. A view built only through one of the constructors keeps
 * null views until initViews is called on it.
 */
package com.miui.smarttravel.main.traveltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.TravelStrings;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.net.bean.TravelTipsBean;

public class TravelTipsView extends LinearLayout {
    // 标题
    public TextView titleView;
    // 内容
    public TextView contentView;

    public TravelTipsView(Context context) {
        super(context);
    }

    public TravelTipsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TravelTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TravelTipsView inflate(Context context) {
        // The cast succeeds only if the root element of the layout is this class. Passing a null
        // parent means the layout params of the root are not resolved against any container.
        TravelTipsView travelTipsView = (TravelTipsView) LayoutInflater.from(context).inflate(R.layout.layout_travel_tips_item, null);
        travelTipsView.initViews(travelTipsView);
        return travelTipsView;
    }

    public final void initViews(View messageView) {
        titleView = messageView.findViewById(R.id.tv_tips_title);
        contentView = messageView.findViewById(R.id.tv_tips_item_content);
    }

    public void bindItem(TravelTipsBean.TipsItem item) {
        // Title and content both pass through defaultIfEmpty with the same
        // TravelStrings.defaultNoneTxt fallback argument.
        titleView.setText(CommonUtils.defaultIfEmpty(item.getTitle(), TravelStrings.defaultNoneTxt));
        contentView.setText(CommonUtils.defaultIfEmpty(item.getContent(), TravelStrings.defaultNoneTxt));
    }
}
