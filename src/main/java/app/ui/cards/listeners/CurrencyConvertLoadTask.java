/*
 * Sets up the currency converter card as an AsyncTaskBase. onStart installs a fresh converter and
 * rate callback and builds the unit views, and doInBackground refreshes the converter's data.
 * onSuccess then resets focus, while onFail only logs the error.
 */
package app.ui.cards.listeners;

import app.notify.NotificationHelper;
import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.main.card.CurrencyConvertCard;

import currency.units.CurrencyUnitsData;

public class CurrencyConvertLoadTask extends AsyncTaskBase<Object> {
    public final CurrencyConvertCard card;

    public CurrencyConvertLoadTask(CurrencyConvertCard card) {
        this.card = card;
    }

    @Override
    public Object doInBackground() {
        // Uses the converter installed in onStart, so onStart must have run first, or this reads
        // whatever converter the card held before.
        CurrencyConvertCard.getConverter(card).refreshData();
        return null;
    }

    @Override
    public void onStart() {
        CurrencyConvertCard.setConverter(card, new CurrencyUnitsData());
        CurrencyConvertCard.setRateCallback(card, new CurrencyConvertCard.RateCallback(card));
        card.initUnitViews();
    }

    @Override
    public void onSuccess(Object result) {
        CurrencyConvertCard.resetFocus(card);
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("CurrencyCard", "init data fail", false, t);
    }
}
