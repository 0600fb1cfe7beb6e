/*
 * Turns edits in a currency UnitView into a new value for the focused slot of its
 * CurrencyConvertCard. Edits act only when the view has a listener, the edited view is the card's
 * focused one, and the text differs from that slot's stored value. The text is normalized for the
 * "0" placeholder before setFocusedValue. The view's listener must be a CurrencyUnitListener,
 * because afterTextChanged casts it.
 */
package currency.units;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.ui.cards.listeners.CurrencyUnitListener;

import com.miui.smarttravel.main.card.CurrencyConvertCard;
import com.miui.smarttravel.main.currency.UnitView;

public class UnitTextWatcher implements TextWatcher {
    public final UnitView view;

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public UnitTextWatcher(UnitView unitView) {
        this.view = unitView;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        boolean z;
        if (UnitView.getListener(this.view) != null) {
            UnitView.OnTextChangedListener listener = UnitView.getListener(this.view);
            String obj = editable.toString();
            UnitView unitView = this.view;
            CurrencyUnitListener currencyUnitListener = (CurrencyUnitListener) listener;
            CurrencyConvertCard card = currencyUnitListener.card;
            // Edits to any view other than the focused one are ignored.
            if (card.focusIndex == CurrencyConvertCard.indexOfCard(card, unitView)) {
                String str = CurrencyConvertCard.getUnitHolders(currencyUnitListener.card)[currencyUnitListener.card.focusIndex].value;
                // Text equal to the stored value is skipped, so an unchanged value is never set
                // again.
                if (TextUtils.equals(str, obj)) {
                    z = false;
                } else {
                    z = true;
                }
                String str2 = obj;
                if (z) {
                    if (TextUtils.isEmpty(str2)) {
                        // Clearing the field stores "0" instead of an empty value.
                        str2 = "0";
                    } else if (TextUtils.equals(str, "0") && !str2.contains(".") && str2.startsWith("0")) {
                        // drop the leading zero typed after the placeholder "0"
                        str2 = str2.substring(1);
                    }
                    currencyUnitListener.card.setFocusedValue(str2);
                }
            }
        }
    }
}
