/*
 * Turns an app-recommendation reply into a RecommendApp card cached through MainCardRepo. Before
 * caching, it chooses the button label and action for each item from that item's action list.
 */
package app.travel.repo;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.RecommendApp;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.RecommendAppBean;

import java.util.Collections;
import java.util.List;

/**
 * 应用推荐回调
 *
 */
public class RecommendAppCallback extends DataCallback<RecommendAppBean> {
    public final MainCardRepo repo;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    @Override
    public void onSuccess(RecommendAppBean recommendAppBean) {
        // An empty item list caches nothing.
        if (recommendAppBean.getItems().isEmpty()) {
            NotificationHelper.logWarn("MainCardOthersRepo", "fetchRecommendAppData items is null", false);
            return;
        }
        // The button name is set from each action in turn. If the item's package is installed, the
        // loop stops at the first action and keeps only that one. For example, with actions open
        // and download, an installed app gives button open and a single action; otherwise the
        // button is download and both actions are kept.
        for (RecommendAppBean.Item item : recommendAppBean.getItems()) {
            List<Action> actions = item.getActions();
            for (Action action : actions) {
                item.setButtonName(action.getActionName());
                if (CommonUtils.isPackageInstalled(item.getPackageName())) {
                    item.setActions(Collections.singletonList(action));
                    break;
                }
            }
        }
        RecommendApp app = new RecommendApp();
        app.setRecommendAppBean(recommendAppBean);
        app.updateFromServer(card);
        repo.cacheCardData(app, travelEntity);
        NotificationHelper.trackTravelShow("recommend_apps", travelEntity, false);
        StatCounter.countPrimary(11);
    }


    public RecommendAppCallback(MainCardRepo repo, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    /**
     * Failures are only logged.
     */
    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("MainCardOthersRepo", "fetchRecommendAppData fail", false, error);
    }
}
