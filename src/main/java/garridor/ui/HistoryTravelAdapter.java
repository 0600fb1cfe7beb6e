/*
 * Adapter for the completed-travel list, built on the shared base with banner style 2 and a
 * HistoryItemClickListener. Binding fills a recycled HistoryViewHolder from a HistoryTravel: icons
 * and number by transport type, dates, station names trimmed to fit one title line, arrival day
 * offset, duration or terminal station, an accessibility description assembled from the texts just
 * set, and the delete checkbox. Removal by id builds placeholder models and diffs the list the
 * same way as the base removeItems. Checking a row keeps the view, the model flag and selectedIds
 * in step and enforces the selection limit.
 */
package garridor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.HistoryTravel;

import java.util.ArrayList;
import java.util.List;

public class HistoryTravelAdapter extends BaseGarriDorAdapter<HistoryTravel> {
    /**
     * Placeholder text shared by the setTextWithDescription calls below.
     */
    public String seperator = TravelStrings.defaultNoneTxt;

    public HistoryTravelAdapter(Context context) {
        super(context, 2);
        this.loadMoreThreshold = 4;
        this.listener = new HistoryItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder createTravelViewHolder(ViewGroup parent, int viewType) {
        // Every non-banner view type is inflated from the layout id it names and wrapped in a
        // HistoryViewHolder.
        return new HistoryViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, HistoryTravel item, int position) {
        // Footer rows get no travel content.
        if (!isFooterPosition(position)) {
            HistoryViewHolder historyTravelHolder = (HistoryViewHolder) holder;
            // Holders are recycled, so these views are reset on each bind.
            historyTravelHolder.seeMoreView.setVisibility(View.GONE);
            historyTravelHolder.stateText.setVisibility(View.INVISIBLE);
            historyTravelHolder.bottomLayout.setVisibility(View.GONE);

            // Departure fields use the darker color and the total time the lighter one.
            int ongoingTextColor = ContextCompat.getColor(context, R.color.text_color_80);
            int endedTextColor = ContextCompat.getColor(context, R.color.text_color_50);
            historyTravelHolder.flightNoText.setTextColor(ongoingTextColor);
            historyTravelHolder.depTimeText.setTextColor(ongoingTextColor);
            historyTravelHolder.arrTimeText.setTextColor(ongoingTextColor);
            historyTravelHolder.depStationText.setTextColor(ongoingTextColor);
            historyTravelHolder.totalTimeText.setTextColor(endedTextColor);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) historyTravelHolder.cardLayout.getLayoutParams();
            // The last travel row drops its divider and pulls the card up 36 pixels with a
            // negative bottom margin; other rows reset both because the holder may have been the
            // last row before.
            if (isLastDataPosition(position)) {
                historyTravelHolder.divider.setVisibility(View.GONE);
                params.setMargins(0, 0, 0, -36);
            } else {
                historyTravelHolder.divider.setVisibility(View.VISIBLE);
                params.setMargins(0, 0, 0, 0);
            }
            historyTravelHolder.cardLayout.setLayoutParams(params);

            if (item.isFlight()) {
                historyTravelHolder.typeIcon.setImageResource(R.drawable.icon_flight);
                historyTravelHolder.centerIcon.setImageResource(R.drawable.icon_item_flight);
                // The airline name is joined directly to the flight number with no space.
                String flightNo = item.getAirlineCopName() + item.getFlightNo();
                CommonUtils.setTextWithDescription(historyTravelHolder.flightNoText, flightNo, seperator, flightNo, seperator);
            } else if (item.isTrain()) {
                historyTravelHolder.typeIcon.setImageResource(R.drawable.icon_train);
                historyTravelHolder.centerIcon.setImageResource(R.drawable.icon_item_train);
                String trainNo = item.getTrainNo();
                // Train rows pass empty fallbacks instead of the placeholder.
                CommonUtils.setTextWithDescription(historyTravelHolder.flightNoText, trainNo, "", trainNo, "");
            }
            String depDateTime = item.getDepDateTime();
            String arrDateTime = item.getArrDateTime();
            String depStationName = item.getDepLocation();
            String arrStationName = item.getArrLocation();

            /**
             * 规定上下 Title 的长度总和最多 11，超过了则裁减显示
             */
            String dateStr = TimeUtils.reformatDate(depDateTime, "yyyy-MM-dd HH:mm", TimeUtils.datePattern);
            // The date is the stored departure date-time reformatted to the shared date pattern.
            CommonUtils.setTextWithDescription(historyTravelHolder.dateText, dateStr, seperator, dateStr, seperator);
            TextView depTextView = historyTravelHolder.depText;
            TextView arrTextView = historyTravelHolder.arrText;
            // Empty station names fall back to the placeholder before the lengths are measured.
            String lineDepStr = CommonUtils.defaultIfEmpty(depStationName, seperator);
            String lineArrStr = CommonUtils.defaultIfEmpty(arrStationName, seperator);
            String ellipsisStr = "\u2026";
            int maxTitleLength = 11;
            int lineDepLen = lineDepStr.length();
            int lineArrLen = lineArrStr.length();
            int lineTotalLen = lineDepLen + lineArrLen;
            int overLen = lineTotalLen - maxTitleLength;
            int lineDiffLen = lineDepLen - lineArrLen;
            // Trimming happens only when the two names exceed 11 characters together. If one name
            // is longer by at least the overflow, only it is cut: lengths 10 and 4 give overflow 3
            // and difference 6, so the first keeps 7 characters plus an ellipsis.
            if (overLen > 0) {
                if (Math.abs(lineDiffLen) >= overLen) {
                    if (lineDiffLen > 0) {
                        lineDepStr = lineDepStr.substring(0, lineDepLen - overLen) + ellipsisStr;
                    } else {
                        lineArrStr = lineArrStr.substring(0, lineArrLen - overLen) + ellipsisStr;
                    }
                } else {
                    // Otherwise the overflow is split by share of length with integer division:
                    // lengths 8 and 6 give overflow 3, the first loses 8*3/14 = 1 and the second
                    // 2, leaving 7 and 4 characters, each followed by an ellipsis.
                    int overDepLen = lineDepLen * overLen / lineTotalLen;
                    int overArrLen = overLen - overDepLen;
                    // A share that rounds to zero leaves that name whole.
                    if (overDepLen > 0) {
                        lineDepStr = lineDepStr.substring(0, lineDepLen - overDepLen) + ellipsisStr;
                    }

                    if (overArrLen > 0) {
                        lineArrStr = lineArrStr.substring(0, lineArrLen - overArrLen) + ellipsisStr;
                    }
                }
            }
            // 裁减字符串之后再显示
            depTextView.setText(lineDepStr);
            arrTextView.setText(lineArrStr);

            // Times keep only hours and minutes from the same stored format.
            String depTimeStr = TimeUtils.reformatDate(depDateTime, "yyyy-MM-dd HH:mm", "HH:mm");
            CommonUtils.setTextWithDescription(historyTravelHolder.depTimeText, depTimeStr, seperator, depTimeStr, seperator);
            String arrTimeStr = TimeUtils.reformatDate(arrDateTime, "yyyy-MM-dd HH:mm", "HH:mm");
            CommonUtils.setTextWithDescription(historyTravelHolder.arrTimeText, arrTimeStr, seperator, arrTimeStr, seperator);
            // Station text is the formatted station name followed directly by the terminal.
            String depTermStr = CommonUtils.formatStationName(item.getDepStationName()) + item.getDepTerm();
            CommonUtils.setTextWithDescription(historyTravelHolder.depStationText, depTermStr, seperator, depTermStr, seperator);

            boolean hasDestination = item.hasDestination();
            // With a destination the arrival station and trip duration show; the duration value is
            // multiplied by 60000 before formatting, so 90 becomes 5400000.
            if (hasDestination) {
                historyTravelHolder.arrStationText.setVisibility(View.VISIBLE);
                String arrTermStr = CommonUtils.formatStationName(item.getArrStationName()) + item.getArrTerm();
                CommonUtils.setTextWithDescription(historyTravelHolder.arrStationText, arrTermStr, seperator, arrTermStr, seperator);
                historyTravelHolder.arrStationText.setTextColor(ContextCompat.getColor(context, R.color.text_color_80));
                String duration = TimeUtils.formatDuration(item.getDuration() * 60000);
                historyTravelHolder.totalTimeText.setText(duration);
            } else {
                // Without a destination the arrival station is hidden and the total-time slot
                // names the terminal station instead.
                historyTravelHolder.arrStationText.setVisibility(View.GONE);
                historyTravelHolder.totalTimeText.setText(context.getString(R.string.train_ter_station, item.getTerStationName()));
            }

            String arrivalDayDiff = item.getDepArrDayDiffStr();
            // The day offset shows only when its text is non-empty and there is a destination.
            if (!TextUtils.isEmpty(arrivalDayDiff) && hasDestination) {
                historyTravelHolder.arrDayText.setVisibility(View.VISIBLE);
                historyTravelHolder.arrDayText.setText(arrivalDayDiff);
            } else {
                historyTravelHolder.arrDayText.setVisibility(View.GONE);
            }

            /**
             * 获取 item 的 contentDescription
             */
            String arrivalDayDiffZh = "";
            if (item.hasDestination()) {
                // The day-difference phrase is used only for a nonzero offset; otherwise that part
                // stays empty in the joined text.
                if (item.getDepArrDayDiff() != 0) {
                    arrivalDayDiffZh = getString(R.string.desc_dep_arr_day_diff, item.getDepArrDayDiff());
                }

                // Reads back texts set above, so this block must stay after them.
                CharSequence[] contents = new CharSequence[]{
                        arrivalDayDiffZh,
                        historyTravelHolder.arrTimeText.getText(),
                        getString(R.string.add_travel_choose_train_arr),
                        historyTravelHolder.arrStationText.getContentDescription(),
                        ",",
                        getString(R.string.desc_take_time, historyTravelHolder.totalTimeText.getText().toString())
                };

                arrivalDayDiffZh = CommonUtils.concatCharSequences(contents);
            } else {
                arrivalDayDiffZh = getString(R.string.desc_no_destination);
            }

            CharSequence[] generalDescs = new CharSequence[]{
                    historyTravelHolder.dateText.getText(), ",",
                    historyTravelHolder.flightNoText.getText(),
                    item.getTripStatusDesc(),
                    ",",
                    historyTravelHolder.depTimeText.getText(),
                    getString(R.string.notification_set_out_from, historyTravelHolder.depStationText.getText().toString()),
                    ",",
                    arrivalDayDiffZh
            };
            // Whole-row description: date, number, trip status, departure time and station, then
            // the arrival part or the no-destination phrase.
            historyTravelHolder.itemView.setContentDescription(CommonUtils.concatCharSequences(generalDescs));

            // 编辑模式下，机票显示 checkbox 供用户选择，使用 visibility 来控制是否显示。
            historyTravelHolder.delCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // checkbox 的选中状态
            historyTravelHolder.delCheckBox.setChecked(item.isDelBoxChecked());
        }
    }

