/*
 * Shows a card with two horizontal lists, recommended games and recommended videos, each with a
 * title row and a "more" link. initViews wires both lists, their adapters and the "more" links
 * once; bindData then fills or hides each section from a VGRecommend and logs a show event. The
 * action lists for the "more" links live in fields that bindData writes and the click handlers
 * read, so a link only has actions after a bind with a non-empty list. Each game item shows an
 * open or install button chosen by whether the item has an install target, and tapping it performs
 * that same choice.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.cards.listeners.VGRecommendGameClickListener;
import app.ui.cards.listeners.VGRecommendImageTarget;
import app.ui.cards.listeners.VGRecommendVideoClickListener;
import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.glide.options.GlideRequestBuilder;
import app.glide.options.ImageLoader;
import app.featured.BaseRecyclerAdapter;
import app.featured.LinearSpacingDecoration;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.trip.viewmodel.MainViewModel;

import app.resources.ActionDispatcher;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.VGRecommend;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.VGRecommendBean;

import java.util.List;

/**
 * 游戏视频推荐
 */

public class VGRecommendCard extends BaseCardLayout<VGRecommend, MainViewModel> {
    public TextView topTipsView;
    public View gameTitleLayout;
    public View videoTitleLayout;
    public TextView gameTitleView;
    public TextView videoTitleView;
    public RecyclerView videoListView;
    public RecyclerView gameListView;
    /**
     * Actions run by the video "more" link; null until bindData sees a non-empty video list, and
     * kept as they were when a later bind hides the section.
     */
    public List<Action> videoMoreActions;
    /**
     * Actions run by the game "more" link; set under the same rule as the video actions.
     */
    public List<Action> gameMoreActions;
    public GameAdapter gameAdapter;
    public VideoAdapter videoAdapter;

    public VGRecommendCard(Context context) {
        super(context, null, 0);
    }

    public VGRecommendCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public VGRecommendCard(Context context, AttributeSet attrs, int padding) {
        super(context, attrs, padding);
    }

    /**
     * Looks up the card's views, gives both lists a horizontal linear layout with spacing, and
     * attaches the adapters and click listeners; bindData reads these fields, so this must run
     * first.
     */
    @Override
    public void initViews() {
        topTipsView = findViewById(R.id.vgr_card_top_tips);
        gameTitleLayout = findViewById(R.id.vgr_game_title_lyt);
        videoTitleLayout = findViewById(R.id.vgr_video_title_lyt);
        gameTitleView = findViewById(R.id.vgr_game_title_tv);
        videoTitleView = findViewById(R.id.vgr_video_title_tv);
        gameListView = findViewById(R.id.vgr_game_list);
        videoListView = findViewById(R.id.vgr_video_list);
        gameListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        videoListView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        gameListView.addItemDecoration(new LinearSpacingDecoration(30, 60));
        videoListView.addItemDecoration(new LinearSpacingDecoration(30, 60));
        gameAdapter = new GameAdapter(activity);
        videoAdapter = new VideoAdapter(activity);
        // Each item-click listener is given this card, so item taps can reach the card's state.
        gameAdapter.listener = new VGRecommendGameClickListener(this);
        videoAdapter.listener = new VGRecommendVideoClickListener(this);
        gameListView.setAdapter(gameAdapter);
        videoListView.setAdapter(videoAdapter);
        ((TextView) findViewById(R.id.vgr_game_title_more)).setOnClickListener(v -> {
            // Dispatches whatever list the last bind stored; the link's own text is appended to
            // the event type, so a link reading "More" logs "app_More".
            ActionDispatcher.dispatchActions(activity, gameMoreActions);
            NotificationHelper.trackStringEvent("vg_recommend", "click", "type", "app_" + ((TextView)v).getText());
            StatCounter.countSecondary(19);
        });
        ((TextView) findViewById(R.id.vgr_video_title_more)).setOnClickListener(v -> {
            // Same as the game link, but with the video action list and a "video_" prefix in the
            // logged type.
            ActionDispatcher.dispatchActions(activity, videoMoreActions);
            NotificationHelper.trackStringEvent("vg_recommend", "click", "type", "video_" + ((TextView)v).getText());
            StatCounter.countSecondary(19);
        });
    }

    /**
     * Each section is shown only when its item list is non-null and non-empty; otherwise its title
     * row and list are both set to GONE.
     */
    @Override
    public void bindData(VGRecommend data) {
        setTextPair(topTipsView, data.getTopTitle(), data.getTitle());
        if (data.getGameListItem() != null && !data.getGameListItem().isEmpty()) {
            gameTitleLayout.setVisibility(VISIBLE);
            gameListView.setVisibility(VISIBLE);
            setTextSimple(gameTitleView, data.getGameTitle());
            // Stored before the items are appended, so the "more" link runs this bind's actions.
            gameMoreActions = data.getGameMoreAction();
            gameAdapter.appendItems(data.getGameListItem());
        } else {
            gameTitleLayout.setVisibility(GONE);
            gameListView.setVisibility(GONE);
        }

        if (data.getVideoListItem() != null && !data.getVideoListItem().isEmpty()) {
            videoTitleLayout.setVisibility(VISIBLE);
            videoListView.setVisibility(VISIBLE);
            setTextSimple(videoTitleView, data.getVideoTitle());
            videoMoreActions = data.getVideoMoreAction();
            videoAdapter.appendItems(data.getVideoListItem());
        } else {
            videoTitleLayout.setVisibility(GONE);
            videoListView.setVisibility(GONE);
        }
        // Logged once per bind, even when both sections are hidden.
        NotificationHelper.trackStringEvent("vg_recommend", "show", "type", "card");
        StatCounter.countPrimary(19);
    }

