/*
 * Default binder behaviour for the card list: bind pushes a BaseCardData model into the holder's
 * BaseCardLayout and logs how many milliseconds that took. The lifecycle hooks do nothing, and
 * getItemId returns -1, meaning no stable id.
 */
package app.card.binding;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import app.main.cards.CardBinder;

import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.main.card.BaseCardLayout;

import java.util.List;

import miui.util.Log;

public abstract class BaseCardBinder<T, VH extends RecyclerView.ViewHolder> {
	public void bind(VH holder, T model, int position, List<Object> payloads) {
		// only card binders and their holders are expected here
		CardBinder cardBinder = (CardBinder) this;
		RecyclerView.ViewHolder cardHolder = (CardBinder.BaseCardViewHolder) holder;
		BaseCardData data = (BaseCardData) model;
		// Items whose root view is not a BaseCardLayout get no data and no log line.
		if (cardHolder.itemView instanceof BaseCardLayout) {
			long start = SystemClock.elapsedRealtime();
			((BaseCardLayout) cardHolder.itemView).bindData(data);
			// logs how long binding the card took
			String message = data.getTitle() + " " + (SystemClock.elapsedRealtime() - start);
			Log.getFullLogger()
					.verbose("Travel:" + "MainCardViewBinder", message, null);
		}
	}

	public void onViewDetached(VH holder) {

	}

	public void onViewRecycled(VH holder) {

	}

	public boolean onFailedToRecycle(VH holder) {
		return false;
	}

	public void onViewAttached(VH holder) {

	}

	public long getItemId(T t) {
		return -1;
	}

}
