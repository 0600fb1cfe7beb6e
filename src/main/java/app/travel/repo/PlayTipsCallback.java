/*
 * Turns a travel-tips reply into a PlayTips card with the server card settings applied and caches
 * it through MainCardRepo. It records a show and a count under type 10; failures are only logged.
 */
package app.travel.repo;

import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.PlayTips;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.PlayTipsBean;

/**
 * 温馨提示回调
 *
 */
public class PlayTipsCallback extends DataCallback<PlayTipsBean> {
    public final MainCardRepo repo;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    @Override
    public void onSuccess(PlayTipsBean bean) {
        // No emptiness check is made here, so every successful reply is cached.
        PlayTips tips = new PlayTips();
        tips.setPlayTipsBean(bean);
        tips.updateFromServer(card);
        repo.cacheCardData(tips, travelEntity);
        NotificationHelper.trackTravelShow("play_tips", travelEntity, true);
        StatCounter.countPrimary(10);
    }


    public PlayTipsCallback(MainCardRepo repo, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("MainCardOthersRepo", "fetchPlayTipsData fail", false, error);
    }
}
