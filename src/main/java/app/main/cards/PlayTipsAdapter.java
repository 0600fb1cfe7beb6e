/*
 * Shows at most three play tips, each as a single title line inflated from item_play_tips.
 */
package app.main.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.net.bean.PlayTipsBean;

public class PlayTipsAdapter extends BaseRecyclerAdapter {

    public PlayTipsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three, e.g. 5 items show 3 and 2 items show 2.
        return Math.min(items.size(), 3);
    }

    @Override
    public int getClickableViewId() {
        return 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object itemData, int position) {
        PlayTipsBean.TipsItem tipsItem = (PlayTipsBean.TipsItem) itemData;
        PlayTipsViewHolder tipsHolder = (PlayTipsViewHolder) holder;
        // The item must be a PlayTipsBean.TipsItem. Its content title is passed through
        // CommonUtils.emptyIfNull before it is set.
        tipsHolder.titleView.setText(CommonUtils.emptyIfNull(tipsItem.getContentTitle()));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it; RecyclerView adds the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_play_tips, parent, false);
        return new PlayTipsViewHolder(itemView);
    }

    private static class PlayTipsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public PlayTipsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.play_tips_item_title);
        }
    }
}
