/*
 * Currency-specific unit data: it loads, applies and persists exchange rates and converts amounts
 * with them. fetchRates requests rates, and CurrencyFetchCallback feeds them into updateRates,
 * which turns every rate into forward and reverse formula templates. convert fills a template with
 * the amount and evaluates it with the calculator. updateTime and the cached bean are shared
 * through CacheStore and SPUtils. New instances therefore see the last saved time, and refreshData
 * sees the last saved rates. fetchConvertData is a separate path: it looks up the arrival
 * country's currency and updates a travel card through CardFetchCallback.
 */
package currency.units;

import android.text.TextUtils;
import android.util.Pair;

import app.footprint.util.NetworkUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;
import app.network.interceptor.CacheCallAdapterFactory;
import app.network.interceptor.ResultCallback;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.scheduler.TaskScheduler;
import app.travel.repo.MainRepository;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.data.uidata.CurrencyConvert;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.CurrencyBean;
import com.miui.smarttravel.net.bean.MainCardListBean;

import calculator.NumberFormatter;

import java.util.Currency;
import java.util.HashMap;

public class CurrencyUnitsData extends BaseUnitsData {
    /**
     * Milliseconds of the newest applied rate data, read from preferences at construction and
     * raised only by updateRates.
     */
    public long updateTime;
    /**
     * Appended to every slot preference key, so that separate sets of saved units and values can
     * coexist.
     */
    public String keySuffix = "";

    public CurrencyUnitsData() {
        this.updateTime = loadUpdateTime();
    }

