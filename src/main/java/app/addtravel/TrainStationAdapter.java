/*
 * Lists a train's stops with departure and arrival time, stay length, and start or stop icons on
 * the first and last rows. Rows up to and including the stop whose code matches the constructor's
 * keyword are disabled, so only later stops can be tapped. The match is found while binding, so
 * the cut-off depends on rows being bound in order before later ones are shown. selectedIndex
 * records the last checked row that was bound.
 */
package app.addtravel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.footprint.util.TimeUtils;
import app.common.TravelStrings;

import com.miui.smarttravel.R;
import com.miui.smarttravel.net.bean.TrainStationBean;

public class TrainStationAdapter extends BaseRecyclerAdapter {
  /**
   * True while the keyword's row has not been bound yet; while it is true, every bound row is
   * disabled.
   */
  public boolean pendingScroll = false;
  public String stationCode;
  /**
   * The cut-off row: once the match is found, only rows after it are enabled. The default 0
   * disables just the first row.
   */
  public int selectedPosition = 0;
  /**
   * Stays -1 until a checked row is bound; nothing in this adapter resets it.
   */
  public int selectedIndex = -1;

  /**
   * A null or empty keyword leaves pendingScroll false, so stationCode is never dereferenced in
   * bindItem. The cut-off then stays at 0, and every row but the first is enabled.
   */
  public TrainStationAdapter(Context context, String stationKeyWord) {
    super(context);
    stationCode = stationKeyWord;
    if (!TextUtils.isEmpty(stationCode)) {
      pendingScroll = true;
    }
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_train_station, parent, false);
    return new TrainStationHolder(itemView);
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder holder, Object data, int position) {
    TrainStationBean item = (TrainStationBean) data;
    TrainStationHolder stationHolder = (TrainStationHolder) holder;
    // The checkbox mirrors the bean's select state on every bind, so a reused holder never keeps
    // an old check.
    stationHolder.selectCheckBox.setChecked(item.getSelectState());
    if (item.getSelectState()) {
      selectedIndex = position;
    }
    stationHolder.stationName.setText(item.getStationName());
    // The date part is dropped and only hour and minute are shown, for example "08:15".
    stationHolder.departTime.setText(TimeUtils.reformatDate(item.getDepDateTime(),
        "yyyy-MM-dd HH:mm", "HH:mm"));
    stationHolder.arriveTime.setText(TimeUtils.reformatDate(item.getArrDateTime(),
        "yyyy-MM-dd HH:mm", "HH:mm"));
    // stopover time
    if (!"0".equals(item.getStayMinutes())) {
      // The stay string serves both as the plural quantity, after parsing, and as the format
      // argument. For example, "5" picks the plural for 5 and prints 5.
      stationHolder.stayTime.setText(context.getResources().getQuantityString(
        R.plurals.train_station_stay_time, Integer.parseInt(item.getStayMinutes()), item.getStayMinutes()));
    }
    else {
      stationHolder.stayTime.setText(TravelStrings.defaultNoneTxt);
    }

    // The first stop has no arrival, so its arrival time is replaced with the none text. A one-row
    // list takes only this branch.
    if (position == 0) {
      // first station
      stationHolder.icon.setVisibility(View.VISIBLE);
      stationHolder.icon.setImageResource(R.drawable.ic_train_event_start);

      stationHolder.arriveTime.setText(TravelStrings.defaultNoneTxt);
    }
    else if (position == items.size() - 1) {
      // last station
      stationHolder.icon.setVisibility(View.VISIBLE);
      stationHolder.icon.setImageResource(R.drawable.ic_train_event_stop);

      stationHolder.departTime.setText("");
      stationHolder.stayTime.setText("");
    }
    else {
      // Middle rows hide the icon; holders are reused, so an icon from a first or last row must
      // not carry over.
      stationHolder.icon.setVisibility(View.GONE);
    }

    // Every row bound while the flag is set, the match included, falls through to the disabling
    // below. For example, if the keyword matches row 3 and rows bind in order 0 to 3, rows 0 to 3
    // end up disabled, selectedPosition becomes 3, and rows 4 and up are enabled.
    if (pendingScroll) {
      // stations up to the one with the given code stay disabled
      if (stationCode.equals(item.getStationCode())) {

        pendingScroll = false;
        selectedPosition = position;
      }
    }
    else if (position > selectedPosition) {
      stationHolder.containerLayout.setClickable(true);
      stationHolder.containerLayout.setEnabled(true);
      stationHolder.containerLayout.setAlpha(1f);
      return;
    }
    // Clickable, enabled and alpha are all reset, because a reused holder may still carry the
    // enabled look of another row.
    stationHolder.containerLayout.setClickable(false);
    stationHolder.containerLayout.setEnabled(false);
    stationHolder.containerLayout.setAlpha(0.5f);

  }

  public static class TrainStationHolder extends RecyclerView.ViewHolder {

    public LinearLayout containerLayout;
    public CheckBox selectCheckBox;
    public TextView stationName;

    public ImageView icon;
    public TextView arriveTime;
    public TextView departTime;
    public TextView stayTime;

    public TrainStationHolder(View itemView) {

      super(itemView);
      containerLayout = (LinearLayout) itemView.findViewById(R.id.container_layout);
      selectCheckBox = (CheckBox) itemView.findViewById(R.id.select);
      stationName = (TextView) itemView.findViewById(R.id.station_name);
      icon = (ImageView) itemView.findViewById(R.id.icon);
      arriveTime = (TextView) itemView.findViewById(R.id.arrive_time);
      departTime = (TextView) itemView.findViewById(R.id.depart_time);
      stayTime = (TextView) itemView.findViewById(R.id.stay_time);
    }
  }


}
