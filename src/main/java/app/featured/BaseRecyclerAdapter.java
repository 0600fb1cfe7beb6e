/*
 * Keeps the rows of a RecyclerView in one list, optionally followed by a single footer item that
 * is appended to the same list once the data count reaches loadMoreThreshold. Subclasses supply
 * holders and binding through createItemViewHolder and bindItem, and turn the footer on by
 * returning a non-zero getFooterViewType. onCreateViewHolder tags each item view with its holder,
 * so the shared click and long-click listeners can recover the position and item and forward both
 * to listener. The mutators addItem, removeItems, insertItems and clear update footerShown
 * together with the list before notifying RecyclerView.
 */
package app.featured;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.footprint.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Used: 基础 Adapter 类
 * */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

  public Context            context;
  public List<T>            items;

  /**
   * True while the last element of items is the footer item, so the data count is items.size()
   * minus one.
   */
  public boolean            footerShown;
  public LayoutInflater     inflater;

  public ItemClickListener<T> listener;
  /**
   * Minimum data count at which the footer appears; with 3, a list of two items gets no footer.
   */
  public int loadMoreThreshold = 3;
  // true: the footer row uses getFooterViewType(), false: getEndViewType()
  public boolean endTypeFirst = true;
  public View.OnClickListener clickListener;
  public View.OnLongClickListener longClickListener;

  public BaseRecyclerAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    items = new ArrayList<>();

    this.clickListener = v -> {
      if (listener != null) {
        // The holder comes from the tag set in onCreateViewHolder; a stale position makes getItem
        // return null, which stops the dispatch before either onItemClick overload runs.
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item == null) {
          return;
        }
        listener.onItemClick(v, position);
        listener.onItemClick(v, holder, item, position);
      }
    };

    this.longClickListener = v -> {
      if (listener != null) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        int position = holder.getAdapterPosition();
        T item = getItem(position);
        if (item == null) {
          return false;
        }
        listener.onItemLongClick(v, position);
        listener.onItemLongClick(v, holder, item, position);
      }
      // Reports the long click as consumed even when no listener is set; only a null item returns
      // false.
      return true;
    };
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public int getDataCount() {
    // Example: 5 elements with the footer shown give 4 data items.
    return items.size() - (footerShown ? 1 : 0);
  }

  public void updateFooter(boolean notifyItemChange) {
    // The flag selects a direction: true can only add a missing footer that is now due, false can
    // only remove a shown footer that is no longer due; every other combination leaves the list
    // unchanged.
    if (notifyItemChange && hasFooter() && !footerShown && shouldShowFooter()) {
      items.add(getFooterItem());
      footerShown = true;
    } else if (!notifyItemChange && hasFooter() && footerShown
        && !shouldShowFooter()) {
      // While footerShown is true the last element is the footer, so removing it restores plain
      // data.
      items.remove(items.size() - 1);
      footerShown = false;
    }
  }

  public int indexOfItem(T item) {
    if (item != null && !items.isEmpty()) {
      return items.indexOf(item);
    }
    return -1;
  }

  public String getString(int res, Object... args) {
    return context.getString(res, args);
  }

  public void clear() {
    items.clear();
    footerShown = false;
    notifyDataSetChanged();
  }

  public void bindText(TextView textView, String text, View visibleView) {
    CommonUtils.setTextAndVisibility(textView, text, visibleView);
  }

  public int getFooterViewType() {
    return 0;
  }

  public int getDefaultViewType() {
    return 0;
  }

  public int getEndViewType() {
    return 0;
  }

  public int getClickableViewId() {
    return -1;
  }

  public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
      int viewType);

  public abstract void bindItem(RecyclerView.ViewHolder holder, T item,
      int position);

  public T getFooterItem() {
    return null;
  }

  public boolean isEmpty() {
    return getDataCount() <= 0;
  }

  public boolean hasFooter() {
    // The base footer type is 0, so the footer is off unless a subclass overrides
    // getFooterViewType.
    return getFooterViewType() != 0;
  }

  public boolean shouldShowFooter() {
    return getDataCount() >= loadMoreThreshold;
  }

  public void addItem(T item, int index) {
    // index may equal items.size() to put the item at the very end of the list.
    if (item == null || index < 0 || index > items.size()) {
      return;
    }
    items.add(index, item);
    // May append the footer once this insertion brings the data count up to the threshold.
    updateFooter(true);
    notifyItemRangeInserted(index, 1);
  }

  public boolean removeItems(List<T> data) {
    if (isEmpty() || data == null || data.isEmpty()) {
      return false;
    }
    // removeAll drops every element equal to one in data and returns true if any was removed;
    // updateFooter(false) then drops the footer when the count falls below the threshold.
    boolean isSuccess = items.removeAll(data);
    updateFooter(false);
    notifyDataSetChanged();
    return isSuccess;
  }

  public void appendItems(List<T> data) {
    // With true, insertItems discards the current rows and shows only data, so this overload
    // replaces the list rather than extending it.
    insertItems(getDataCount(), data, true);
  }

  public void appendItems(List<T> data, boolean notifyDataSetChanged) {
    insertItems(getDataCount(), data, notifyDataSetChanged);
  }

  public final void insertItems(int startIndex, List<T> data,
      boolean notifyDataSetChanged) {
    // A null list is treated as empty, so the reset path still clears the adapter.
    data = data == null ? Collections.emptyList() : data;

    if (notifyDataSetChanged) {
      // Resetting footerShown before refilling lets updateFooter(true) append a fresh footer for
      // the new data.
      items.clear();
      footerShown = false;
      items.addAll(data);
      updateFooter(true);
      notifyDataSetChanged();
    } else {
      // startIndex may equal items.size(); anything outside 0..size leaves the list untouched.
      if (startIndex < 0 || items.size() < startIndex) {
        return;
      }
      int oldSize = items.size();

      // A footer is only added here when none is shown yet; an already shown footer stays where it
      // is.
      if (hasFooter() && !footerShown) {
        items.addAll(startIndex, data);
        if (shouldShowFooter()) {
          items.add(getFooterItem());
          footerShown = true;
        }
      } else {
        items.addAll(startIndex, data);
      }
      // The added rows are reported as inserted. Example: inserting at 3 then notifies from
      // position 2 for items.size() - 2 entries as changed, so the rows from there rebind.
      int prevIndex = startIndex - 1;
      // Clamped to 0 so an insert at the front starts the change range at the first row.
      int startNotifyPos = prevIndex < 0 ? 0 : prevIndex;
      notifyItemRangeInserted(startIndex, items.size() - oldSize);
      int itemCount = items.size() - startNotifyPos;
      notifyItemRangeChanged(startNotifyPos, itemCount);
    }
  }

  public T getItem(int position) {
    return position >= 0 && position < items.size() ? items.get(position)
        : null;
  }

  @Override
  public int getItemViewType(int position) {
    if (isFooterPosition(position)) {
      // endTypeFirst picks which of the two types the footer row reports.
      return (this.endTypeFirst) ? getFooterViewType() : getEndViewType();
    }

    int viewType = getDefaultViewType();
    return viewType == 0 ? 0 : viewType;
  }

  public boolean isFooterPosition(int position) {
    return footerShown && position == items.size() - 1;
  }

  public boolean isLastDataPosition(int position) {
    // Example: 5 elements with the footer shown make position 3 the last data row.
    return position == items.size() - 1 - (footerShown ? 1 : 0);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder == null || items.size() <= 0) {
      return;
    }
    // Positions holding null, such as a null footer item, are left unbound.
    if (items.get(position) == null) {
      return;
    }
    bindItem(holder, items.get(position), position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
    if (holder != null) {
      View itemView = holder.itemView;
      // The tag lets clickListener and longClickListener find this holder from the clicked view.
      itemView.setTag(holder);
      itemView.setOnClickListener(clickListener);
      itemView.setOnLongClickListener(longClickListener);
      // 0 applies the touch style to the whole item view, -1 applies none, and any other id styles
      // that child view.
      int clickableId = getClickableViewId();
      if (clickableId == 0) {
        CommonUtils.bindTouchStyle(itemView, itemView);
      } else if (clickableId != -1) {
        View v = itemView.findViewById(clickableId);
        CommonUtils.bindTouchStyle(itemView, v);
      }
    }
    return holder;
  }

  /**
   * Every callback is an empty default, so a listener overrides only the ones it needs.
   */
  public static abstract class ItemClickListener<T> {

    public void onItemClick(View view, int position) {
    }

    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item,
        int position) {
    }

    public void onItemLongClick(View view, int position) {
    }

    public void onItemLongClick(View view, RecyclerView.ViewHolder holder, T item,
        int position) {
    }
  }
}
