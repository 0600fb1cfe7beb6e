/*
 * Binds featured content cards in a carousel that can loop without end. The adapter position is
 * folded back into the real item list, then the image, name, price, score, comment count, labels
 * and zone are filled in. Label views are built by a LabelLoadTask run through TaskScheduler,
 * which reads this adapter's text size, colour and padding fields. Optional parts are hidden when
 * their data is missing.
 */
package app.main.cards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.featured.BaseFeaturedAdapter;
import app.glide.options.ImageLoader;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.AutoNewLineLayout;
import com.miui.smarttravel.net.bean.FeaturedContentBean;

import java.util.List;

public class FeaturedContentAdapter extends BaseFeaturedAdapter<FeaturedContentBean.Item> {
    public int imageRadius;
    public int otherTextSize;
    public int labelPaddingTopBottom;
    public int labelPaddingStartEnd;
    public int textColor;

    /**
     * Resources are read once: imageRadius feeds the rounded-corner transform, and the other
     * fields style the label views.
     */
    public FeaturedContentAdapter(Context context) {
        super(context);
        imageRadius = context.getResources().getDimensionPixelSize(R.dimen.featured_img_radius);
        otherTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.featured_single_other_text_size);
        labelPaddingTopBottom = this.context.getResources().getDimensionPixelOffset(R.dimen.featured_single_label_padding_top_bottom);
        labelPaddingStartEnd = this.context.getResources().getDimensionPixelOffset(R.dimen.featured_single_label_padding_start_end);
        textColor = ContextCompat.getColor(this.context, R.color.featured_text_color);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int inputPosition) {
        FeaturedViewHolder contentHolder = (FeaturedViewHolder) holder;
        FeaturedContentBean.Item item;
        // 无限轮播模式需要处理坐标
        int position = inputPosition;
        // With more than one real item, positions wrap, e.g. 3 items and position 7 give item 1.
        // With one item no wrap is applied, so the position is used as it is.
        if (getRealCount() > 1) {
            position = position % getRealCount();
        }
        item = items.get(position);
        // 图片
        Transformation[] transformation =
                new Transformation[]{
                        new CenterCrop(),
                        new RoundedCorners(imageRadius)
                };
        ImageLoader.with(context)
                .load(item.getImageUrl())
                .transform(transformation)
                .into(contentHolder.imageView);

        contentHolder.nameView.setText(item.getName());
        // The price row is shown only for a non-empty price, which is passed into the format
        // string unchanged.
        if (!TextUtils.isEmpty(item.getPrice())) {
            contentHolder.priceView.setVisibility(View.VISIBLE);
            contentHolder.priceView.setText(context.getString(R.string.featured_single_price, item.getPrice()));
        } else {
            contentHolder.priceView.setVisibility(View.GONE);
        }

        float commentScore = item.getCommentScore();
        // A negative score hides the score view; zero and above are shown.
        if (commentScore >= 0) {
            // 有评分
            contentHolder.commentScoreView.setVisibility(View.VISIBLE);
            // The quantity is 1 only when the score equals 1.0 exactly, and 0 otherwise; it only
            // selects the plural form, and the score itself fills the text. For example, 4.5 uses
            // quantity 0.
            String score = context.getResources().getQuantityString(R.plurals.featured_single_comment_score,
                    Float.compare(commentScore, 1.0f) == 0 ? 1 : 0, commentScore);
            contentHolder.commentScoreView.setText(score);
        } else {
            contentHolder.commentScoreView.setVisibility(View.GONE);
        }

        int commentCount = item.getCommentCount();
        // The comment count is always shown, and the count both picks the plural and fills the
        // text.
        String description = context.getResources().getQuantityString(R.plurals.featured_single_comment_count,
                commentCount, commentCount);
        contentHolder.commentCountView.setText(description);

        List<String> labels = item.getLabel();
        if (labels != null && !labels.isEmpty()) {
            contentHolder.labelContainer.setVisibility(View.VISIBLE);
            // 清空已有的标签
            contentHolder.labelContainer.removeAllViews();
            // 标签
            TaskScheduler.executeTask(new LabelLoadTask(this, labels, contentHolder));
        } else {
            contentHolder.labelContainer.setVisibility(View.GONE);
        }

        // The zone row, its root included, is hidden when there is no zone text.
        if (!TextUtils.isEmpty(item.getZone())) {
            contentHolder.zoneRoot.setVisibility(View.VISIBLE);
            contentHolder.zoneView.setText(item.getZone());
        } else {
            contentHolder.zoneRoot.setVisibility(View.GONE);
        }

    }

    /**
     * Static accessors that LabelLoadTask uses to read the label padding.
     */
    public static int getLabelPaddingStartEnd(FeaturedContentAdapter adapter) {
        return adapter.labelPaddingStartEnd;
    }

    public static int getLabelPaddingTopBottom(FeaturedContentAdapter adapter) {
        return adapter.labelPaddingTopBottom;
    }

    public static class FeaturedViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView priceView;
        public TextView commentScoreView;
        public TextView commentCountView;
        public LinearLayout zoneRoot;
        public TextView zoneView;
        public AutoNewLineLayout labelContainer;

        public FeaturedViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.featured_item_top_img);
            nameView = itemView.findViewById(R.id.featured_item_name);
            priceView = itemView.findViewById(R.id.featured_item_price);
            commentScoreView = itemView.findViewById(R.id.featured_item_comment_score);
            commentCountView = itemView.findViewById(R.id.featured_item_comment_count);
            zoneRoot = itemView.findViewById(R.id.featured_item_zone_root);
            zoneView = itemView.findViewById(R.id.featured_item_zone);
            labelContainer = itemView.findViewById(R.id.featured_item_label_container);
        }
    }
}
