/*
 * Fetches epidemic daily figures and news for a trip's arrival station and turns each response
 * into a card. Both loaders build a request from the trip type and the arrival station code, cast
 * the returned call to CacheCall and deliver through it with the flag true. Results arrive at
 * DailyCallback or NewsCallback, which call applyCard to push the card into MainRepository.
 */
package app.travel.repo;

import app.network.interceptor.CacheCallAdapterFactory;
import app.network.interceptor.ResultCallback;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.Covid19EpidemicDailyBean;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;
import com.miui.smarttravel.net.bean.MainCardListBean.Card;

/**
 * 疫情数据获取仓库
 */
public class Covid19EpidemicRepo {

    /**
     * 单例实现
     */
    private static class InstanceHolder {
        /**
         * Not final, but assigned only here; getInstance always returns this field.
         */
        public static Covid19EpidemicRepo INSTANCE = new Covid19EpidemicRepo();
    }

    public static Covid19EpidemicRepo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Covid19EpidemicRepo() {
    }

    public void loadEpidemicDaily(final TravelEntity travelEntity, final Card card) {
        if (travelEntity == null) {
            return;
        }

        // The trip type is passed as the mode index of the request.
        int modeIndex = travelEntity.getTripType();
        String stationCode = travelEntity.getArrStationCode();
        ResultCallback<BaseResponse<Covid19EpidemicDailyBean>> dailyCall = ImageLoader.get(true).getEpidemicDaily(modeIndex,
                stationCode);
        // The cast below requires getEpidemicDaily to return a CacheCall; any other implementation
        // throws ClassCastException.
        DailyCallback dailyCallback = new DailyCallback(this, card, travelEntity);
        ((CacheCallAdapterFactory.CacheCall) dailyCall).deliverCached(true, dailyCallback);
    }

    public void loadEpidemicNews(final TravelEntity travelEntity, final Card card) {
        if (travelEntity == null) {
            return;
        }

        int mode = travelEntity.getTripType();
        String stationCode = travelEntity.getArrStationCode();
        ResultCallback<BaseResponse<Covid19EpidemicNewsBean>> newsCall =
                ImageLoader.get(true).getEpidemicNews(mode, stationCode);
        // Same rule as for the daily request: getEpidemicNews must return a CacheCall for the cast
        // below.
        NewsCallback newsCallback = new NewsCallback(this, card, travelEntity);
        ((CacheCallAdapterFactory.CacheCall) newsCall).deliverCached(true, newsCallback);
    }

    /**
     * 每日卡片展示公共逻辑
     */
    public final void applyCard(BaseCardData cardData, TravelEntity travelEntity) {
        // Unlike AlarmClockRepo.applyCard, this only updates the card list, with no display report
        // or counter.
        MainRepository.InstanceHolder.INSTANCE.updateCardList(cardData, travelEntity);
    }
}
