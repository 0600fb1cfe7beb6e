/*
 * Turns a travel tips response into a TravelTips card, applies the server card's settings and
 * passes it to MainCardRepo.cacheCardData together with the travel the request was made for.
 * Failures are only logged.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.TravelTips;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.TravelTipsBean;

public class TravelTipsCallback extends DataCallback<TravelTipsBean> {
    public final MainCardRepo repo;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    public TravelTipsCallback(MainCardRepo repo, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    @Override
    public void onSuccess(TravelTipsBean data) {
        // The bean is not checked for content, so any successful response produces a card.
        TravelTips travelTips = new TravelTips();
        travelTips.setTravelTipsBean(data);
        travelTips.updateFromServer(card);
        // The card is kept only if travelEntity is still the current travel when the main-thread
        // update runs.
        repo.cacheCardData(travelTips, travelEntity);
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.e("MainCardOthersRepo", "fetchTravelTipsData fail", false, t);
    }
}
