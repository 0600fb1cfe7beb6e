/*
 * Handles the server reply that names a route source for the departure reminder. Based on that
 * source and on which of two map apps is installed, it picks DepReminderRepo.fetchWithGDMap or
 * fetchWithBDMap to estimate the trip. The stored entity, callback and card are passed through
 * unchanged.
 */
package app.travel.repo;

import app.notify.NotificationHelper;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.DepReminderBean;
import com.miui.smarttravel.net.bean.MainCardListBean;

/**
 * 后台决定走高德地图还是百度地图请求
 *
 */
public class DepReminderCallback extends DataCallback<DepReminderBean> {
    public final DepReminderRepo repo;
    public final TravelEntity travelEntity;
    public final DepReminderRepo.ReminderCallback callback;
    public final MainCardListBean.Card card;

    @Override
    public void onSuccess(DepReminderBean depReminderBean) {
        boolean isInstallGD = CommonUtils.isPackageInstalled("com.autonavi.minimap");
        boolean isInstallBD = CommonUtils.isPackageInstalled("com.baidu.BaiduMap");
        // Reserved time is multiplied up from minutes to milliseconds, e.g. 20 becomes 1,200,000.
        int depReservedTime = depReminderBean.getReservedTime() * 60 * 1000;

        NotificationHelper.logInfoMasked("DepReminderRepo", "getSource : " + depReminderBean.getSource(), false);

        // Sources 0 and 5 and any unknown value start no estimate, so the ReminderCallback is
        // never called. Source 1 uses GD unless only the BD app is installed, and source 2 does
        // the reverse. Sources 3 and 4 force one helper. For example, source 2 with only the GD
        // app installed uses fetchWithGDMap.
        switch (depReminderBean.getSource()) {
            case 0:
            case 5:
                break;
            case 1:
                if (isInstallGD || !isInstallBD) {
                    repo.fetchWithGDMap(travelEntity, depReservedTime, callback, card);
                } else {
                    repo.fetchWithBDMap(travelEntity, depReservedTime, callback, card);
                }
                break;
            case 2:
                if (!isInstallBD && isInstallGD) {
                    repo.fetchWithGDMap(travelEntity, depReservedTime, callback, card);
                } else {
                    repo.fetchWithBDMap(travelEntity, depReservedTime, callback, card);
                }
                break;
            case 3:
                repo.fetchWithGDMap(travelEntity, depReservedTime, callback, card);
                break;
            case 4:
                repo.fetchWithBDMap(travelEntity, depReservedTime, callback, card);
                break;
            default:
                break;
        }
    }

    public DepReminderCallback(DepReminderRepo repo, TravelEntity travelEntity, DepReminderRepo.ReminderCallback callback, MainCardListBean.Card card) {
        this.repo = repo;
        this.travelEntity = travelEntity;
        this.callback = callback;
        this.card = card;
    }

    /**
     * Only logs; the ReminderCallback is not invoked on failure.
     */
    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("DepReminderRepo", "request failed", false, error);
    }

}
