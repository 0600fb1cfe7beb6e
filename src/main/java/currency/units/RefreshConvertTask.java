/*
 * Main-thread step posted by CurrencyFetchCallback after new rates are applied, which tells the
 * listener to redraw. The listener must be a CurrencyConvertCard.RateCallback, or run throws
 * ClassCastException.
 */
package currency.units;

import com.miui.smarttravel.main.card.CurrencyConvertCard;

public final class RefreshConvertTask implements Runnable {
    private final CurrencyUnitsData.UnitsLoadListener listener;

    public RefreshConvertTask(CurrencyUnitsData.UnitsLoadListener unitsLoadListener) {
        this.listener = unitsLoadListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((CurrencyConvertCard.RateCallback) this.listener).onRatesUpdated();
    }
}
