/*
 * Card binder that holds the MainViewModel and one layout resource id. CardListController creates
 * one for each card class it registers, pairing it with that class's layout.
 */
package app.main.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.binding.BaseCardBinder;
import app.trip.viewmodel.MainViewModel;

import com.miui.smarttravel.data.uidata.BaseCardData;

public class CardBinder<T extends BaseCardData> extends BaseCardBinder<T, CardBinder.BaseCardViewHolder> {
    public MainViewModel dataSource;
    public int layoutRes;

    public CardBinder(MainViewModel dataSource, int layoutRes) {
        this.dataSource = dataSource;
        this.layoutRes = layoutRes;
    }

    public static class BaseCardViewHolder extends RecyclerView.ViewHolder {

        public BaseCardViewHolder(View itemView) {
            super(itemView);
        }
    }
}