    /**
     * Removes rows by trip id; returns false for null or empty ids or an empty list.
     */
    public boolean removeByTripIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }

        List<HistoryTravel> data = new ArrayList<>();
        for (String id : ids) {
            // Each placeholder carries only a trip id, so removeAll depends on how HistoryTravel
            // equality compares it with the stored items.
            HistoryTravel fake = new HistoryTravel();
            fake.setTripId(id);
            data.add(fake);
        }

        if (isEmpty() || data.isEmpty()) {
            return false;
        }

        // Same snapshot, footer and diff sequence as the base removeItems.
        List<HistoryTravel> oldList = new ArrayList<>(this.items);
        boolean result = this.items.removeAll(data);
        updateFooter(false);
        DiffUtil.calculateDiff(new DiffCallback(oldList, this.items)).dispatchUpdatesTo(this);
        return result;
    }

    @Override
    public Object getFooterItem() {
        // The footer is a blank model so the list can hold it like any other item.
        return new HistoryTravel();
    }

    @Override
    public int getClickableViewId() {
        // Id of the row view handed to the base adapter as the clickable view.
        return R.id.ll_main_card_content;
    }

    @Override
    public int getEndViewType() {
        // As in the base adapter, view types are layout ids.
        return R.layout.item_all_travels_load_more;
    }

    @Override
    public int getFooterViewType() {
        return R.layout.item_all_travels_footer_view;
    }

    @Override
    public int getDefaultViewType() {
        return R.layout.item_all_travels;
    }

    /**
     * Static entry point used by the click listener.
     */
    public static void setItemChecked(HistoryTravelAdapter adapter, HistoryViewHolder holder, HistoryTravel item, boolean checked) {
        adapter.setItemChecked(holder, item, checked);
    }

    /**
     * Applies the change to the view, the model and selectedIds together, undoes all three if the
     * limit check fails, then posts counts. Checking an 11th row takes selectedIds to 11,
     * isSelectLimitReached returns true and the row is unchecked again, leaving 10; checking the
     * 10th only shows the toast.
     */
    public final void setItemChecked(HistoryViewHolder holder, HistoryTravel item, boolean checked) {
        holder.delCheckBox.setChecked(checked);
        item.setDelBoxChecked(checked);
        if (checked) {
            selectedIds.add(item.getTripId());
        } else {
            selectedIds.remove(item.getTripId());
        }
        if (isSelectLimitReached()) {
            holder.delCheckBox.setChecked(false);
            item.setDelBoxChecked(false);
            selectedIds.remove(item.getTripId());
        }
        notifySelectionChanged();
    }

    /**
     * Looks up every row view once at creation so bindItem only sets values.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public LinearLayout cardLayout;
        public View seeMoreView;

        public ImageView typeIcon; // 交通工具图标
        public ImageView centerIcon; // 中间显示的交通工具图标
        public TextView dateText; // 行程的出发日期
        public TextView depText; // 行程的出发地
        public TextView arrText; // 行程的目的地
        public TextView flightNoText; // 行程的车次或航班号

        public TextView stateText; // 行程的状态

        public TextView depTimeText; // 出发时间
        public TextView arrTimeText; // 到达时间
        public TextView arrDayText; // 到达时前的天数
        public TextView depStationText; // 出发地
        public TextView arrStationText; // 到达地
        /**
         * Shows the duration, or the terminal station when there is no destination.
         */
        public TextView totalTimeText;

        /**
         * Hidden on every bind.
         */
        public View bottomLayout;
        public CheckBox delCheckBox;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            divider = itemView.findViewById(R.id.all_travels_card_left_line);
            cardLayout = itemView.findViewById(R.id.all_travels_card_layout);
            seeMoreView = itemView.findViewById(R.id.all_travels_card_see_more);

            typeIcon = itemView.findViewById(R.id.all_travels_type_icon);
            dateText = itemView.findViewById(R.id.all_travels_card_title_date);
            depText = itemView.findViewById(R.id.all_travels_card_title_dep);
            arrText = itemView.findViewById(R.id.all_travels_card_title_arr);
            flightNoText = itemView.findViewById(R.id.all_travels_no);
            stateText = itemView.findViewById(R.id.all_travels_state);
            delCheckBox = itemView.findViewById(R.id.all_travels_del_checkbox);

            depTimeText = itemView.findViewById(R.id.all_travels_dep_time);
            arrTimeText = itemView.findViewById(R.id.all_travels_arr_time);
            arrDayText = itemView.findViewById(R.id.all_travels_arr_time_day);
            centerIcon = itemView.findViewById(R.id.all_travels_center_icon);
            depStationText = itemView.findViewById(R.id.all_travels_dep_station);
            arrStationText = itemView.findViewById(R.id.all_travels_arr_station);
            totalTimeText = itemView.findViewById(R.id.all_travels_total_time);

            bottomLayout = itemView.findViewById(R.id.all_travels_bottom_lyt);
        }
    }
}
