/*
 * Turns a mobile-internet package reply into a GlobalInternet card and caches it through
 * MainCardRepo, with show tracking and a count under type 5.
 */
package app.travel.repo;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.internet.util.GlobalInternetUtil;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.GlobalInternet;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.GlobalInternetBean;
import com.miui.smarttravel.net.bean.MainCardListBean;

/**
 * 上网信息回调
 *
 */
public class GlobalInternetCallback extends DataCallback<GlobalInternetBean> {
    public final MainCardRepo repo;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    @Override
    public void onSuccess(GlobalInternetBean bean) {
        // Without a product there is nothing to copy, so no card is cached.
        if (bean.getProduct() == null) {
            NotificationHelper.logWarn("MainCardOthersRepo", "fetchGlobalInternetData product null", false);
            return;
        }
        GlobalInternet internet = new GlobalInternet();
        // Product details are copied onto the card before the server card settings are applied and
        // the result is cached.
        GlobalInternetUtil.copyPackageInfo(internet, bean.getProduct());
        internet.updateFromServer(card);
        repo.cacheCardData(internet, travelEntity);
        NotificationHelper.trackTravelShow("global_internet", travelEntity, false);
        StatCounter.countPrimary(5);
    }


    public GlobalInternetCallback(MainCardRepo repo, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    /**
     * Failures are only logged; no card is cached.
     */
    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("MainCardOthersRepo", "fetchGlobalInternetData fail", false, error);
    }
}
