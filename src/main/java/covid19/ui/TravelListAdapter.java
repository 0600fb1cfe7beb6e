/*
 * Binds a Covid-19 travel search result list with three kinds of row. One header row sums up
 * whether any listed trip carried a confirmed case, each flight or train gets a travel row, and a
 * footer row holds two icons that hand off to actions. Layout and holder class are chosen by
 * position, while bindItem picks its branch from each item's itemType. The data list must
 * therefore hold a -1 item first, a 1 item last and 0 items between, or the holder casts fail.
 */
package covid19.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.R;
import com.miui.smarttravel.net.bean.Covid19SearchBean;

public class TravelListAdapter extends BaseRecyclerAdapter {
    /**
     * Passed to the text helpers next to each travel-row value that may be missing, and used with
     * the header update time.
     */
    public String placeholder = TravelStrings.defaultNoneTxt;
    /**
     * Parsed once per adapter. The same hex strings are also written directly into the header
     * HTML, so a colour change has to be made in both places.
     */
    public int redColor = Color.parseColor("#F22424");
    public int blueColor = Color.parseColor("#36AEF9");

    /**
     * Wraps text in an HTML font tag for Html.fromHtml; for example ("#36AEF9", "abc") gives <font
     * color='#36AEF9' size='42'>abc</font>.
     */
    public final String formatColoredText(String color, String text) {
        return "<font color='" + color + "' size='" + 42 + "'>" + text + "</font>";
    }

    /**
     * The listener field comes from BaseRecyclerAdapter; setting it here routes item clicks to
     * this adapter's context.
     */
    public TravelListAdapter(Context context) {
        super(context);
        this.listener = new TravelItemClickListener(this);
    }

