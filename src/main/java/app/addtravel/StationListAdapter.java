/*
 * Shows station suggestions in the RecyclerView it is given, one name per row. Appending a
 * non-empty batch makes the list visible, and clearing empties it and makes it invisible, so the
 * view is shown only after results arrive.
 */
package app.addtravel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;

import com.miui.smarttravel.R;
import com.miui.smarttravel.net.bean.StationsBean;

import java.util.List;

public class StationListAdapter extends BaseRecyclerAdapter {

  public RecyclerView stationRecycler;

  public StationListAdapter(Context context, RecyclerView recyclerView) {
    super(context);
    stationRecycler = recyclerView;
    // The adapter attaches itself to the view, so callers only need to construct it.
    stationRecycler.setAdapter(this);
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(
        R.layout.item_add_travel_station, parent, false);
    return new StationViewHolder(itemView);
  }

  @Override
  public void bindItem(RecyclerView.ViewHolder holder, Object item,
                             int position) {
    StationsBean.Station station = (StationsBean.Station) item;
    ((StationViewHolder) holder).stationNameView.setText(station.getStationNameCn());
  }

  @Override
  public void appendItems(List items) {
    // A null or empty batch leaves visibility as it is, so a list hidden by clear stays hidden.
    if (items != null && !items.isEmpty()) {
      stationRecycler.setVisibility(View.VISIBLE);
    }
    // The inherited two-argument overload does the actual append.
    appendItems(items, true);
  }

  @Override
  public void clear() {
    // INVISIBLE keeps the list's layout space, where GONE would collapse it.
    stationRecycler.setVisibility(View.INVISIBLE);
    items.clear();
    // The inherited footer flag is reset along with the items before the whole list is redrawn.
    footerShown = false;
    notifyDataSetChanged();
  }

  private static class StationViewHolder extends RecyclerView.ViewHolder {
    public TextView stationNameView;

    public StationViewHolder(View itemView) {
      super(itemView);
      stationNameView = (TextView) itemView
          .findViewById(R.id.add_travel_station_item_name);
    }
  }
}
