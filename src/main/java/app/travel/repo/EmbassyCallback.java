/*
 * Turns an embassy reply into an Embassy card for the trip. Empty replies are dropped; others get
 * the server card settings applied and are cached through MainCardRepo, with show tracking and a
 * count under type 9.
 */
package app.travel.repo;

import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.Embassy;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.EmbassyBean;
import com.miui.smarttravel.net.bean.MainCardListBean;

/**
 * 大使馆回调
 *
 */
public class EmbassyCallback extends DataCallback<EmbassyBean> {
    public final MainCardRepo repo;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    @Override
    public void onSuccess(EmbassyBean bean) {
        // The card is skipped only when title, address, working time, website and phone are all
        // missing, so one filled field is enough to cache it.
        if (TextUtils.isEmpty(bean.getTitle())
                && TextUtils.isEmpty(bean.getAddress())
                && TextUtils.isEmpty(bean.getWorkingTime())
                && TextUtils.isEmpty(bean.getWebsite())
                && (bean.getPhone() == null || bean.getPhone().isEmpty())
                ) {
            return;
        }
        Embassy embassy = new Embassy();
        embassy.setEmbassyBean(bean);
        embassy.updateFromServer(card);
        repo.cacheCardData(embassy, travelEntity);
        NotificationHelper.trackTravelShow("embassy", travelEntity, false);
        StatCounter.countPrimary(9);
    }



    public EmbassyCallback(MainCardRepo repo, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    /**
     * Failures are only logged; no card is cached.
     */
    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("MainCardOthersRepo", "fetchEmbassyData fail", false, error);
    }
}
