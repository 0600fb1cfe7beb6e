/*
 * Base adapter for a looping featured carousel. It inflates one single-item layout per view holder
 * and reports taps through OnItemClickListener. With more than one real item it reports
 * Integer.MAX_VALUE items to fake an endless list. Binding is left to subclasses, which must map
 * the large virtual position onto items. LoopScrollListener reads pageListener when a scroll comes
 * to rest.
 */
package app.featured;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.cards.FeaturedContentAdapter;

import com.miui.smarttravel.R;

import java.util.List;

public abstract class BaseFeaturedAdapter<T> extends RecyclerView.Adapter {

    public Context context;
    public List<T> items;
    public RecyclerView recyclerView;
    public BaseFeaturedAdapter.OnItemClickListener clickListener;
    public BaseFeaturedAdapter.OnPageSettledListener pageListener;

    public BaseFeaturedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_featured_single, parent, false);
        RecyclerView.ViewHolder v = new FeaturedContentAdapter.FeaturedViewHolder((view));
        // The tap handler is attached only if clickListener is set before the holder is created.
        // It passes the virtual adapter position, not an index into items.
        if (clickListener != null) {
            v.itemView.setOnClickListener(view1 -> {
                int position = v.getAdapterPosition();
                clickListener.onItemClick(position);
            });
        }
        return v;
    }

    // 多于一项时返回极大值以实现无限循环
    @Override
    public int getItemCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    // 起始位置取中间附近且为真实数量的整数倍
    public final int getStartPosition() {
        // Example with 4 items: MAX_VALUE / 2 = 1073741823, / 4 = 268435455, * 4 = 1073741820.
        // With 0 or 1 items the start is 0.
        return getRealCount() < 2 ? 0 : (Integer.MAX_VALUE / 2 / getRealCount()) * getRealCount();
    }

    /**
     * A null items list counts as 0, so getItemCount and getStartPosition both return 0.
     */
    public int getRealCount() {
        return items != null ? items.size() : 0;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public interface OnPageSettledListener {

        void onPageSettled(int position);
    }

}