    public void setKeySuffix(String str) {
        // A null or empty argument keeps the previous suffix.
        if (!TextUtils.isEmpty(str)) {
            this.keySuffix = str;
        }
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public static void fetchConvertData(TravelEntity travelEntity, MainCardListBean.Card card) {
        String str;
        // 21600000 ms is 6 hours. Without a card, a fetch runs only if the saved update time is at
        // least 6 hours old; for example, data saved 7 hours ago is refetched and data saved 2
        // hours ago is not.
        if (card != null || System.currentTimeMillis() - loadUpdateTime() >= 21600000) {
            CurrencyConvert currencyConvert = new CurrencyConvert();
            if (travelEntity != null) {
                currencyConvert.setTripId(travelEntity.getTripId());
                // The lookup falls back to "US" when there is no trip or its arrival country is
                // empty.
                if (!TextUtils.isEmpty(travelEntity.getArrCountryCode())) {
                    str = travelEntity.getArrCountryCode();
                } else {
                    str = "US";
                }
            } else {
                str = "US";
            }
            ImageLoader.getApi(true).fetchCurrencyCodes(str).enqueue(new CardFetchCallback(currencyConvert, card, travelEntity));
            return;
        }
        NotificationHelper.logWarn("CurrencyUnitsData", "fetchCurrencyConvertData cache just updated", false);
    }

    public static void saveCard(BaseCardData baseCardData, TravelEntity travelEntity) {
        MainRepository.InstanceHolder.INSTANCE.updateCardList(baseCardData, travelEntity);
        NotificationHelper.trackTravelShow("currency", travelEntity, false);
        StatCounter.countPrimary(4);
    }

    public static CurrencyBean loadBean() {
        return CacheStore.get("sp_key_currency_unitsdata", CurrencyBean.class);
    }

    public static void saveBean(CurrencyBean currencyBean, long j) {
        // The bean is written even when it is null, but the update time is stored only for a
        // non-null bean.
        CacheStore.put("sp_key_currency_unitsdata", currencyBean, -1000L);
        if (currencyBean != null) {
            SPUtils.putLong2("sp_key_currency_updatetime", j);
        }
    }

    public static long loadUpdateTime() {
        return SPUtils.getLong("sp_key_currency_updatetime");
    }

    @Override // currency.units.BaseUnitsData
    public String loadUnit(int i) {
        // Slot 1 prefers the arrival currency saved by CardFetchCallback and falls back to the
        // resource or saved default.
        if (i == 1) {
            return SPUtils.getString("key_arr_currency_code", super.loadUnit(i));
        }
        return super.loadUnit(i);
    }

    public String getDisplayName(String currencyCode) {
        BaseUnitsData.UnitDisplay unitDisplay = this.displays.get(currencyCode);
        String str = unitDisplay != null ? unitDisplay.displayName : currencyCode;
        String str2 = null;
        // The system currency name is tried only when no resource name was found, in which case
        // the display name equals the code. Currency.getInstance throws for codes it does not
        // know, and the catch below absorbs that.
        if (TextUtils.equals(str, currencyCode)) {
            try {
                str2 = Currency.getInstance(currencyCode).getDisplayName();
            } catch (Exception e) {
                // not a known ISO 4217 code; fall back to the stored name
            }
        }
        // An empty or missing system name falls back to the stored name or the code.
        return TextUtils.isEmpty(str2) ? str : str2;
    }

    @Override // currency.units.BaseUnitsData
    public String convert(String fromUnit, String value, String toUnit, boolean shouldFormat) {
        String result = null;
        // Any null argument skips conversion and returns null.
        if (fromUnit != null && toUnit != null && value != null) {
            String str = null;
            if (fromUnit.equals(toUnit)) {
                str = value;
            }
            if (str == null) {
                Pair<String, String> pair = new Pair<>(fromUnit, toUnit);
                String str2 = this.rates.get(pair);
                if (str2 != null) {
                    // With rate "(1.1)×(x)" and value "5", the expression becomes "(1.1)×(5)",
                    // which is evaluated only when shouldFormat is true; otherwise the raw
                    // expression is returned.
                    str = str2.replaceAll(String.valueOf('x'), value);
                    if (shouldFormat) {
                        str = this.calculator.evaluate(str, true);
                    }
                } else {
                    // Turning formatting off means the first bridged leg returns an unevaluated
                    // expression, which the second leg then inserts as x and evaluates.
                    shouldFormat = false;
                }
            }
            // When the bridge is empty or equals either end, a missing rate leaves the result
            // null. After updateRates the bridge is always empty.
            if (str == null && !TextUtils.isEmpty(this.bridgeCode)) {
                // no direct rate: convert through the bridge currency
                if (!this.bridgeCode.equals(fromUnit) && !this.bridgeCode.equals(toUnit)) {
                    String bridged = convert(fromUnit, value, this.bridgeCode, shouldFormat);
                    result = convert(this.bridgeCode, bridged, toUnit, true);
                }
            } else {
                result = str;
            }
        }
        // 46 is '.' and 101 is 'e', so only decimal results without an exponent are reformatted.
        // Grouping commas are removed, the number is fixed to 4 decimals and then formatted. An
        // unevaluated "(1.1)×(5)" fails to parse and is returned as it is.
        if (!TextUtils.isEmpty(result) && result.lastIndexOf(46) != -1 && result.lastIndexOf(101) == -1) {
            result = result.replaceAll(String.valueOf(','), "");
            try {
                result = NumberFormatter.formatFixed(Double.parseDouble(result), 4);
                result = NumberFormatter.formatNumbers(result);
            } catch (NumberFormatException e) {
                // keep the value unformatted
            }
        }
        return result;
    }

    public final boolean updateRates(CurrencyBean currencyBean, long j) {
        boolean z;
        try {
            // The new map is built aside and assigned only after every rate succeeds, so a failure
            // keeps the old rates intact.
            HashMap<Pair<String, String>, String> hashMap = new HashMap<>();
            for (CurrencyBean.Rate rate : currencyBean.getRate()) {
                // A rate of 7.2 from USD to CNY yields "(7.2)×(x)" for USD→CNY and "(1÷(7.2))×(x)"
                // for CNY→USD.
                String str = "(" + rate.getR() + ")×(x)";
                hashMap.put(new Pair<>(rate.getN1(), rate.getN2()), str);
                Pair<String, String> pair = new Pair<>(rate.getN2(), rate.getN1());
                // A derived reverse entry never replaces an entry already in the map. A listed
                // rate for that direction that comes later in the list still overwrites a derived
                // one.
                if (!hashMap.containsKey(pair)) {
                    hashMap.put(pair, "(1÷(" + rate.getR() + "))×(x)");
                }
            }
            this.rates = hashMap;
            this.bridgeCode = "";
            z = true;
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed("UnitsDataBase", "updateUnitDatas", false, e);
            z = false;
        }
        // The bean is persisted only for strictly newer data, so refreshData, which passes
        // updateTime itself, never re-saves.
        if (z && j > this.updateTime) {
            this.updateTime = j;
            saveBean(currencyBean, j);
        }
        return z;
    }

    public void fetchRates(final UnitsLoadListener unitsLoadListener) {
        boolean z = unitsLoadListener == null;
        // Nothing is requested, and no listener callback runs, when this check fails.
        if (NetworkUtils.isMapSdkReady()) {
            ReloadUnitsTask reloadUnitsTask = null;
            if (!z) {
                reloadUnitsTask = new ReloadUnitsTask(unitsLoadListener);
                // Timeout: if no success arrives within 1000 ms, ReloadUnitsTask reports failure
                // to the listener.
                TaskScheduler.postToMain(reloadUnitsTask, 1000L);
            }
            ResultCallback<BaseResponse<CurrencyBean>> call = ImageLoader.getApi(true).fetchCurrencyRates();
            ((CacheCallAdapterFactory.CacheCall) call).deliverCached(true, new CurrencyFetchCallback(this, z, reloadUnitsTask, unitsLoadListener));
        }
    }

    public String normalize(String fromUnit) {
        return fromUnit;
    }

    /**
     * Both callbacks are posted to the main thread. The tasks that call them cast the listener to
     * CurrencyConvertCard.RateCallback, so listeners must be of that type.
     */
    public interface UnitsLoadListener {
        void onRatesUpdated();

        void onRatesFailed();
    }
}
