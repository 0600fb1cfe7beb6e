/*
 * Turns a successful epidemic news response into a Covid19EpidemicNews card carrying the items,
 * menus and region name, then hands it to the repository. A missing or empty information list is
 * logged and dropped, so no news card is shown; request failures are only logged.
 */
package app.travel.repo;

import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.Covid19EpidemicNews;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;
import com.miui.smarttravel.net.bean.MainCardListBean.Card;

import java.util.List;

/**
 * 获取疫情新闻的回调
 */
public class NewsCallback extends DataCallback<Covid19EpidemicNewsBean> {
    private static final String TAG = "Covid19EpidemicRepo";

    /**
     * Captured when the request is made, so the response is applied to the trip and card it was
     * requested for.
     */
    public final Covid19EpidemicRepo repo;
    public final Card card;
    public final TravelEntity entity;

    public NewsCallback(Covid19EpidemicRepo repo, Card card, TravelEntity entity) {
        this.repo = repo;
        this.card = card;
        this.entity = entity;
    }

    @Override
    public void onSuccess(Covid19EpidemicNewsBean newsBean) {
        List<Covid19EpidemicNewsBean.Information> informationList = newsBean.getInformationList();
        // A response with no items stops here, before any card object is built, so an empty news
        // card never reaches the list.
        if (informationList == null || informationList.isEmpty()) {
            NotificationHelper.logWarn(TAG, "fetchEpidemicNewsData return, items null", false);
            return;
        }

        Covid19EpidemicNews epidemicNews = new Covid19EpidemicNews();
        epidemicNews.setNewsItems(newsBean.getInformationList());
        epidemicNews.setMenus(newsBean.getMenus());
        epidemicNews.setRegionName(newsBean.getRegionName());
        // The server card settings are applied last, after every response field has been copied.
        epidemicNews.updateFromServer(card);
        // The card takes the same route as the daily card: applyCard forwards it to
        // MainRepository.updateCardList with the captured trip.
        repo.applyCard(epidemicNews, entity);
    }

    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed(TAG, "fetchEpidemicNewsData fail", false, error);
    }
}
