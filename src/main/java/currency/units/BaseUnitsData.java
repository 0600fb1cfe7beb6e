/*
 * Holds the shared state of the currency converter and rebuilds it from rate data. The rates map
 * is keyed by (from, to) code pairs, and each value is an expression template with an "x"
 * placeholder. The displays map and the codes list are derived from the pairs. refreshData loads
 * the cached bean, or the bundled asset when that fails, and rebuilds the display entries. It then
 * sorts the codes by a resource order array and by display name. Numbered slots persist a chosen
 * unit and an entered value through SPUtils. Several methods cast this to CurrencyUnitsData, so
 * that subclass is the only working one.
 */
package currency.units;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;

import app.footprint.util.AppFileUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.SPUtils;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.net.bean.CurrencyBean;

import calculator.Calculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public abstract class BaseUnitsData {
    public Context context = STApp.appContext;
    public Calculator calculator = Calculator.getInstance();
    /**
     * Each value is a formula such as "(7.2)×(x)", and convert fills it in by replacing every "x"
     * with the input amount.
     */
    public HashMap<Pair<String, String>, String> rates = new HashMap<>();
    public HashMap<String, UnitDisplay> displays = new HashMap<>();
    public ArrayList<String> codes = new ArrayList<>();
    /**
     * Intermediate currency that convert goes through when a pair has no direct rate; updateRates
     * resets it to empty.
     */
    public String bridgeCode;

    public abstract String convert(String str, String str2, String str3, boolean z);

    public class UnitDisplay {
        public String displayName;
        public String code;

        /**
         * The unit argument is accepted but not stored.
         */
        public UnitDisplay(String displayName, String code, String unit) {
            this.displayName = displayName;
            this.code = code;
        }
    }

    public void saveUnit(int slot, String value) {
        // Slot 0 with an empty suffix is stored under "unit_data_default_currency_0".
        SPUtils.putString2(getDefaultKey(slot) + ((CurrencyUnitsData) this).keySuffix, value);
    }

    public void saveValue(int slot, String value) {
        SPUtils.putString2(getDefaultKey(slot) + "_value" + ((CurrencyUnitsData) this).keySuffix, value);
    }

    public String loadUnit(int slot) {
        String key = getDefaultKey(slot);
        String defaultUnit = "";
        try {
            // getIdentifier returns 0 for a missing resource, and getString(0) then throws
            // NotFoundException, which leaves the default as "".
            defaultUnit = this.context.getResources().getString(getResourceId("string", key));
        } catch (Resources.NotFoundException e) {
            // no default unit configured for this slot
        }
        // The saved preference wins over the resource default, and the preference key carries the
        // suffix while the resource name does not.
        return SPUtils.getString(key + ((CurrencyUnitsData) this).keySuffix, defaultUnit);
    }

    public String loadValue(int slot, String s) {
        return SPUtils.getString(getDefaultKey(slot) + "_value" + ((CurrencyUnitsData) this).keySuffix, s);
    }

    public void refreshData() {
        CurrencyUnitsData unitsData = (CurrencyUnitsData) this;
        CurrencyBean loadBean = CurrencyUnitsData.loadBean();
        // The asset is used when nothing is cached or updateRates fails on the cached bean.
        // Passing the current updateTime keeps updateRates from re-saving either bean, because the
        // time is not newer.
        if (loadBean == null || !unitsData.updateRates(loadBean, unitsData.updateTime)) {
            // fall back to the bundled rates
            unitsData.updateRates(GsonUtils.fromJson(AppFileUtils.readAsset("units_currency.json"), CurrencyBean.class), unitsData.updateTime);
        }
        // The set stops a code that appears in many pairs from having its display rebuilt for each
        // pair. displays is never cleared, so entries from earlier refreshes remain.
        HashSet<String> hashSet = new HashSet<>();
        for (Pair<String, String> pair : this.rates.keySet()) {
            String first = pair.first;
            if (!hashSet.contains(first)) {
                this.displays.put(first, buildUnitDisplay(first));
                hashSet.add(first);
            }
            String second = pair.second;
            if (!hashSet.contains(second)) {
                this.displays.put(second, buildUnitDisplay(second));
                hashSet.add(second);
            }
        }
        // HashMap key order is arbitrary, so codes only gets a stable order from the sort below.
        this.codes.clear();
        this.codes.addAll(this.displays.keySet());
        String orderKey = "unit_data_order_currency_";
        String[] order = new String[0];
        try {
            // With no order array, every code gets the same index and the comparator falls back to
            // display names alone.
            order = this.context.getResources().getStringArray(getResourceId("array", orderKey));
        } catch (Resources.NotFoundException e) {
            // no preferred order configured
        }
        ArrayList<String> codes = this.codes;
        if (codes != null) {
            Collections.sort(codes, new UnitOrderComparator(unitsData, order));
        }
    }

    public String getUnitName(String key) {
        UnitDisplay unitDisplay = this.displays.get(key);
        // Unknown keys come back unchanged, so callers always get a non-null name for a non-null
        // key.
        return unitDisplay != null ? unitDisplay.code : key;
    }

    public final UnitDisplay buildUnitDisplay(String unitCode) {
        // "USD" is looked up as the string resource "unit_data_display_currency_usd".
        String resName = "unit_data_display_currency_" + unitCode.toLowerCase();
        String displayName;
        try {
            displayName = this.context.getResources().getString(getResourceId("string", resName));
        } catch (Resources.NotFoundException e) {
            // Falling back to the raw code lets getDisplayName try the system currency name.
            displayName = unitCode;
        }
        return new UnitDisplay(displayName, unitCode, unitCode);
    }

    public final String getDefaultKey(int slot) {
        return "unit_data_default_currency_" + slot;
    }

    /**
     * Returns 0 when the resource does not exist, and callers detect that only through the
     * NotFoundException thrown by the following lookup.
     */
    public final int getResourceId(String type, String resName) {
        return this.context.getResources().getIdentifier(resName, type, this.context.getPackageName());
    }
}
