/*
 * Handles the answer to the arrival-country currency lookup started by
 * CurrencyUnitsData.fetchConvertData. On success, the first returned code becomes the arrival
 * currency and is saved under "key_arr_currency_code", which CurrencyUnitsData.loadUnit reads for
 * slot 1. When a card was passed in, it is updated from the server data and saved on both success
 * and failure. Without a card, a success instead starts a listener-less rate fetch, which only
 * caches the fetched rates.
 */
package currency.units;

import app.footprint.util.SPUtils;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.CurrencyConvert;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.CurrencyBean;
import com.miui.smarttravel.net.bean.MainCardListBean;

import java.util.List;

public final class CardFetchCallback extends DataCallback<List<CurrencyBean.CodeMap>> {
    public final CurrencyConvert convert;
    public final MainCardListBean.Card card;
    public final TravelEntity entity;

    public CardFetchCallback(CurrencyConvert currencyConvert, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.convert = currencyConvert;
        this.card = card;
        this.entity = travelEntity;
    }

    @Override // com.miui.smarttravel.lib_common.net.DataCallback
    public void onSuccess(List<CurrencyBean.CodeMap> list) {
        List<CurrencyBean.CodeMap> list2 = list;
        // An empty list leaves the arrival currency as it was.
        if (!list2.isEmpty()) {
            this.convert.setArrCurrencyCode(list2.get(0).getCurrencyCode());
            SPUtils.putString2("key_arr_currency_code", this.convert.getArrCurrencyCode());
        }
        if (this.card != null) {
            this.convert.updateFromServer(this.card);
            CurrencyUnitsData.saveCard(this.convert, this.entity);
            return;
        }
        // A fresh instance with a null listener makes fetchRates only store the bean, without
        // updating any screen.
        new CurrencyUnitsData().fetchRates(null);
    }

    @Override // com.miui.smarttravel.lib_common.net.DataCallback
    public void onFail(Throwable th) {
        if (this.card != null) {
            this.convert.updateFromServer(this.card);
            CurrencyUnitsData.saveCard(this.convert, this.entity);
        }
    }
}
