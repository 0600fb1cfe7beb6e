/*
 * Implements the unit view's text-change listener interface and keeps a final reference to the
 * currency converter card it was built with.
 */
package app.ui.cards.listeners;

import com.miui.smarttravel.main.card.CurrencyConvertCard;
import com.miui.smarttravel.main.currency.UnitView;

public class CurrencyUnitListener implements UnitView.OnTextChangedListener {
    public final CurrencyConvertCard card;

    public CurrencyUnitListener(CurrencyConvertCard currencyConvertCard) {
        this.card = currencyConvertCard;
    }
}
