/*
 * Binds departure reminder rows. Each row shows a title, a duration, an optional chain of route
 * steps and a one-line description built from distances, stops and price. The constructor reads
 * every string, dimension and colour once, so binding only reuses them. bindItem chooses what to
 * show by the ordinal of the item's type: types 0 and 2 draw route chips through fillRouteLayout,
 * and type 1 hides the route. createItemViewHolder inflates the row, and ReminderViewHolder caches
 * its views.
 */
package app.main.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.footprint.util.TimeUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.ui.AutoNewLineLayout;
import com.miui.smarttravel.data.uidata.DepReminderData;

import java.util.List;

import common.util.text.builder.StringUtils;

@SuppressLint("SetTextI18n")
public class DepReminderAdapter extends BaseRecyclerAdapter {

    /**
     * Appended after every description segment; bindItem trims it from the end.
     */
    public final String separator;
    /**
     * One params object is shared by every arrow view that fillRouteLayout creates, so changing it
     * resizes all arrows.
     */
    public final ViewGroup.MarginLayoutParams arrowLayoutParams;
    public final int routeTextColor;
    /**
     * Read as a pixel size and kept as a float, because fillRouteLayout applies it with
     * COMPLEX_UNIT_PX.
     */
    public final float routeTextSize;
    public final int routePaddingStartEnd;
    public final int routePaddingTop;
    public final int routePaddingBottom;

