/*
 * Shares to the app whose row was tapped: the click position is turned into a ShareAppInfo through
 * the adapter and handed to FootprintShareActivity.shareAppOf.
 */
package footprint;

import android.view.View;

import app.featured.BaseRecyclerAdapter;

import com.miui.smarttravel.main.footprint.FootprintShareActivity;
import com.miui.smarttravel.main.footprint.data.ShareAppInfo;

public class ShareAppClickListener extends BaseRecyclerAdapter.ItemClickListener<ShareAppInfo> {

    public final FootprintShareActivity activity;
    public final ShareAppAdapter adapter;

    public ShareAppClickListener(FootprintShareActivity activity, ShareAppAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        FootprintShareActivity.shareAppOf(this.activity, (ShareAppInfo) adapter.getItem(position));
    }

}
