/*
 * Binds pending train and flight trips to the rows of a list that ends in a footer row, and
 * handles selecting trips for deletion and opening their details. bindItem fills a ViewHolder from
 * a PendingTravel. It picks colours, icons and which parts are visible from whether the trip is
 * abnormal, whether it is a flight or a train, whether it has a destination, and the adapter's
 * edit mode. It then reads the filled views back to build one spoken description for the row.
 * updateChecked keeps the row checkbox, the trip's own checked flag and the selectedIds collection
 * in step, and the GarriDorClickListener created in the constructor calls it and openDetail on
 * taps.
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
import androidx.recyclerview.widget.RecyclerView;

import app.notify.NotificationHelper;
import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.BaseAllTravel;
import com.miui.smarttravel.data.uidata.PendingTravel;
import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

import miuix.animation.Folme;
import miuix.animation.IVisibleStyle;
import miuix.animation.base.AnimConfig;

public class GarriDorAdapter extends BaseGarriDorAdapter {
    /**
     * Fallback text handed to the CommonUtils helpers whenever a trip field is missing or empty;
     * it is public and mutable, and each bind reads its current value.
     */
    public String placeholderText = TravelStrings.defaultNoneTxt;

    public GarriDorAdapter(Context context) {
        super(context, 1);
        // The listener keeps this adapter and calls back into updateChecked and openDetail.
        listener = new GarriDorClickListener(this);
    }

    @Override
    public int getDefaultViewType() {
        return R.layout.item_all_travels;
    }

    @Override
    public int getFooterViewType() {
        return R.layout.item_all_travels_footer_view;
    }

    @Override
    public int getClickableViewId() {
        return R.id.ll_main_card_content;
    }

    @Override
    public RecyclerView.ViewHolder createTravelViewHolder(ViewGroup parent, int type) {
        // Inflates whichever layout id arrives as the view type, so the row layout and the footer
        // layout returned above share this one holder class.
        return new ViewHolder(inflater.inflate(type, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, BaseAllTravel baseAllTravel, int position) {
        PendingTravel travel = (PendingTravel) baseAllTravel;
        // Footer rows keep their layout as inflated; nothing below runs for them.
        if (isFooterPosition(position)) {
            return;
        }
        ViewHolder vh = (ViewHolder) holder;
        // A trip counts as abnormal only when its status is abnormal and it is not an invalid
        // train, so invalid trains are drawn like normal trips with full details.
        final boolean isAbnormalTrip = travel.isAbnormalTripStatus() && !travel.isTrainInvalid();

        int textColor;
        int textColor2;
        // Each branch sets visibility and colours both ways because holders are recycled. A holder
        // last bound to an abnormal trip would otherwise keep its hidden bottom layout and dim
        // colours when reused for a normal one.
        if (isAbnormalTrip) {
            // Among abnormal trips only invalid flights keep the see-more view, which matches the
            // click listener opening details only for them.
            vh.seeMoreView.setVisibility(travel.isFlightInvalid() ? View.VISIBLE : View.GONE);
            vh.statusText.setVisibility(View.VISIBLE);
            vh.bottomLayout.setVisibility(View.GONE);
            textColor = ContextCompat.getColor(context, R.color.text_color_50);
            textColor2 = ContextCompat.getColor(context, R.color.text_color_30);
        } else {
            // In normal rows the see-more view follows edit mode with a visibility animation; the
            // setVisibility call after each animation call fixes the final state.
            IVisibleStyle visibleStyle = Folme.useAt(vh.seeMoreView).visible();
            if (editMode) {
                visibleStyle.hide(new AnimConfig[0]);
                vh.seeMoreView.setVisibility(View.GONE);
            } else {
                visibleStyle.show(new AnimConfig[0]);
                vh.seeMoreView.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the status text's space in normal rows.
            vh.statusText.setVisibility(View.INVISIBLE);
            vh.bottomLayout.setVisibility(View.VISIBLE);
            textColor = ContextCompat.getColor(context, R.color.text_color_80);
            textColor2 = ContextCompat.getColor(context, R.color.text_color_50);
        }

        vh.flightNoText.setTextColor(textColor);
        vh.depTimeText.setTextColor(textColor);
        vh.arrTimeText.setTextColor(textColor);
        vh.depStationText.setTextColor(textColor);
        vh.totalTimeText.setTextColor(textColor2);
        // The status is set even when the view is hidden; the row description takes the same
        // string straight from the trip.
        vh.statusText.setText(travel.getTripStatusDesc());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.cardLayout.getLayoutParams();
        // The last data row hides its connecting left line and gets a negative bottom margin of 36
        // pixels. Other rows reset the margin to 0 because holders move between positions.
        if (isLastDataPosition(position)) {
            vh.leftLine.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0, 0, -36);
        } else {
            vh.leftLine.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0, 0, 0);
        }
        vh.cardLayout.setLayoutParams(layoutParams);

        if (travel.isFlight()) {
            vh.typeIcon.setImageResource(R.drawable.icon_flight);
            vh.centerIcon.setImageResource(isAbnormalTrip ? R.drawable.icon_item_flight_unable : R.drawable.icon_item_flight);
            // The flight number shown is the airline name joined directly to the number, with no
            // separator.
            String flightNoString = travel.getAirlineCopName() + travel.getFlightNo();
            CommonUtils.setTextWithDescription(vh.flightNoText,
                    flightNoString, placeholderText,
                    flightNoString, placeholderText);
        } else if (travel.isTrain()) {
            vh.typeIcon.setImageResource(R.drawable.icon_train);
            vh.centerIcon.setImageResource(isAbnormalTrip ? R.drawable.icon_item_train_unable : R.drawable.icon_item_train);
            // Train numbers fall back to an empty string rather than placeholderText.
            CommonUtils.setTextWithDescription(vh.flightNoText,
                    travel.getTrainNo(), "",
                    travel.getTrainNo(), "");
        }

        String depDate = travel.getDepDateTime();
        String arrDate = travel.getArrDateTime();
        String depLocation = travel.getDepLocation();
        String arrLocation = travel.getArrLocation();
        // The date title reformats the departure time from "yyyy-MM-dd HH:mm" into
        // TimeUtils.datePattern; the same string goes to both the text and the description.
        CommonUtils.setTextWithDescription(vh.dateTitle,
                TimeUtils.reformatDate(depDate, "yyyy-MM-dd HH:mm", TimeUtils.datePattern), placeholderText,
                TimeUtils.reformatDate(depDate, "yyyy-MM-dd HH:mm", TimeUtils.datePattern), placeholderText);
        String depString = CommonUtils.defaultIfEmpty(depLocation, placeholderText);
        String arrString = CommonUtils.defaultIfEmpty(arrLocation, placeholderText);
        // shorten the dep/arr titles so that together they keep about 7 characters, marking each cut with an ellipsis
        int depLength = depString.length();
        int arrLength = arrString.length();
        // sum is how many characters must go for both titles together to hold 7, and dif tells
        // which title is longer. For example, titles of 8 and 2 characters give sum 3 and dif 6.
        // Since 6 >= 3, only the longer title is cut, to its first 5 characters plus "…".
        int sum = depLength + arrLength - 7;
        int dif = depLength - arrLength;
        if (sum > 0) {
            if (Math.abs(dif) >= sum) {
                if (dif > 0) {
                    depString = depString.substring(0, depLength - sum) + "…";
                } else {
                    arrString = arrString.substring(0, arrLength - sum) + "…";
                }
            } else {
                // When the gap in length is smaller than the excess, the cut is shared in
                // proportion to length, with integer division rounding the departure share down.
                // Lengths 6 and 4 give sum 3, depSum 6*3/10 = 1 and arrSum 2, so the titles keep 5
                // and 2 characters.
                int depSum = depLength * sum / (depLength + arrLength);
                int arrSum = sum - depSum;
                // A zero share leaves that title whole and without an ellipsis.
                if (depSum > 0) {
                    depString = depString.substring(0, depLength - depSum) + "…";
                }
                if (arrSum > 0) {
                    arrString = arrString.substring(0, arrLength - arrSum) + "…";
                }
            }
        }
        vh.depTitle.setText(depString);
        vh.arrTitle.setText(arrString);
        // Departure and arrival times keep only the HH:mm part of the same source format.
        CommonUtils.setTextWithDescription(vh.depTimeText,
                TimeUtils.reformatDate(depDate, "yyyy-MM-dd HH:mm", "HH:mm"), placeholderText,
                TimeUtils.reformatDate(depDate, "yyyy-MM-dd HH:mm", "HH:mm"), placeholderText);
        CommonUtils.setTextWithDescription(vh.arrTimeText,
                TimeUtils.reformatDate(arrDate, "yyyy-MM-dd HH:mm", "HH:mm"), placeholderText,
                TimeUtils.reformatDate(arrDate, "yyyy-MM-dd HH:mm", "HH:mm"), placeholderText);
        // Station name and terminal are joined without a separator; emptyIfNull is applied to the
        // name only.
        CommonUtils.setTextWithDescription(vh.depStationText,
                CommonUtils.emptyIfNull(travel.getDepStationName()) + travel.getDepTerm(), placeholderText,
                CommonUtils.emptyIfNull(travel.getDepStationName()) + travel.getDepTerm(), placeholderText);

        // With a destination, the row shows the arrival station and the trip duration. Without
        // one, a normal trip shows a blue prompt to choose the destination, an abnormal trip hides
        // the arrival line, and the time field shows the terminal-station text instead.
        boolean hasDestination = travel.hasDestination();
        if (hasDestination) {
            vh.arrStationText.setVisibility(View.VISIBLE);
            CommonUtils.setTextWithDescription(vh.arrStationText,
                    CommonUtils.emptyIfNull(travel.getArrStationName()) + travel.getArrTerm(), placeholderText,
                    CommonUtils.emptyIfNull(travel.getArrStationName()) + travel.getArrTerm(), placeholderText);
            vh.arrStationText.setTextColor(ContextCompat.getColor(context,
                    isAbnormalTrip ? R.color.text_color_50 : R.color.text_color_80));
            // getDuration is multiplied by 60 * 1000 before formatting, so 90 becomes 5400000.
            vh.totalTimeText.setText(TimeUtils.formatDuration(travel.getDuration() * 60 * 1000));
        } else {
            if (isAbnormalTrip) {
                vh.arrStationText.setVisibility(View.GONE);
            } else {
                vh.arrStationText.setVisibility(View.VISIBLE);
                vh.arrStationText.setText(getString(R.string.traffic_choose_destination));
                vh.arrStationText.setTextColor(ContextCompat.getColor(context, R.color.normal_press_text_blue));
            }
            vh.totalTimeText.setText(context.getString(R.string.train_ter_station, travel.getTerStationName()));
        }

        String dayDiff = travel.getDepArrDayDiffStr();
        // The day-difference badge appears only for a trip with a destination and a non-empty
        // string, so destination-less trips never show it.
        if (!TextUtils.isEmpty(dayDiff) && hasDestination) {
            vh.arrTimeDayText.setVisibility(View.VISIBLE);
            vh.arrTimeDayText.setText(dayDiff);
        } else {
            vh.arrTimeDayText.setVisibility(View.GONE);
        }

        // Abnormal rows skip this block because their bottom layout is hidden.
        if (!isAbnormalTrip) {
            if (travel.isFlight()) {
                vh.leftTipsTitle.setText(getString(R.string.traffic_checkin_flight));
                vh.centerTipsTitle.setText(getString(R.string.traffic_board));
                vh.rightTipsTitle.setText(getString(R.string.traffic_carousel));
                // For flights the description falls back to descNoneYet, while the visible text
                // falls back to placeholderText.
                CommonUtils.setTextWithDescription(vh.leftTips,
                        travel.getCheckInTable(), placeholderText,
                        travel.getCheckInTable(), TravelStrings.descNoneYet);
                CommonUtils.setTextWithDescription(vh.centerTips,
                        travel.getGate(), placeholderText,
                        travel.getGate(), TravelStrings.descNoneYet);
                CommonUtils.setTextWithDescription(vh.rightTips,
                        travel.getLuggage(), placeholderText,
                        travel.getLuggage(), TravelStrings.descNoneYet);
                vh.centerTips.setVisibility(View.VISIBLE);
                vh.centerTipsTitle.setVisibility(View.VISIBLE);
            } else if (travel.isTrain()) {
                vh.leftTipsTitle.setText(getString(R.string.traffic_checkin_train));
                vh.rightTipsTitle.setText(getString(R.string.traffic_seat_num));
                CommonUtils.setTextWithDescription(vh.leftTips,
                        travel.getCheckIn(), placeholderText,
                        travel.getCheckIn(), TravelStrings.descNoneYet);
                CommonUtils.setTextWithDescription(vh.rightTips,
                        travel.getSeatNosListStr(), placeholderText,
                        travel.getSeatNosListStr(), TravelStrings.descNoneYet);
                // Trains have no centre tip: the value is GONE but its title only INVISIBLE, so
                // the title still takes its space.
                vh.centerTips.setVisibility(View.GONE);
                vh.centerTipsTitle.setVisibility(View.INVISIBLE);
            }
        }
        // set item description
        CharSequence depArrDayDiff = "";
        // With a destination, the text joins the day-difference phrase (added only when the
        // difference is non-zero), arrival time, arrival station description and travel time. It
        // reads back views set above, so it must stay after them.
        if (travel.hasDestination()) {
            int dayDiffInt = travel.getDepArrDayDiff();
            if (dayDiffInt != 0) {
                depArrDayDiff = getString(R.string.desc_dep_arr_day_diff, dayDiffInt);
            }
            depArrDayDiff = CommonUtils.concatCharSequences(depArrDayDiff, vh.arrTimeText.getText(), getString(R.string.add_travel_choose_train_arr), vh.arrStationText.getContentDescription(), ",", getString(R.string.desc_take_time, vh.totalTimeText.getText().toString()));
        } else {
            depArrDayDiff = getString(R.string.desc_no_destination);
        }
        // Tip titles and values are read back from the views in title, value pairs, with the
        // centre pair only for flights.
        StringBuilder stringBuilder = new StringBuilder();
        if (travel.isTrain()) {
            stringBuilder.append(vh.leftTipsTitle.getText()).append(",")
                    .append(vh.leftTips.getContentDescription()).append(",")
                    .append(vh.rightTipsTitle.getText()).append(",")
                    .append(vh.rightTips.getContentDescription());
        } else if (travel.isFlight()) {
            stringBuilder.append(vh.leftTipsTitle.getText()).append(",")
                    .append(vh.leftTips.getContentDescription()).append(",")
                    .append(vh.centerTipsTitle.getText()).append(",")
                    .append(vh.centerTips.getContentDescription()).append(",")
                    .append(vh.rightTipsTitle.getText()).append(",")
                    .append(vh.rightTips.getContentDescription());
        }
        // The row's spoken description is assembled from texts already set above, in the order
        // date, number, status, departure time and station, arrival part, then tips.
        vh.itemView.setContentDescription(CommonUtils.concatCharSequences(vh.dateTitle.getText(), ",", vh.flightNoText.getText(), travel.getTripStatusDesc(), ",", vh.depTimeText.getText(), getString(R.string.notification_set_out_from, vh.depStationText.getText().toString()), ",", depArrDayDiff, ",", stringBuilder.toString()));

        // Checkbox visibility follows edit mode, while its checked state comes from the trip's own
        // flag, so a selection survives rebinding.
        vh.deleteCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        vh.deleteCheckBox.setChecked(travel.isDelBoxChecked());
    }

    /**
     * Holds each view of one trip row, looked up once when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public View leftLine;
        public LinearLayout cardLayout;
        public View seeMoreView;
        public ImageView typeIcon;
        public TextView statusText;
        public TextView dateTitle;
        public TextView depTitle;
        public TextView arrTitle;
        public TextView flightNoText;
        public CheckBox deleteCheckBox;
        public TextView depTimeText;
        public TextView arrTimeText;
        public TextView arrTimeDayText;
        public ImageView centerIcon;
        public TextView depStationText;
        public TextView arrStationText;
        public TextView totalTimeText;
        public View bottomLayout;
        public TextView leftTips;
        public TextView centerTips;
        public TextView rightTips;
        public TextView leftTipsTitle;
        public TextView centerTipsTitle;
        public TextView rightTipsTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            leftLine = itemView.findViewById(R.id.all_travels_card_left_line);
            cardLayout = itemView.findViewById(R.id.all_travels_card_layout);
            seeMoreView = itemView.findViewById(R.id.all_travels_card_see_more);
            typeIcon = itemView.findViewById(R.id.all_travels_type_icon);
            dateTitle = itemView.findViewById(R.id.all_travels_card_title_date);
            depTitle = itemView.findViewById(R.id.all_travels_card_title_dep);
            arrTitle = itemView.findViewById(R.id.all_travels_card_title_arr);
            flightNoText = itemView.findViewById(R.id.all_travels_no);
            statusText = itemView.findViewById(R.id.all_travels_state);
            deleteCheckBox = itemView.findViewById(R.id.all_travels_del_checkbox);
            depTimeText = itemView.findViewById(R.id.all_travels_dep_time);
            arrTimeText = itemView.findViewById(R.id.all_travels_arr_time);
            arrTimeDayText = itemView.findViewById(R.id.all_travels_arr_time_day);
            centerIcon = itemView.findViewById(R.id.all_travels_center_icon);
            depStationText = itemView.findViewById(R.id.all_travels_dep_station);
            arrStationText = itemView.findViewById(R.id.all_travels_arr_station);
            totalTimeText = itemView.findViewById(R.id.all_travels_total_time);
            bottomLayout = itemView.findViewById(R.id.all_travels_bottom_lyt);
            leftTips = itemView.findViewById(R.id.all_travels_left_tips);
            centerTips = itemView.findViewById(R.id.all_travels_center_tips);
            rightTips = itemView.findViewById(R.id.all_travels_right_tips);
            leftTipsTitle = itemView.findViewById(R.id.all_travels_left_tips_title);
            centerTipsTitle = itemView.findViewById(R.id.all_travels_center_tips_title);
            rightTipsTitle = itemView.findViewById(R.id.all_travels_right_tips_title);
        }
    }

    /**
     * Static entry point used by GarriDorClickListener; it only forwards to updateChecked on the
     * given adapter.
     */
    public static void setItemChecked(GarriDorAdapter adapter, ViewHolder vh, PendingTravel travel, boolean checked) {
        adapter.updateChecked(vh, travel, checked);
    }

    /**
     * Keeps three copies of the selection in agreement: the checkbox, the trip's flag, and
     * selectedIds keyed by trip id.
     */
    public final void updateChecked(ViewHolder vh, PendingTravel travel, boolean checked) {
        vh.deleteCheckBox.setChecked(checked);
        travel.setDelBoxChecked(checked);
        if (checked) {
            selectedIds.add(travel.getTripId());
        } else {
            selectedIds.remove(travel.getTripId());
        }
        // The change is applied first and the limit is checked afterwards. When
        // isSelectLimitReached reports true with the new id included, this trip is unchecked and
        // its id removed again.
        if (isSelectLimitReached()) {
            vh.deleteCheckBox.setChecked(false);
            travel.setDelBoxChecked(false);
            selectedIds.remove(travel.getTripId());
        }
        // Listeners are notified in either case, after any rollback.
        notifySelectionChanged();
    }

    public final void openDetail(PendingTravel travel) {
        // The action id follows the trip type and selects which of the trip's action lists is
        // dispatched.
        String actionId = null;
        List<Action> actions = null;
        if (travel.isTrain()) {
            actionId = "train_detail";
            actions = travel.getActions(actionId);
        } else if (travel.isFlight()) {
            actionId = "flight_detail";
            actions = travel.getActions(actionId);
        }
        ActionDispatcher.dispatch(context, actions);
        // The click is tracked under the same category and event names the listener uses when
        // opening a trip with a destination.
        NotificationHelper.trackSimpleEvent("all_travel", "view_detail_click");
    }
}