    public DepReminderAdapter(Context context) {
        super(context);
        separator = this.context.getString(R.string.symbol_center_dot_large_interval);

        arrowLayoutParams = new ViewGroup.MarginLayoutParams(this.context.getResources().getDimensionPixelSize(R.dimen.reminder_triangle_arrow_width),
                this.context.getResources().getDimensionPixelSize(R.dimen.reminder_triangle_arrow_height));
        arrowLayoutParams.setMarginStart(this.context.getResources().getDimensionPixelSize(R.dimen.reminder_triangle_arrow_margin_start));
        arrowLayoutParams.setMarginEnd(this.context.getResources().getDimensionPixelSize(R.dimen.reminder_triangle_arrow_margin_end));

        routeTextColor = ContextCompat.getColor(this.context, R.color.reminder_route_or_time_color);
        routeTextSize = this.context.getResources().getDimensionPixelSize(R.dimen.reminder_item_route_text_size);
        routePaddingStartEnd = this.context.getResources().getDimensionPixelSize(R.dimen.reminder_item_route_padding_start_end);
        routePaddingTop = this.context.getResources().getDimensionPixelSize(R.dimen.reminder_item_route_padding_top);
        routePaddingBottom = this.context.getResources().getDimensionPixelSize(R.dimen.reminder_item_route_padding_bottom);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object itemData, int position) {
        // The casts require a DepReminderData.Item and a holder from createItemViewHolder;
        // anything else throws ClassCastException.
        final DepReminderData.Item item = (DepReminderData.Item) itemData;
        String desc = "";
        final ReminderViewHolder views = (ReminderViewHolder) holder;
        // These two views are set before the switch. For a type ordinal outside 0 to 2 they are
        // the only updates, and the route and description keep whatever the recycled holder showed
        // before.
        views.titleView.setText(item.getTypeDesc());
        views.usageTimeView.setText(TimeUtils.formatDuration(item.getDuration()));
        switch (item.getType().ordinal()) {
            case 2:
                views.titleView.setText(item.getTypeDesc());
                // Type 2 formats the duration with the flag false, while type 0 passes true; this
                // flag is the only difference between their time lines.
                views.usageTimeView.setText(TimeUtils.formatDurationParts(item.getDuration(), null, false, getString(R.string.time_base_prefix)));
                fillRouteLayout(views.routeLayout, item.getAllStep());
                // 骑行距离
                if (item.getCycleDistance() > 1000) {
                    // Cycling is the first segment, so it starts desc afresh; each later segment
                    // appends to what desc already holds.
                    desc = new StringBuilder().append(getString(R.string.reminder_card_item_desc_cycle_km, item.getCycleDistance() * 1.0f / 1000)).append(separator).toString();
                } else if (item.getCycleDistance() > 0) {
                    desc = new StringBuilder().append(getString(R.string.reminder_card_item_desc_cycle_meter, item.getCycleDistance())).append(separator).toString();
                }
                // 上车站点数
                if (!TextUtils.isEmpty(item.getStartStation())) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_boarding, item.getStartStation()))
                            .append(separator).toString();

                }
                // The stop count both picks the plural form and fills the number into it.
                if (item.getStopNum() != 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(context.getResources().getQuantityString(R.plurals.reminder_card_item_desc_station_number, item.getStopNum(), item.getStopNum()))
                            .append(separator).toString();
                }

                // 步行距离
                if (item.getWalkDistance() > 1000) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_walk_km, item.getWalkDistance() * 1.0f / 1000))
                            .append(separator).toString();
                } else if (item.getWalkDistance() > 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_walk_meter, item.getWalkDistance()))
                            .append(separator).toString();
                }
                // 距离
                if (item.getDistance() > 1000) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_distance, item.getDistance() * 1.0f / 1000))
                            .append(separator).toString();
                }
                // Price is divided by 100 before formatting; a value of 0 or less is left out.
                if (item.getPrice() > 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_price, (item.getPrice() / 100)))
                            .append(separator).toString();
                }
                // 隐藏最后一个分隔符
                if (!TextUtils.isEmpty(desc) && desc.length() > 1) {
                    desc = desc.substring(0, desc.length() - 2);
                    views.descView.setVisibility(View.VISIBLE);
                    views.descView.setText(desc);
                } else {
                    views.descView.setVisibility(View.GONE);
                }
                break;
            // Type 0 builds the same segments as type 2, except for overall distance and price.
            case 0:
                views.titleView.setText(item.getTypeDesc());
                views.usageTimeView.setText(TimeUtils.formatDurationParts(item.getDuration(), null, true, getString(R.string.time_base_prefix)));
                fillRouteLayout(views.routeLayout, item.getAllStep());
                // 骑行距离
                if (item.getCycleDistance() > 1000) {
                    desc = new StringBuilder().append(getString(R.string.reminder_card_item_desc_cycle_km, item.getCycleDistance() * 1.0f / 1000)).append(separator).toString();
                } else if (item.getCycleDistance() > 0) {
                    desc = new StringBuilder().append(getString(R.string.reminder_card_item_desc_cycle_meter, item.getCycleDistance())).append(separator).toString();
                }
                // 上车站点数
                if (!TextUtils.isEmpty(item.getStartStation())) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_boarding, item.getStartStation()))
                            .append(separator).toString();
                }
                if (item.getStopNum() != 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(context.getResources().getQuantityString(R.plurals.reminder_card_item_desc_station_number, item.getStopNum(), item.getStopNum()))
                            .append(separator).toString();
                }
                // 步行距离
                if (item.getWalkDistance() > 1000) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_walk_km, item.getWalkDistance() * 1.0f / 1000))
                            .append(separator).toString();
                } else if (item.getWalkDistance() > 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_walk_meter, item.getWalkDistance()))
                            .append(separator).toString();
                }
                // 隐藏最后一个分隔符
                if (!TextUtils.isEmpty(desc) && desc.length() > 1) {
                    desc = desc.substring(0, desc.length() - 2);
                    views.descView.setVisibility(View.VISIBLE);
                    views.descView.setText(desc);
                } else {
                    views.descView.setVisibility(View.GONE);
                }
                break;
            // Type 1 has no route chips and lists only distance and price. Here any positive
            // distance uses the divided form, e.g. 500 is passed as 0.5.
            case 1:
                views.titleView.setText(item.getTypeDesc());
                views.usageTimeView.setText(TimeUtils.formatDurationParts(item.getDuration(), null, false, getString(R.string.time_base_prefix)));
                views.routeLayout.setVisibility(View.GONE);

                // 距离
                if (item.getDistance() > 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_distance, item.getDistance() * 1.0f / 1000))
                            .append(separator).toString();

                }
                if (item.getPrice() > 0) {
                    desc = StringUtils.newBuilder(desc)
                            .append(getString(R.string.reminder_card_item_desc_price, (item.getPrice() / 100)))
                            .append(separator).toString();
                }
                // 隐藏最后一个分隔符
                if (!TextUtils.isEmpty(desc) && desc.length() > 1) {
                    desc = desc.substring(0, desc.length() - 2);
                    views.descView.setVisibility(View.VISIBLE);
                    views.descView.setText(desc);
                } else {
                    views.descView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Rebuilds the route row as one text chip per step, with an arrow image between neighbouring
     * chips and none after the last one. For example, three steps give chip, arrow, chip, arrow,
     * chip.
     */
    public final void fillRouteLayout(AutoNewLineLayout layout, List<String> allStep) {
        // For a null or empty list it hides the layout and returns at once, leaving its
        // children as they were.
        if (allStep == null || allStep.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Removes the old chips from a recycled holder before new ones are added.
        layout.removeAllViews();
        for (int i = 0; i < allStep.size(); i++) {
            TextView routeView = new TextView(context);
            layout.addView(routeView);
            routeView.setText(allStep.get(i));
            routeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, routeTextSize);
            routeView.setTextColor(routeTextColor);
            routeView.setBackgroundResource(R.drawable.reminder_item_route_bg);
            routeView.setPadding(routePaddingStartEnd, routePaddingTop, routePaddingStartEnd, routePaddingBottom);

            if (i != allStep.size() - 1) {
                ImageView arrowImageView = new ImageView(context);
                layout.addView(arrowImageView);
                arrowImageView.setBackgroundResource(R.drawable.icon_triangle_arrow);
                // All arrows share arrowLayoutParams, which holds the width, height and margins
                // read in the constructor.
                arrowImageView.setLayoutParams(arrowLayoutParams);
            }
        }
        layout.invalidate();
    }

    /**
     * Inflated without attaching to the parent; RecyclerView adds the row itself.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dep_reminder, parent, false);
        return new ReminderViewHolder(view);
    }

    /**
     * Looks up the four row views once, so binding does not search the view tree each time.
     */
    private static class ReminderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public AutoNewLineLayout routeLayout;
        public TextView descView;
        public TextView usageTimeView;

        public ReminderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.reminder_item_title);
            routeLayout = (AutoNewLineLayout) itemView.findViewById(R.id.reminder_item_title_container);
            descView = (TextView) itemView.findViewById(R.id.reminder_item_desc);
            usageTimeView = (TextView) itemView.findViewById(R.id.reminder_item_usage_time);
        }
    }
}
