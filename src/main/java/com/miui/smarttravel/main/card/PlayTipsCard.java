/*
 * Shows a play-tips card with a title, a guide image and a list of guide items taken from a
 * PlayTipsBean. initViews finds the views and wires the click handlers, and bindData stores the
 * bean and fills the views from it. The guide image and the title's more link both route through
 * openGuide, which reads the stored bean. openGuide first tries the action's first path through
 * ActionDispatcher, and otherwise opens the second path in the in-app web view titled with the
 * default title.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import app.featured.StrokeRoundTransformation;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.glide.options.ImageLoader;
import app.main.cards.PlayTipsAdapter;
import app.ui.cards.listeners.PlayTipsClickListener;
import app.ui.cards.listeners.PlayTipsLayoutManager;
import app.trip.viewmodel.MainViewModel;

import app.resources.ActionDispatcher;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.webview.WebViewActivity;
import com.miui.smarttravel.data.uidata.PlayTips;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.PlayTipsBean;

import java.util.List;

public class PlayTipsCard extends BaseCardLayout<PlayTips, MainViewModel> {

    /**
     * Gets each bound bean's guide content in bindData; its click listener is built with a
     * reference back to this card.
     */
    public PlayTipsAdapter adapter;
    public ImageView guideImage;
    public TextView titleView;
    /**
     * Set by bindData and read by openGuide, so a guide click resolves the action of the most
     * recently bound tips.
     */
    public PlayTipsBean playTipsBean;
    public String defaultTitle;
    /**
     * Symbol placed between the default title and the guide title when bindData builds the card
     * title.
     */
    public String titleSeparator;

    public PlayTipsCard(Context context) {
        super(context, null, 0);
    }

    public PlayTipsCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initViews() {
        ImageView titleIcon = findViewById(R.id.main_card_title_icon);
        titleIcon.setImageResource(R.drawable.ic_play_tips_title);
        titleView = findViewById(R.id.main_card_title_tv);
        guideImage = findViewById(R.id.play_tips_guide_img);
        TextView titleMore = findViewById(R.id.main_card_title_more);
        RecyclerView listView = findViewById(R.id.play_tips_item_list);
        defaultTitle = getStringRes(R.string.play_tips_card_title);
        titleSeparator = getStringRes(R.string.symbol_center_dot);
        // The image and the more link navigate the same way but log different events; both add to
        // the same secondary counter with id 10.
        guideImage.setOnClickListener(v -> {
            openGuide();
            NotificationHelper.trackStringEvent("play_tips", "click", "click_position", "guide");
            StatCounter.countSecondary(10);
        });
        titleMore.setVisibility(VISIBLE);
        titleMore.setOnClickListener(v -> {
            openGuide();
            NotificationHelper.trackSimpleEvent("play_tips", "learn_more_click");
            StatCounter.countSecondary(10);
        });
        adapter = new PlayTipsAdapter(activity);
        listView.setLayoutManager(new PlayTipsLayoutManager(this, activity));
        adapter.listener = new PlayTipsClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void bindData(PlayTips data) {
        playTipsBean = data.getPlayTipsBean();
        String guideTitle = playTipsBean.getGuideTitle();
        // An empty or null guide title leaves only the default; otherwise, for example, default
        // "Tips", separator "·" and guide "Paris" give "Tips·Paris".
        titleView.setText(TextUtils.isEmpty(guideTitle) ? defaultTitle :
                new StringBuilder().append(defaultTitle).append(titleSeparator).append(guideTitle).toString());

        // The picture is center-cropped first and then given a rounded stroke from the
        // text_color_20 colour and the guide radius dimension; the fail drawable is shown if
        // loading errors.
        ImageLoader.load(activity).load(playTipsBean.getGuidePic())
                .transform(new Transformation[]{new CenterCrop(),
                        new StrokeRoundTransformation(1.0F,
                                ContextCompat.getColor(activity, R.color.text_color_20),
                                getResources().getDimension(R.dimen.play_tips_guide_img_radius))})
                .error(R.drawable.ic_play_tips_fail)
                .into(guideImage);
        adapter.appendItems(playTipsBean.getGuideContent(), true);
    }

    public PlayTipsCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void openGuide() {
        // Action data is split into paths: index 0 is the URL tried first and index 1 is the
        // web-view fallback, so with one path the fallback is null and with none both are null.
        List<String> paths = Action.getActionDatas(playTipsBean.getAction());
        String inAppUrl = null;
        String actionUrl = paths.isEmpty() ? null : paths.get(0);
        if (paths.size() > 1) {
            inAppUrl = paths.get(1);
        }
        // Falls back to the in-app web page when the action cannot be handled
        if (!ActionDispatcher.openUrl(activity, actionUrl)) {
            WebViewActivity.startWebViewWithFlags(activity, 0, inAppUrl, defaultTitle);
        }
    }

    /**
     * Static accessor returning the default title that initViews read from resources.
     */
    public static String getDefaultTitle(PlayTipsCard card) {
        return card.defaultTitle;
    }
}
