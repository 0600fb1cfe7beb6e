/*
 * Handles taps on COVID-19 news card menu entries. It runs the tapped menu's actions through
 * ActionDispatcher with the view's context, then records a click event carrying the menu title and
 * bumps secondary counter 18.
 */
package app.ui.cards.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.main.card.Covid19EpidemicNewsCard;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;

public class Covid19MenuClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public Covid19MenuClickListener(Covid19EpidemicNewsCard covid19EpidemicNewsCard) {
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        // The item data must be a Covid19EpidemicNewsBean.Menu; the card passed to the constructor
        // is not kept.
        Covid19EpidemicNewsBean.Menu menu = (Covid19EpidemicNewsBean.Menu) data;
        ActionDispatcher.handleActions(view.getContext(), menu.getActions());
        NotificationHelper.trackStringEvent("covid19", "click", "news_card", menu.getTitle());
        StatCounter.countSecondary(Integer.valueOf(18));
    }
}