    // The first position is the header, the last one the footer
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return R.layout.item_covid19_search_header;
        }
        if (position == getItemCount() - 1) {
            return R.layout.item_covid19_search_footer;
        }
        return R.layout.item_covid19_search_travel;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself. An id
        // outside the three layouts yields null, but getItemViewType never returns one.
        View inflate = inflater.inflate(i, viewGroup, false);
        switch (i) {
            case R.layout.item_covid19_search_footer:
                return new FooterViewHolder(inflate);
            case R.layout.item_covid19_search_header:
                return new HeaderViewHolder(inflate);
            case R.layout.item_covid19_search_travel:
                return new TravelViewHolder(inflate);
            default:
                return null;
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object obj, int position) {
        Covid19SearchBean.Travel travel = (Covid19SearchBean.Travel) obj;
        // Branches on the data: -1 is the header, 1 the footer and 0 a travel row. Any other value
        // binds nothing and leaves the recycled views as they were.
        int itemType = travel.getItemType();
        if (itemType == -1) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // The red or blue background follows the header item's own hasCovid19 flag, not a
            // count over the rows.
            headerViewHolder.headerLayout.setBackgroundResource(travel.isHasCovid19() ? R.drawable.covid19_search_header_red_bg : R.drawable.covid19_search_header_blue_bg);
            String sb;
            // Besides header and footer there are no travel items
            if (this.items.size() - 2 <= 0) {
                sb = "\u6682\u65e0\u5386\u53f2\u884c\u7a0b\uff0c\u65e0\u6cd5\u8fdb\u884c\u67e5\u8be2";
            } else if (travel.isHasCovid19()) {
                StringBuilder b2 = new StringBuilder();
                b2.append(formatColoredText("#F22424", "\u6ce8\u610f\uff1a"));
                b2.append("\u60a8\u4e58\u5750\u7684\u4e0b\u5217");
                b2.append(formatColoredText("#F22424", travel.getHeaderVirusCount() + "\u8d9f\u884c\u7a0b\u6709\u65b0\u51a0\u80ba\u708e\u60a3\u8005\u4e58\u5750"));
                sb = b2.toString();
            } else {
                StringBuilder b3 = new StringBuilder("\u5df2\u4e3a\u60a8\u67e5\u8be2\u81ea");
                b3.append(formatColoredText("#36AEF9", "2019\u5e7412\u670820\u65e5\u8d77"));
                b3.append("\u667a\u80fd\u51fa\u884c\u4e2d\u7684\u4ee5\u4e0b\u706b\u8f66\u548c\u822a\u73ed\uff0c");
                b3.append(formatColoredText("#36AEF9", "\u6682\u65e0\u786e\u8bca\u60a3\u8005\u540c\u884c"));
                sb = b3.toString();
            }
            // fromHtml(String, int) exists from API 24, where flag 0 is FROM_HTML_MODE_LEGACY;
            // older releases use the one-argument form.
            headerViewHolder.headerText.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(sb, 0) : Html.fromHtml(sb));
            TextView textView = headerViewHolder.updateTimeText;
            // The header update time goes through defaultIfEmpty with the placeholder before it is
            // formatted into the update-time string resource.
            String string = getString(R.string.covid19_search_travel_update_time, new Object[]{CommonUtils.defaultIfEmpty(travel.getHeaderUpdateTime(), this.placeholder)});
            textView.setText(string);
        } else if (itemType != 0) {
            if (itemType == 1) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
                // Listeners are set again on every bind because holders are recycled. Each lambda
                // captures this footer item and hands its own action list to handleActions.
                footerViewHolder.hbgjIcon.setOnClickListener(view -> ActionDispatcher.handleActions(TravelListAdapter.this.context, travel.getFooterHbgjActions()));
                footerViewHolder.gtgjIcon.setOnClickListener(view -> ActionDispatcher.handleActions(TravelListAdapter.this.context, travel.getFooterGtgjActions()));
            }
        } else {
            TravelViewHolder travelViewHolder = (TravelViewHolder) viewHolder;
            Covid19SearchBean.Travel travel2 = (Covid19SearchBean.Travel) obj;
            // The label, text colour and background turn red when the trip had a confirmed case
            // and blue otherwise. Both branches set all three, so a recycled row never keeps the
            // other state.
            if (travel2.isHasCovid19()) {
                travelViewHolder.state.setText("有肺炎患者乘坐");
                travelViewHolder.state.setTextColor(redColor);
                travelViewHolder.state.setBackgroundResource(R.drawable.covid19_search_travel_stat_red_bg);
            } else {
                travelViewHolder.state.setText("暂无确诊病例");
                travelViewHolder.state.setTextColor(blueColor);
                travelViewHolder.state.setBackgroundResource(R.drawable.covid19_search_travel_stat_blue_bg);
            }
            String depDateTime = travel2.getDepDateTime();
            String arrDateTime = travel2.getArrDateTime();
            StringBuilder sb2 = new StringBuilder();
            // The departure time is parsed as "yyyy-MM-dd HH:mm", reformatted to
            // TimeUtils.datePattern and followed by two spaces; the carrier and number are
            // appended after that.
            sb2.append(TimeUtils.reformatDate(depDateTime, "yyyy-MM-dd HH:mm", TimeUtils.datePattern));
            sb2.append("  ");
            String sb3 = sb2.toString();
            // Flight rows append the airline name and then the flight number. Train rows append
            // only the train number and pass empty strings where flight rows pass the placeholder.
            if (travel2.isFlight()) {
                travelViewHolder.centerIcon.setImageResource(R.drawable.icon_item_flight);
                TextView textView2 = travelViewHolder.dateAndNo;
                StringBuilder b4 = new StringBuilder(sb3);
                b4.append(travel2.getAirlineCopName());
                b4.append(travel2.getFlightNo());
                String sb4 = b4.toString();
                String str4 = this.placeholder;
                CommonUtils.setTextWithDescription(textView2, sb4, str4, sb4, str4);
            } else if (travel2.isTrain()) {
                travelViewHolder.centerIcon.setImageResource(R.drawable.icon_item_train);
                TextView textView3 = travelViewHolder.dateAndNo;
                StringBuilder b5 = new StringBuilder(sb3);
                b5.append(travel2.getTrainNo());
                String sb5 = b5.toString();
                CommonUtils.setTextWithDescription(textView3, sb5, "", sb5, "");
            }
            TextView textView4 = travelViewHolder.depTime;
            // Only the clock time is kept here, so an input ending in 08:05 shows 08:05; the date
            // part already went into dateAndNo.
            String reformatDate = TimeUtils.reformatDate(depDateTime, "yyyy-MM-dd HH:mm", "HH:mm");
            String str5 = this.placeholder;
            CommonUtils.setTextWithDescription(textView4, reformatDate, str5, reformatDate, str5);
            TextView textView5 = travelViewHolder.arrTime;
            String reformatDate2 = TimeUtils.reformatDate(arrDateTime, "yyyy-MM-dd HH:mm", "HH:mm");
            String str6 = this.placeholder;
            CommonUtils.setTextWithDescription(textView5, reformatDate2, str6, reformatDate2, str6);
            TextView textView6 = travelViewHolder.depStation;
            StringBuilder sb6 = new StringBuilder();
            sb6.append(CommonUtils.emptyIfNull(travel2.getDepStationName()));
            sb6.append(travel2.getDepTerm());
            String sb7 = sb6.toString();
            String str7 = this.placeholder;
            CommonUtils.setTextWithDescription(textView6, sb7, str7, sb7, str7);
            // Computed once and reused below, because the day-difference label also depends on it.
            boolean hasDestination = travel2.hasDestination();
            if (hasDestination) {
                travelViewHolder.arrStation.setVisibility(View.VISIBLE);
                TextView textView7 = travelViewHolder.arrStation;
                StringBuilder sb8 = new StringBuilder();
                sb8.append(CommonUtils.emptyIfNull(travel2.getArrStationName()));
                sb8.append(travel2.getArrTerm());
                String sb9 = sb8.toString();
                String str8 = this.placeholder;
                CommonUtils.setTextWithDescription(textView7, sb9, str8, sb9, str8);
                // The colour is set on every bind. Below, a duration of 90 minutes becomes 90 *
                // 60000 = 5,400,000 ms for formatDuration.
                travelViewHolder.arrStation.setTextColor(ContextCompat.getColor(this.context, R.color.text_color_80));
                // Duration is given in minutes
                travelViewHolder.totalTime.setText(TimeUtils.formatDuration(travel2.getDuration() * 60000));
            } else {
                // Without a destination, the arrival station is removed from the layout. The
                // total-time slot then shows the terminal station name through the
                // train_ter_station string instead of a duration.
                travelViewHolder.arrStation.setVisibility(View.GONE);
                travelViewHolder.totalTime.setText(this.context.getString(R.string.train_ter_station, new Object[]{travel2.getTerStationName()}));
            }
            String depArrDayDiffStr = travel2.getDepArrDayDiffStr();
            // The day-difference label needs both a non-empty string and a destination; otherwise
            // it is gone, so it never sits beside a hidden arrival station.
            if (TextUtils.isEmpty(depArrDayDiffStr) || !hasDestination) {
                travelViewHolder.arrTimeDay.setVisibility(View.GONE);
            } else {
                travelViewHolder.arrTimeDay.setVisibility(View.VISIBLE);
                travelViewHolder.arrTimeDay.setText(depArrDayDiffStr);
            }
        }
    }

    /**
     * Holds the header views, looked up once at creation so binding skips findViewById.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View headerLayout;
        public TextView headerText;
        public TextView updateTimeText;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerLayout = view.findViewById(R.id.covid19_search_header_lyt);
            this.headerText = (TextView) view.findViewById(R.id.covid19_search_travel_header_txt);
            this.updateTimeText = (TextView) view.findViewById(R.id.covid19_search_travel_update_time);
        }
    }

    /**
     * Holds the two footer icons whose click listeners bindItem replaces on each bind.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        public View gtgjIcon;
        public View hbgjIcon;

        public FooterViewHolder(View view) {
            super(view);
            this.hbgjIcon = view.findViewById(R.id.covid19_search_hbgj_icon);
            this.gtgjIcon = view.findViewById(R.id.covid19_search_gtgj_icon);
        }
    }

    /**
     * Holds each view a travel row binds, looked up once when the holder is created.
     */
    private static class TravelViewHolder extends RecyclerView.ViewHolder {
        public TextView arrStation;
        public TextView arrTime;
        public TextView arrTimeDay;
        public ImageView centerIcon;
        public TextView dateAndNo;
        public TextView depStation;
        public TextView depTime;
        public TextView state;
        public TextView totalTime;

        public TravelViewHolder(View view) {
            super(view);
            this.dateAndNo = (TextView) view.findViewById(R.id.all_travels_date_and_no);
            this.state = (TextView) view.findViewById(R.id.all_travels_state);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.all_travels_del_checkbox);
            this.depTime = (TextView) view.findViewById(R.id.all_travels_dep_time);
            this.arrTime = (TextView) view.findViewById(R.id.all_travels_arr_time);
            this.arrTimeDay = (TextView) view.findViewById(R.id.all_travels_arr_time_day);
            this.centerIcon = (ImageView) view.findViewById(R.id.all_travels_center_icon);
            this.depStation = (TextView) view.findViewById(R.id.all_travels_dep_station);
            this.arrStation = (TextView) view.findViewById(R.id.all_travels_arr_station);
            this.totalTime = (TextView) view.findViewById(R.id.all_travels_total_time);
        }
    }
}
