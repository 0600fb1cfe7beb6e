/*
 * Handles the featured-content response for one main card and turns it into a cached card plus a
 * statistics event. A response with no data list is logged and dropped. Otherwise the numeric type
 * code is mapped to a type descriptor, and any code outside 1 to 4 stops processing. For a known
 * type the bean gets the requested city and is wrapped in a FeaturedContent card that takes the
 * server card's settings. The card goes to the repo, which forwards it to MainRepository's shown
 * list, and then the show is recorded. Failures are only logged.
 */
package app.travel.repo;

import android.text.TextUtils;

import app.footprint.util.TimeUtils;
import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.FeaturedContent;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.FeaturedContentBean;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.xiaomi.stat.MiStatParams;

public class FeaturedContentCallback extends DataCallback<FeaturedContentBean> {
    public final MainCardRepo repo;
    /**
     * Arrival location that was sent with the request; it is written back onto the bean so the
     * card carries the city it was fetched for.
     */
    public final String city;
    public final MainCardListBean.Card card;
    public final TravelEntity travelEntity;

    public FeaturedContentCallback(MainCardRepo repo, String city, MainCardListBean.Card card, TravelEntity travelEntity) {
        this.repo = repo;
        this.city = city;
        this.card = card;
        this.travelEntity = travelEntity;
    }

    @Override
    public void onSuccess(FeaturedContentBean data) {
        // A null or empty list ends here, so no card is cached and neither the stat event nor the
        // counter is recorded.
        if (data.getDataList() == null || data.getDataList().isEmpty()) {
            NotificationHelper.w("MainCardOthersRepo", "fetchFeaturedContentData return " + data.getDataList(), false);
            return;
        }
        NotificationHelper.i("MainCardOthersRepo", "fetchFeaturedContentData success " + data.getType(), false);
        // Codes 1 to 4 map to MIX, HOTEL, ATTRACTIONS and FOOD. For example, type 3 becomes
        // ATTRACTIONS, while type 7 falls to UNKNOWN and is logged as a warning.
        switch (data.getType()) {
            case 1:
                data.setTypeDesc(FeaturedContentBean.TYPE.MIX);
                break;
            case 2:
                data.setTypeDesc(FeaturedContentBean.TYPE.HOTEL);
                break;
            case 3:
                data.setTypeDesc(FeaturedContentBean.TYPE.ATTRACTIONS);
                break;
            case 4:
                data.setTypeDesc(FeaturedContentBean.TYPE.FOOD);
                break;
            default:
                data.setTypeDesc(FeaturedContentBean.TYPE.UNKNOWN);
                NotificationHelper.w("MainCardOthersRepo", "unknown type " + data.getType(), false);
        }
        // UNKNOWN is checked after the descriptor has been set, so an unknown code caches no card
        // and sends no statistics.
        if (FeaturedContentBean.TYPE.UNKNOWN.equals(data.getTypeDesc())) {
            return;
        }
        data.setCity(city);
        FeaturedContent data2 = new FeaturedContent();
        data2.setFeaturedContentBean(data);
        data2.updateFromServer(card);
        // The card is applied later on the main thread, and only if travelEntity is still the
        // repository's current travel at that moment.
        repo.cacheCardData(data2, travelEntity);

        MiStatParams miMTParams = new MiStatParams();
        String type = data.getTypeDesc().toString();
        // An empty descriptor string is reported as "-".
        miMTParams.putString("type", TextUtils.isEmpty(type) ? "-" : type);
        long departureTimeMills = travelEntity.getDepTimestampInMs();
        if (NotificationHelper.statEnabled) {
            // The day count runs from now to the travel's departure timestamp and is only attached
            // when statistics are enabled.
            miMTParams.putInt("departure_date_duration", TimeUtils.daysBetween(System.currentTimeMillis(), departureTimeMills));
            NotificationHelper.trackEvent("featured_content", "show", miMTParams);
        }

        // The counter is bumped even when statistics are disabled.
        StatCounter.countPrimary(15);
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.e("MainCardOthersRepo", "fetchFeaturedContentData fail", false, t);
    }
}
