/*
 * Timeout posted by fetchRates with a 1000 ms delay, which reports onRatesFailed unless a
 * successful fetch removes it first. The listener must be a CurrencyConvertCard.RateCallback, or
 * run throws ClassCastException.
 */
package currency.units;

import com.miui.smarttravel.main.card.CurrencyConvertCard;

public final class ReloadUnitsTask implements Runnable {
    private final CurrencyUnitsData.UnitsLoadListener listener;

    public ReloadUnitsTask(CurrencyUnitsData.UnitsLoadListener unitsLoadListener) {
        this.listener = unitsLoadListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((CurrencyConvertCard.RateCallback) this.listener).onRatesFailed();
    }
}
