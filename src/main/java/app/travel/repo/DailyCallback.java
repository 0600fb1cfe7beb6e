/*
 * Turns a successful daily epidemic response into a Covid19EpidemicDaily card, applies the server
 * card settings to it and hands it to the repository. Failures are only logged, so no card is
 * added.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.Covid19EpidemicDaily;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.Covid19EpidemicDailyBean;
import com.miui.smarttravel.net.bean.MainCardListBean.Card;

/**
 * 获取每日疫情数据的回调
 */
public class DailyCallback extends DataCallback<Covid19EpidemicDailyBean> {
    private static final String TAG = "Covid19EpidemicRepo";

    /**
     * Captured when the request is made, so the response is applied to the trip and card it was
     * requested for.
     */
    public final Covid19EpidemicRepo repo;
    public final Card card;
    public final TravelEntity entity;

    public DailyCallback(Covid19EpidemicRepo repo, Card card, TravelEntity entity) {
        this.repo = repo;
        this.card = card;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Covid19EpidemicDailyBean dailyBean) {
        Covid19EpidemicDaily epidemicDayData = new Covid19EpidemicDaily();
        // Unlike NewsCallback, the bean is passed on without checking its contents.
        epidemicDayData.setEpidemicDailyBean(dailyBean);
        // The server card settings are applied after the bean is set.
        epidemicDayData.updateFromServer(card);
        repo.applyCard(epidemicDayData, entity);
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed(TAG, "fetchEpidemicDailyData fail", false, error);
    }

}
