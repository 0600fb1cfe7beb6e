/*
 * RecyclerView adapter that hands every item to a binder chosen from the BinderRegistry.
 * getItemViewType maps an item to the index of its model class in the registry. That index then
 * selects the binder for creation, binding and each lifecycle callback through
 * holder.getItemViewType(). onCreateViewHolder inflates the CardBinder's layout, and for
 * BaseCardLayout roots it attaches the binder's data source before initViews. Items are held as a
 * plain list that setItems replaces.
 */
package app.card.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.main.cards.CardBinder;

import com.miui.smarttravel.main.card.BaseCardLayout;

import java.util.Collections;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public List<?> items = Collections.emptyList();
	public BinderRegistry registry = new BinderRegistry();

	/**
	 * Only swaps the reference and sends no change notification, so the caller must notify
	 * RecyclerView afterwards; a null list throws NullPointerException.
	 */
	public void setItems(List<?> items) {
		this.items = java.util.Objects.requireNonNull(items);
	}

	// item count
	@Override
	public int getItemCount() {
		return items.size();
	}

	// item id
	@Override
	public final long getItemId(int position) {
		Object item = items.get(position);
		Object typedItem = items.get(position);
		BinderRegistry currentRegistry = registry;
		Class itemClass = typedItem.getClass();
		int index = currentRegistry.modelClasses.indexOf(itemClass);
		int viewType = -1;
		if (index == -1) {
			// fall back to the first registered class the item is assignable to
			index = 0;
			while (true) {
				if (index >= currentRegistry.modelClasses.size()) {
					index = -1;
					break;
				}
				if (currentRegistry.modelClasses.get(index).isAssignableFrom(itemClass)) {
					break;
				}
				index++;
			}
		}
		if (index != -1) {
			((DefaultItemTypeResolver) registry.typeResolvers.get(index)).getItemType(position, typedItem);
			viewType = index + 0;
		}
		((BaseCardBinder) registry.getBinder(viewType)).getItemId(item);
		return -1L;
	}

	// item view type
	@Override
	public final int getItemViewType(int position) {
		Object item = items.get(position);
		BinderRegistry currentRegistry = registry;
		Class itemClass = item.getClass();
		// An exact class match wins first. With classes [A, B] and an item whose class is a
		// subclass of B, indexOf gives -1; the scan then skips A and stops at B, giving view type
		// 1.
		int index = currentRegistry.modelClasses.indexOf(itemClass);
		int viewType = -1;
		if (index == -1) {
			// fall back to the first registered class the item is assignable to
			index = 0;
			while (true) {
				if (index >= currentRegistry.modelClasses.size()) {
					index = -1;
					break;
				}
				if (currentRegistry.modelClasses.get(index).isAssignableFrom(itemClass)) {
					break;
				}
				index++;
			}
		}
		if (index != -1) {
			((DefaultItemTypeResolver) registry.typeResolvers.get(index)).getItemType(position, item);
			viewType = index + 0;
		}
		// An item matching no registered class yields -1, and binder lookups with that type throw
		// IndexOutOfBoundsException, so every item class must be registered.
		return viewType;
	}

	@Override
	public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		((BaseCardBinder) registry.getBinder(holder.getItemViewType())).onViewDetached(holder);
	}

	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder) {
		((BaseCardBinder) registry.getBinder(holder.getItemViewType())).onViewRecycled(holder);
	}

	@Deprecated
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The payload-less bind forwards an empty list, so binders receive the same call on both
		// paths.
		List<Object> payloads = Collections.emptyList();
		Object item = items.get(position);
		((BaseCardBinder) registry.getBinder(holder.getItemViewType())).bind(holder, item, position, (List) payloads);
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
		Object item = items.get(position);
		((BaseCardBinder) registry.getBinder(viewHolder.getItemViewType())).bind(viewHolder, item, position, (List) payloads);
	}

	// creates the view holder for a view type
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// viewType is the registry index from getItemViewType, so the binder at that index must be
		// a CardBinder or the cast throws.
		CardBinder binder = (CardBinder) registry.binders.get(viewType);
		View view = inflater.inflate(binder.layoutRes, parent, false);
		// A root that is not a BaseCardLayout is wrapped as it is, with no setup.
		if (view instanceof BaseCardLayout) {
			BaseCardLayout layout = (BaseCardLayout) view;
			layout.setupViewModel(binder.dataSource);
			layout.initViews();
		}
		return new CardBinder.BaseCardViewHolder(view);
	}

	@Override
	public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
		((BaseCardBinder) registry.getBinder(holder.getItemViewType())).onFailedToRecycle(holder);
		return false;
	}

	@Override
	public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		((BaseCardBinder) registry.getBinder(holder.getItemViewType())).onViewAttached(holder);
	}
}
