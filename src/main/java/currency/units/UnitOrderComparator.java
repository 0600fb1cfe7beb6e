/*
 * Sorts currency codes for BaseUnitsData.refreshData. Codes come first in the order of the
 * resource array, and codes with equal indexes are ordered by display name, ignoring case. Display
 * names come from the shared CurrencyUnitsData and are passed through ExpressionFormatter before
 * comparing.
 */
package currency.units;

import android.text.TextUtils;

import currency.units.calculator.ExpressionFormatter;

import java.util.Comparator;

public class UnitOrderComparator implements Comparator<String> {
    public final CurrencyUnitsData unitsData;
    public final String[] order;

    public UnitOrderComparator(CurrencyUnitsData currencyUnitsData, String[] strArr) {
        this.unitsData = currencyUnitsData;
        this.order = strArr;
    }

    @Override // java.util.Comparator
    public int compare(String x, String y) {
        int i = 0;
        int xIndex = indexOf(this.order, x);
        int yIndex = indexOf(this.order, y);
        // With order {"USD","EUR"}, USD gets 0, EUR gets 1, and every other code gets 2, so USD
        // sorts before EUR and both sort before the rest.
        if (xIndex != yIndex) {
            i = xIndex - yIndex;
        } else {
            String displayName2 = this.unitsData.getDisplayName(x);
            String displayName22 = this.unitsData.getDisplayName(y);
            String xFormatted = ExpressionFormatter.getInstance().format(displayName2);
            String yFormatted = ExpressionFormatter.getInstance().format(displayName22);
            // The formatted names are looked up again with getDisplayName, which returns them
            // unchanged unless they match a known code.
            i = this.unitsData.getDisplayName(xFormatted).compareToIgnoreCase(this.unitsData.getDisplayName(yFormatted));
        }
        return i;
    }

    // Units missing from the order array sort after all listed ones.
    public int indexOf(String[] strArr, String str) {
        if (strArr == null) {
            // A null array gives every code -1, so the display names alone decide the order.
            return -1;
        }
        int i;
        for (i = 0; i < strArr.length; i++) {
            if (TextUtils.equals(strArr[i], str)) {
                return i;
            }
        }
        // An unlisted code gets the array length, which is one past the last listed index.
        return i;
    }
}
