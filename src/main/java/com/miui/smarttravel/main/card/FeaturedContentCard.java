/*
 * Shows featured content for a city, using one of two layouts chosen by the bean's type. FOOD,
 * HOTEL and ATTRACTIONS use a looping single-item carousel with indicator dots, set up by
 * bindSingleLayout. MIX uses three fixed image tiles. bindData stores the bean in
 * featuredContentBean, sets the title and the optional "more" button. Every click handler
 * dispatches the item's actions and logs the click through trackClick, which reads the type from
 * the stored bean. Carousel positions are reduced modulo the real item count before they index
 * items or indicator dots.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseFeaturedAdapter;
import app.glide.options.GlideRequestBuilder;
import app.glide.options.ImageLoader;
import app.main.cards.FeaturedContentAdapter;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.resources.ActionDispatcher;
import app.scheduler.TaskScheduler;
import app.trip.viewmodel.MainViewModel;
import app.ui.cards.listeners.FeaturedIndicatorLoadTask;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.AutoLoopLayout;
import com.miui.smarttravel.data.uidata.FeaturedContent;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.FeaturedContentBean;
import com.xiaomi.stat.MiStatParams;

import java.util.List;

public class FeaturedContentCard extends BaseCardLayout<FeaturedContent, MainViewModel> {

    public TextView                   titleView;
    public TextView                   moreView;

    public LinearLayout               multiRoot;
    public RelativeLayout             topContainer;
    public ImageView                  topImage;
    public TextView                   topDesc;
    public RelativeLayout             leftContainer;
    public ImageView                  leftImage;
    public TextView                   leftDesc;
    public RelativeLayout             rightContainer;
    public ImageView                  rightImage;
    public TextView                   rightDesc;

    public LinearLayout               singleRoot;
    public AutoLoopLayout             singleLoop;
    public LinearLayout               indicatorLayout;
    /**
     * Re-read from featured_single_indicator_item_margin_end each time bindSingleLayout runs.
     */
    public int                        singleMarginEnd;

    /**
     * Corner radius in pixels, read once in initViews and applied by loadImage.
     */
    public int                        imageRadius;
    public FeaturedContentAdapter     singleAdapter;
    /**
     * Replaced on every bindData call. Click and tracking callbacks read it when they fire, so
     * they use the most recently bound bean.
     */
    public FeaturedContentBean        featuredContentBean;

    public FeaturedContentCard(Context context) {
        super(context, null, 0);
    }

    public FeaturedContentCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FeaturedContentCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        ImageView icon = findViewById(R.id.main_card_title_icon);
        icon.setImageResource(R.drawable.ic_featured_content);
        titleView = findViewById(R.id.main_card_title_tv);
        moreView = findViewById(R.id.main_card_title_more);

        multiRoot = findViewById(R.id.featured_multi_root);
        topContainer = findViewById(R.id.featured_multi_top_container);
        topImage = findViewById(R.id.featured_multi_top);
        topDesc = findViewById(R.id.featured_multi_top_desc);
        leftContainer = findViewById(R.id.featured_multi_left_container);
        leftImage = findViewById(R.id.featured_multi_left);
        leftDesc = findViewById(R.id.featured_multi_left_desc);
        rightContainer = findViewById(R.id.featured_multi_right_container);
        rightImage = findViewById(R.id.featured_multi_right);
        rightDesc = findViewById(R.id.featured_multi_right_desc);

        singleRoot = findViewById(R.id.featured_single_root);
        singleLoop = findViewById(R.id.featured_single_loop);
        indicatorLayout = findViewById(R.id.featured_single_indicator);

        imageRadius = activity.getResources().getDimensionPixelSize(R.dimen.featured_img_radius);
    }

    @Override
    public void bindData(FeaturedContent data) {
        featuredContentBean = data.getFeaturedContentBean();
        String title = data.getTitle();
        // When the city is empty, the title stays as data.getTitle() and neither layout's
        // visibility is changed.
        if (!TextUtils.isEmpty(featuredContentBean.getCity())) {
            // The mixed title is the default. Each single-type case overwrites it, and MIX keeps
            // it.
            title = getFormattedString(R.string.featured_title_mix, featuredContentBean.getCity());
            switch (featuredContentBean.getTypeDesc()) {
                case FOOD:
                    bindSingleLayout();
                    title = getFormattedString(R.string.featured_title_food, featuredContentBean.getCity());
                    break;
                case HOTEL:
                    bindSingleLayout();
                    title = getFormattedString(R.string.featured_title_hotel, featuredContentBean.getCity());
                    break;
                case ATTRACTIONS:
                    bindSingleLayout();
                    title = getFormattedString(R.string.featured_title_attractions, featuredContentBean.getCity());
                    break;
                case MIX:
                    multiRoot.setVisibility(View.VISIBLE);
                    singleRoot.setVisibility(View.GONE);
                    List<FeaturedContentBean.Item> dataList = featuredContentBean.getDataList();
                    // MIX needs at least three items. With fewer, the multi layout is still made
                    // visible, but none of the three tiles is rebound.
                    if (dataList == null || dataList.size() < 3) {
                        break;
                    }

                    // The tiles map to fixed indices: top is 0, left is 1 and right is 2. Each
                    // listener captures its own item.
                    FeaturedContentBean.Item top = dataList.get(0);
                    setTextWithView(topDesc, top.getName(), topDesc);
                    loadImage(topImage, top.getImageUrl());
                    topContainer.setOnClickListener(v -> {
                        List<Action> actions = top.getActions();
                        ActionDispatcher.dispatchActions(activity, actions);
                        trackClick("multi-top");
                    });

                    FeaturedContentBean.Item left = dataList.get(1);
                    setTextWithView(leftDesc, left.getName(), leftDesc);
                    loadImage(leftImage, left.getImageUrl());
                    leftContainer.setOnClickListener(v -> {
                        List<Action> actions = left.getActions();
                        ActionDispatcher.dispatchActions(activity, actions);
                        trackClick("multi-left");
                    });

                    FeaturedContentBean.Item right = dataList.get(2);
                    setTextWithView(rightDesc, right.getName(), rightDesc);
                    loadImage(rightImage, right.getImageUrl());
                    rightContainer.setOnClickListener(v -> {
                        List<Action> actions = right.getActions();
                        ActionDispatcher.dispatchActions(activity, actions);
                        trackClick("multi-right");
                    });
                    break;
            }
        }
        setTextSimple(titleView, title);

        // A null more button hides the view. Otherwise a click dispatches its actions and logs the
        // bean's type.
        FeaturedContentBean.MoreBtn moreBtn = featuredContentBean.getMoreBtn();
        // When there is no more button, the view is hidden.
        if (moreBtn != null) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(v -> {
                List<Action> actions = moreBtn.getActions();
                ActionDispatcher.dispatchActions(activity, actions);
                NotificationHelper.trackStringEvent("featured_content",
                        "learn_more_click", "type",
                        featuredContentBean.getTypeDesc().toString());
            });
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the carousel, refreshes its adapter and listeners, and rebuilds the indicator
     * dots for the current bean.
     */
    public final void bindSingleLayout() {
        singleMarginEnd = activity.getResources().getDimensionPixelOffset(
                R.dimen.featured_single_indicator_item_margin_end);
        multiRoot.setVisibility(View.GONE);
        singleRoot.setVisibility(View.VISIBLE);
        List<FeaturedContentBean.Item> dataList = featuredContentBean.getDataList();
        // The adapter is created once and kept across bindings. It is attached to singleLoop again
        // on each call, and its items list is replaced directly before notifyDataSetChanged.
        if (singleAdapter == null) {
            singleAdapter = new FeaturedContentAdapter(activity);
        }
        singleLoop.setAdapter(singleAdapter);
        singleAdapter.items = dataList;
        singleAdapter.notifyDataSetChanged();
        RecyclerView recyclerView = singleAdapter.recyclerView;
        // The adapter's recyclerView can be null, in which case the scroll is skipped. Otherwise
        // the list jumps to the adapter's start position.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(singleAdapter.getStartPosition());
        }
        singleAdapter.clickListener = new BaseFeaturedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BaseFeaturedAdapter adapter = singleAdapter;
                int realCount = adapter.getRealCount();
                // Carousel positions can exceed the item count, so they are reduced modulo
                // getRealCount(). For example, position 7 with 3 real items selects item 1. With
                // one item or none, the position is used unchanged.
                if (realCount > 1) {
                    position %= realCount;
                }
                FeaturedContentBean.Item item = (FeaturedContentBean.Item) adapter.items.get(position);
                List<Action> actions = item.getActions();
                ActionDispatcher.dispatchActions(activity, actions);
                trackClick("single");
            }
        };

        singleAdapter.pageListener = new BaseFeaturedAdapter.OnPageSettledListener() {
            @Override
            public void onPageSettled(int position) {
                int realCount = singleAdapter.getRealCount();
                // The indicator count is the same getRealCount() value. With 0 the guard needs
                // position <= -1, so nothing is touched.
                int indicatorCount = singleAdapter.getRealCount();
                if (realCount > 1) {
                    position %= realCount;
                }
                // The guard is position <= indicatorCount - 1. For example, with 4 dots and page
                // 10, position becomes 2: all four dots get the normal background and dot 2 gets
                // the selected one. This relies on indicatorLayout holding indicatorCount
                // children.
                if (indicatorCount >= 0 && position <= indicatorCount - 1) {
                    for (int i = 0; i < indicatorCount; i++) {
                        indicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.featured_single_indicator_bg);
                    }
                    indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.featured_single_indicator_select_bg);
                }
            }
        };

        // The old dots are removed synchronously. FeaturedIndicatorLoadTask then receives the card
        // and the item count.
        int indicatorCount = dataList.size();
        indicatorLayout.removeAllViews();
        TaskScheduler.executeTask(new FeaturedIndicatorLoadTask(this, indicatorCount));
    }

    /**
     * Logs a featured_content click with the bean's type and the given position, writing "-" for
     * either value if it is empty. It also adds to secondary counter 15.
     */
    public final void trackClick(String clickPosition) {
        MiStatParams params = new MiStatParams();
        String type = featuredContentBean.getTypeDesc().toString();
        params.putString("type", TextUtils.isEmpty(type) ? "-" : type);
        params.putString("click_position", TextUtils.isEmpty(clickPosition) ? "-" : clickPosition);

        NotificationHelper.trackEvent("featured_content",
                "click", params);
        StatCounter.countSecondary(15);
    }

    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bitmap that
     * fills the view.
     */
    public final void loadImage(ImageView imageView, String imgPath) {
        ((GlideRequestBuilder)ImageLoader.with(activity).asDrawable().load(imgPath))
                .transform(new CenterCrop(), new RoundedCorners(imageRadius)).into(imageView);
    }
}
