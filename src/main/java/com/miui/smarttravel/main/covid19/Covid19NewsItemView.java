/*
 * A list row for one COVID-19 news entry. create inflates the row layout; bindViews finds the
 * title and time views and makes the whole row clickable; bind fills the texts and stores the
 * entry's actions. The click handler dispatches whatever actions were bound last, so a reused row
 * follows its newest entry.
 */
package com.miui.smarttravel.main.covid19;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.common.TravelStrings;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean.Information;

import java.util.List;

public class Covid19NewsItemView extends LinearLayout {

    public TextView titleView;
    public TextView timeView;

    public List<Action> actions;

    public static Covid19NewsItemView create(Context context) {
        // Inflated with no parent, so the root gets no layout params until it is added to a
        // container. The cast requires the layout's root element to be this class.
        Covid19NewsItemView itemView = (Covid19NewsItemView) LayoutInflater.from(context)
                .inflate(R.layout.layout_covid19_news_item, null);
        itemView.bindViews(itemView);

        return itemView;
    }

    /**
     * Must run before bind, because bind writes into the views found here.
     */
    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.covid19_news_item_title);
        timeView = view.findViewById(R.id.covid19_news_item_time);

        setOnClickListener(v -> {
            ActionDispatcher.dispatchActions(v.getContext(), actions);
            NotificationHelper.trackStringEvent("covid19", "click", "news_card", "news_item");
        });
    }

    public Covid19NewsItemView(Context context) {
        super(context);
    }

    public Covid19NewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Covid19NewsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(Information information) {
        // A missing title or time shows the shared default text, so no stale text is left from an
        // earlier entry.
        titleView.setText(CommonUtils.orDefault(
                information.getTitle(), TravelStrings.defaultNoneTxt));
        timeView.setText(CommonUtils.orDefault(
                information.getTime(), TravelStrings.defaultNoneTxt));
        actions = information.getActions();
    }
}
