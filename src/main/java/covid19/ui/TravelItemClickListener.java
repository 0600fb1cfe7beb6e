/*
 * Click handler that the travel list adapter installs on itself: for a clicked travel row it
 * dispatches the row's virus-search actions with the adapter's context, then records a click event
 * whose value is the number of those actions.
 */
package covid19.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.notify.NotificationHelper;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.net.bean.Covid19SearchBean;

public class TravelItemClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final TravelListAdapter adapter;

    public TravelItemClickListener(TravelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object obj, int i) {
        Covid19SearchBean.Travel travel = (Covid19SearchBean.Travel) obj;
        // Only regular travel items react to clicks
        if (travel.getItemType() == 0) {
            ActionDispatcher.dispatchActions(this.adapter.context, travel.getVirusSearchActions());
            NotificationHelper.trackIntEvent("covid19", "click", "search_result_item", travel.getVirusSearchActions().size());
        }
    }
}