    /**
     * Builds video tiles: a rounded thumbnail, a title, a category tag and a score.
     */
    private static class VideoAdapter extends BaseRecyclerAdapter {

        public VideoAdapter(Context activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(inflater.inflate(R.layout.item_vgr_video, parent, false));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, Object itemData, int position) {
            VGRecommendBean.Video.VideoListItem itemDataBean = (VGRecommendBean.Video.VideoListItem) itemData;
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            // CenterCrop runs before RoundedCorners(28), so the corners are cut on the cropped
            // frame that fills the view rather than on the source image.
            ImageLoader.with(context).load(itemDataBean.getImage())
                    .transform(new Transformation[]{new CenterCrop(), new RoundedCorners(28)})
                    .placeholder(R.drawable.vgr_video_item_empty_bg).into(VideoViewHolder.getThumb(viewHolder));
            // The title is used both as the shown text and as the content description, with the
            // same default text as the fallback for each.
            CommonUtils.setTextWithDescription(VideoViewHolder.getTitleView(viewHolder), itemDataBean.getTitle(),
                    TravelStrings.defaultNoneTxt, itemDataBean.getTitle(), TravelStrings.defaultNoneTxt);
            bindText(VideoViewHolder.getTagView(viewHolder), itemDataBean.getCategory(), VideoViewHolder.getTagView(viewHolder));
            bindText(VideoViewHolder.getScoreView(viewHolder), itemDataBean.getScore(), VideoViewHolder.getScoreView(viewHolder));
        }

        private static class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;
            public TextView titleView;
            public TextView tagView;
            public TextView scoreView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.vgr_video_item_bg);
                titleView = itemView.findViewById(R.id.vgr_video_item_title);
                tagView = itemView.findViewById(R.id.vgr_video_item_tag);
                scoreView = itemView.findViewById(R.id.vgr_video_item_score);
                itemView.findViewById(R.id.vgr_video_item_btn);
            }

            public static ImageView getThumb(VideoViewHolder holder) {
                return holder.thumbView;
            }

            public static TextView getTitleView(VideoViewHolder holder) {
                return holder.titleView;
            }

            public static TextView getTagView(VideoViewHolder holder) {
                return holder.tagView;
            }

            public static TextView getScoreView(VideoViewHolder holder) {
                return holder.scoreView;
            }
        }
    }

    /**
     * Builds game tiles: a rounded icon, a title and an open/install button.
     */
    public static class GameAdapter extends BaseRecyclerAdapter {

        public GameAdapter(Context activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new GameViewHolder(inflater.inflate(R.layout.item_vgr_game, parent, false));
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, Object itemData, int position) {
            VGRecommendBean.Game.GameListItem data = (VGRecommendBean.Game.GameListItem) itemData;
            GameViewHolder viewHolder = (GameViewHolder) holder;
            CommonUtils.setTextWithDescription(viewHolder.titleView, data.getTitle(), TravelStrings.defaultNoneTxt, data.getTitle(), TravelStrings.defaultNoneTxt);
            // A null install target means the button says open; any other value means install. The
            // click handler below repeats this test, so the label and the action always agree.
            String buttonText = getString(data.getInstallTarget() == null ? R.string.desc_open : R.string.desc_install);
            CommonUtils.setTextWithDescription(viewHolder.buttonView, buttonText, "", buttonText, "");
            // A new listener is set on every bind, which replaces the one a recycled holder kept
            // from an earlier item.
            viewHolder.buttonView.setOnClickListener(v -> {
                String eventName;
                if (null == data.getInstallTarget()) {
                    // Open path: launches the app by the item's package name.
                    ActionDispatcher.launchApp(context, data.getPackageName());
                    eventName = "app_item_open";
                } else {
                    ActionDispatcher.dispatchActions(context, data.getInstallTarget());
                    eventName = "app_item_install";
                }
                NotificationHelper.trackStringEvent("vg_recommend", "click", "type", eventName);
                StatCounter.countSecondary(19);
            });
            // Requested as a Bitmap and delivered to a VGRecommendImageTarget that gets the
            // adapter, the icon view and the holder, not loaded straight into the ImageView.
            GlideRequestBuilder<Bitmap> request = ImageLoader.with(context).asBitmap();
            request.load(data.getIcon());
            request.transform(new Transformation[]{new CenterCrop(), new RoundedCorners(28)})
                    .placeholder(R.drawable.vgr_game_item_empty_bg).into(new VGRecommendImageTarget(this, viewHolder.iconView, viewHolder));

        }

        /**
         * Holds the views of one game tile; backgroundCard is looked up here but not used in
         * bindItem.
         */
        public static class GameViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public CardView backgroundCard;
            public TextView titleView;
            public TextView buttonView;
            public GameViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.vgr_game_item_icon);
                backgroundCard = itemView.findViewById(R.id.vgr_game_item_bg);
                titleView = itemView.findViewById(R.id.vgr_game_item_title);
                buttonView = itemView.findViewById(R.id.vgr_game_item_btn);
            }
        }
    }

}
