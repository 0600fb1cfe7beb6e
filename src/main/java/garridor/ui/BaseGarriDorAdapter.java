/*
 * Shared RecyclerView adapter for the travel lists, adding a header banner row, a footer row and a
 * delete-selection mode on top of BaseRecyclerAdapter. Travel rows sit at indices 1 through
 * getTravelCount() of items, which is why every selection loop starts at 1. Selection is kept in
 * two places, the per-item delete-box flag and the selectedIds list, and each selection change
 * ends with notifySelectionChanged so StickyEventBus subscribers get the current selected and
 * total counts. Replacement and removal snapshot the old items, fix the footer, then let DiffUtil
 * dispatch minimal updates keyed by trip id.
 */
package garridor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.GarriDorEvent;
import com.miui.smarttravel.data.uidata.BaseAllTravel;
import com.miui.smarttravel.main.covid19.Covid19BannerLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseGarriDorAdapter<T extends BaseAllTravel> extends BaseRecyclerAdapter {
    /**
     * True while rows show delete checkboxes; written by setEditMode and read by subclasses and
     * their click listeners.
     */
    public boolean editMode;
    /**
     * Its size is the selected count posted in every selection event, and isSelectLimitReached
     * checks it against 10.
     */
    public List<String> selectedIds = new LinkedList<>(); //待删除行程id
    /**
     * Passed to the banner layout's showBanner each time a banner row is bound.
     */
    public int bannerStyle;

    public BaseGarriDorAdapter(Context context, int bannerStyle) {
        super(context);
        this.bannerStyle = bannerStyle;
    }

    public abstract RecyclerView.ViewHolder createTravelViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position);

    @Override
    public int getItemViewType(int position) {
        // Any row whose model reports isHeaderBanner gets the banner layout id as its view type; a
        // null item falls through to the base type.
        BaseAllTravel item = (BaseAllTravel) getItem(position);
        if (item != null && item.isHeaderBanner()) {
            return R.layout.item_all_travels_covid19_banner;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View types are layout ids, so the banner type is inflated directly and every other type
        // is left to the subclass.
        if (viewType == R.layout.item_all_travels_covid19_banner) {
            return new BannerViewHolder(inflater.inflate(viewType, parent, false));
        }
        return createTravelViewHolder(parent, viewType);
    }

    @Override
    public boolean isEmpty() {
        // Counts only travel rows, so a list holding just the reserved first row, with or without
        // a footer, is empty.
        return getTravelCount() <= 0;
    }

    @Override
    public void updateFooter(boolean isEmpty) {
        // The footer is added only when the caller reports an empty state and the subclass wants
        // it, and removed from the tail only when data exists and it should no longer show;
        // footerShown stops a second add or remove.
        if (isEmpty && hasFooter() && !footerShown && shouldShowFooter()) {
            items.add(getFooterItem());
            footerShown = true;
        } else if (!isEmpty && hasFooter() && footerShown && !shouldShowFooter()) {
            items.remove(items.size() - 1);
            footerShown = false;
        }

        // 重新设置lastPosition字段，已加载列表的最后一个item设置lastPosition=true
        if (!isEmpty()) {
            // With a footer at the tail the last travel sits one slot earlier: for six items
            // including the footer, index 4 is marked.
            BaseAllTravel lastModel = (BaseAllTravel) items.get(items.size() - (footerShown ? 2 : 1));
            if (lastModel != null) {
                lastModel.setLastPosition(true);
            }
        }
    }

    public void setEditMode(boolean enable) {
        editMode = enable;
        // Leaving edit mode goes through clearSelection, which also refreshes rows and posts
        // counts; entering only needs the refresh so every row shows its checkbox.
        if (!enable) {
            clearSelection();
        } else {
            // refresh all rows
            notifyDataSetChanged();
            notifySelectionChanged();
        }
    }

    public void clearSelection() {
        List<T> tripVoList = (List<T>) items;
        // Unchecks every travel model so rows rebind unchecked, then empties selectedIds to match.
        for (int i = 1; i < getTravelCount() + 1; i++) {
            tripVoList.get(i).setDelBoxChecked(false);
        }
        selectedIds.clear();
        // refresh all rows
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public List<String> getSelectedTripIds() {
        // Reads the delete-box flag on each travel model rather than selectedIds, returning ids in
        // list order.
        List<String> selectedIdList = new ArrayList<>();
        List<T> tripVoList = (List<T>) items;
        for (int i = 1; i < getTravelCount() + 1; i++) {
            if (tripVoList.get(i).isDelBoxChecked()) {
                selectedIdList.add(tripVoList.get(i).getTripId());
            }
        }
        return selectedIdList;
    }

    public void notifySelectionChanged() {
        // Carries both the selected count and the travel total in one event.
        StickyEventBus.Holder.INSTANCE.post(new GarriDorEvent()
                .setDelSelectCount(selectedIds.size())
                .setAllCount(getTravelCount()));
    }

    public void selectUpToLimit() {
        // Checks the first min(count, 10) travels and unchecks the rest: with 14 travels indices 1
        // to 10 are checked, 11 to 14 unchecked, and the limit toast shows; with 6 travels all are
        // checked and no toast shows.
        int selectlimit = Math.min(getTravelCount(), 10);
        List<T> tripVoList = (List<T>) items;
        // Cleared first so the ids collected below are exactly the checked rows.
        selectedIds.clear();
        for (int i = 1; i < getTravelCount() + 1; i++) {
            boolean isChecked = i < selectlimit + 1;
            tripVoList.get(i).setDelBoxChecked(isChecked);
            if (isChecked) selectedIds.add(tripVoList.get(i).getTripId());
        }
        // refresh all rows
        notifyDataSetChanged();
        notifySelectionChanged();
        if (getTravelCount() > 10) {
            CommonUtils.showToastResId(R.string.all_travels_select_limit_tips);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // Banner rows bypass the typed bindItem, so subclasses never receive the banner model.
        if (((BaseAllTravel) item).isHeaderBanner()) {
            BannerViewHolder bannerVH = (BannerViewHolder) holder;
            bannerVH.bannerLayout.showBanner(bannerStyle);
        } else {
            bindItem(holder, (T) item, position);
        }
    }

    @Override
    public boolean removeItems(List data) {
        if (isEmpty() || data == null || data.isEmpty()) {
            return false;
        }

        // The snapshot is taken before mutation because DiffUtil compares old contents with new.
        List<T> oldList = new ArrayList<>(this.items);
        // Matching relies on the models' equals.
        boolean result = this.items.removeAll((List<T>) data);
        // Passing false lets updateFooter drop a footer that should no longer show and re-mark the
        // new last travel row.
        updateFooter(false);
        DiffUtil.calculateDiff(new DiffCallback(oldList, items)).dispatchUpdatesTo(this);
        return result;
    }

    @Override
    public void appendItems(List data) {
        // 当数据为空，给它一个空列表
        List<T> items = data == null ? Collections.emptyList() : (List<T>) data;
        // Replaces the whole list rather than appending: old contents are snapshotted, cleared and
        // the footer flag reset so updateFooter can put a fresh footer at the new tail.
        List<T> oldList = new ArrayList<>(this.items);
        this.items.clear();
        footerShown = false;
        
        // 这里先添加所有，然后更新 footerShowed 再增加一个 footer
        this.items.addAll(items);
        updateFooter(true);
        // Diffing against the snapshot lets rows with unchanged trip ids be updated in place
        // instead of a full reload.
        DiffUtil.calculateDiff(new DiffCallback(oldList, this.items)).dispatchUpdatesTo(this);
    }

    public final int getTravelCount() {
        // One less than the base data count, leaving out the reserved first row.
        return super.getDataCount() - 1;
    }

    public boolean isSelectLimitReached() {
        // The toast appears at 10 or more, but true is returned only above 10, so a caller that
        // just added the 10th id keeps it while an 11th is rolled back.
        if (selectedIds.size() >= 10) {
            CommonUtils.showToastResId(R.string.all_travels_select_limit_tips);
            if (selectedIds.size() > 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the banner layout, looked up once per inflated row.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        public Covid19BannerLayout bannerLayout;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.all_travels_header_banner_lyt);
        }
    }

    /**
     * Diff callback over two item snapshots; a null model is never treated as matching.
     */
    class DiffCallback extends DiffUtil.Callback {
        public List<T> oldList;
        public List<T> newList;

        public DiffCallback(List<T> oldList, List<T> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            T oldModel = oldList.get(oldItemPosition);
            T newModel = newList.get(newItemPosition);
            // Content comparison is delegated to the model itself.
            return oldModel != null && newModel != null && oldModel.areContentsTheSame(newModel);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // 用 tripId 判断是否为同一行程
            T oldModel = oldList.get(oldItemPosition);
            T newModel = newList.get(newItemPosition);
            // TextUtils.equals is null-safe, so two items whose trip ids are both null count as
            // the same item.
            return oldModel != null && newModel != null && TextUtils.equals(oldModel.getTripId(), newModel.getTripId());
        }
    }
}
