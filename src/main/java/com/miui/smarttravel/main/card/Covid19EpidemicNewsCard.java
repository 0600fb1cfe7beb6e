/*
 * Shows epidemic news as a flipper of headlines above a three-column grid of menu shortcuts.
 * initViews builds the grid and its MenuAdapter and attaches a Covid19MenuClickListener that holds
 * this card. bindData feeds news items to the flipper and menus to the adapter. The start, stop
 * and destroy callbacks resume, pause and reset the flipper, and MenuAdapter turns each
 * Covid19EpidemicNewsBean.Menu into an icon and a title.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.featured.BaseRecyclerAdapter;
import app.featured.GridSpacingDecoration;
import app.footprint.util.CommonUtils;
import app.ui.cards.listeners.Covid19MenuClickListener;
import app.glide.options.ImageLoader;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.Covid19EpidemicNews;
import com.miui.smarttravel.main.covid19.Covid19ViewsFlipper;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;

public class Covid19EpidemicNewsCard extends BaseCardLayout<Covid19EpidemicNews, MainViewModel> {

	public TextView titleText;
	public RecyclerView menuList;
	public MenuAdapter menuAdapter;
	public Covid19ViewsFlipper newsFlipper;
	public Covid19EpidemicNewsCard(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public Covid19EpidemicNewsCard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Covid19EpidemicNewsCard(Context context) {
		super(context, null, 0);
	}

	@Override
	public void initViews() {
		ImageView titleIcon = findViewById(R.id.main_card_title_icon);
		titleIcon.setImageResource(R.drawable.ic_covid19_epidemic_news);

		titleText = findViewById(R.id.main_card_title_tv);
		
		newsFlipper = findViewById(R.id.covid19_news_flipper);
		
		menuList = findViewById(R.id.covid19_news_bottom_list);
		// Three columns per row, with the decoration adding spacing between the cells.
		menuList.setLayoutManager(new GridLayoutManager(activity, 3));
		menuList.addItemDecoration(new GridSpacingDecoration(99, 51));
		menuList.setAdapter(menuAdapter = new MenuAdapter(activity));
		menuAdapter.listener = new Covid19MenuClickListener(this);
	}

	@Override
	public void bindData(Covid19EpidemicNews data) {
		// The bundled card title string is passed as the alternative heading.
		setTextPair(titleText, data.getCardTitle(), getStringRes(R.string.covid19_news_card_title));

		newsFlipper.bindData(data.getNewsItems());

		// An empty menu list hides the grid; otherwise the grid is shown and the menus are handed
		// to appendItems.
		if (data.getMenus().isEmpty()){
			menuList.setVisibility(GONE);
		} else {
			menuList.setVisibility(VISIBLE);
			menuAdapter.appendItems(data.getMenus());
		}

		NotificationHelper.trackStringEvent("covid19", "show", "news_card", null);
		StatCounter.countPrimary(18);
	}

	/**
	 * Each of the three lifecycle hooks checks for null because newsFlipper is assigned only in
	 * initViews.
	 */
	@Override
	public void onDestroy() {
		if (newsFlipper != null)
			newsFlipper.reset();
	}

	@Override
	public void onStart() {
		if (newsFlipper != null)
			newsFlipper.resume();
	}

	@Override
	public void onStop() {
		if (newsFlipper != null)
			newsFlipper.pause();
	}

	/**
	 * Grid adapter for the menu shortcuts. Items arrive as plain Objects and bindItem casts them
	 * to Menu, so only Menu instances may be added.
	 */
	static class MenuAdapter extends BaseRecyclerAdapter {

		public MenuAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			return new MenuViewHolder(
					inflater.inflate(R.layout.item_covid19_news_bottom, parent, false));
		}

		@Override
		public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
			Covid19EpidemicNewsBean.Menu menu = (Covid19EpidemicNewsBean.Menu) item;
			MenuViewHolder h = (MenuViewHolder) holder;

			// Loads the icon from the menu's URL into the cell, with a placeholder drawable set
			// until the image is loaded.
			ImageLoader.with(context)
					.load(menu.getIconUrl())
					.placeholder(R.drawable.covid19_epidemic_dead_bg)
					.into(h.iconView);

			String title = menu.getTitle();
			// The same title is passed as both the visible text and its description.
			CommonUtils.setTextWithDescription(h.titleView, title, "", title, "");
		}

		private static class MenuViewHolder extends RecyclerView.ViewHolder {
			public ImageView iconView;
			public TextView titleView;

			public MenuViewHolder(View itemView) {
				super(itemView);
				iconView = itemView.findViewById(R.id.covid19_news_bottom_img);
				titleView = itemView.findViewById(R.id.covid19_news_bottom_tv);
			}
		}
	}
}
