/*
 * Lists the apps a footprint can be shared to in a RecyclerView, with each row showing the icon
 * and name from a ShareAppInfo.
 */
package footprint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;

import com.miui.smarttravel.R;
import com.miui.smarttravel.main.footprint.data.ShareAppInfo;

public class ShareAppAdapter extends BaseRecyclerAdapter {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while parent still supplies
        // the layout parameters.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_footprint_share, parent, false);
        return new ShareAppViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        ShareAppInfo data = (ShareAppInfo) item;
        ShareAppViewHolder viewHolder = (ShareAppViewHolder) holder;
        viewHolder.icon.setImageDrawable(data.getIcon());
        viewHolder.title.setText(data.getApplicationName());
    }

    public ShareAppAdapter(Context context) {
        super(context);
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding doesn't search the
     * layout again.
     */
    private static class ShareAppViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ShareAppViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.item_footprint_icon);
            this.title = itemView.findViewById(R.id.item_footprint_title);
        }

    }

}
