/*
 * Singleton that loads the secondary main cards for a travel. Each load method returns at once for
 * a null travel, builds its request from the travel's arrival fields and attaches a per-card
 * callback. That callback builds the card data and calls cacheCardData, which only forwards to
 * MainRepository.updateCardList. Most requests are CacheCalls delivered with deliverCached(true,
 * ...), while the VG recommendation uses a plain enqueue. The global internet card first queries
 * order info for each arrival MCC and calls the server only when no usable order is found.
 */
package app.travel.repo;

import app.footprint.util.CommonUtils;
import app.glide.options.ImageLoader;
import app.internet.util.GlobalInternetUtil;
import app.network.interceptor.CacheCallAdapterFactory;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.data.uidata.GlobalInternet;
import com.miui.smarttravel.main.globalinternet.InternetOrderInfo;
import com.miui.smarttravel.net.bean.MainCardListBean;

import java.util.List;

public class MainCardRepo {
    static final class InstanceHolder {
        public static final MainCardRepo INSTANCE = new MainCardRepo();
    }

    private MainCardRepo() {
    }

    /**
     * Shared entry point for every card callback; the card is inserted by server position on the
     * main thread, and only if travelEntity is still the current travel.
     */
    public final void cacheCardData(BaseCardData data, TravelEntity travelEntity) {
        MainRepository.InstanceHolder.INSTANCE.updateCardList(data, travelEntity);
    }

    public void loadTravelTips(TravelEntity travelEntity, MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        // Tips are requested by the arrival country code, even though the variable is named city.
        String city = travelEntity.getArrCountryCode();
        ((CacheCallAdapterFactory.CacheCall) ImageLoader.getCardApi(true).getTravelTips(city)).deliverCached(true,
          new TravelTipsCallback(this, card, travelEntity));
    }

    public void loadVGRecommend(TravelEntity travelEntity, MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        // Plain enqueue rather than a CacheCall, so this request gets no deliverCached handling.
        ImageLoader.getCardApi(true).getVGRecommend().enqueue(new VGRecommendCallback(this, card, travelEntity));
    }

    public void loadEmbassy(TravelEntity travelEntity, MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        String countryCode = travelEntity.getArrCountryCode();
        String arrLocation = travelEntity.getArrLocation();
        ((CacheCallAdapterFactory.CacheCall) ImageLoader.getCardApi(true).
          getEmbassy(countryCode, arrLocation, true)).deliverCached(true,
          new EmbassyCallback(this, card, travelEntity));
    }

    public void loadPlayTips(TravelEntity travelEntity, MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        String countryCode = travelEntity.getArrCountryCode();
        String arrLocation = travelEntity.getArrLocation();
        ((CacheCallAdapterFactory.CacheCall) ImageLoader.getCardApi(true).getPlayTips(countryCode, arrLocation)).deliverCached(true,
          new PlayTipsCallback(this, card, travelEntity));
    }

    public void loadFeaturedContent(TravelEntity travelEntity,
                                    MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        // Sends the arrival location and its En variant as the two city arguments, the trip type
        // as the days argument and the arrival country code as cityCode.
        String city = travelEntity.getArrLocation();
        String city2 = travelEntity.getArrLocationEn();
        int days = travelEntity.getTripType();
        // The localized arrival location is also handed to the callback, which stamps it on the
        // response bean.
        String cityCode = travelEntity.getArrCountryCode();
        ((CacheCallAdapterFactory.CacheCall) ImageLoader.getCardApi(true).getFeaturedContent(city, city2, days, cityCode)).deliverCached(true,
          new FeaturedContentCallback(this, city, card, travelEntity));
    }

    public void loadRecommendApps(TravelEntity travelEntity,
                                  MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        ((CacheCallAdapterFactory.CacheCall) ImageLoader.getCardApi(true).getRecommendApps()).deliverCached(true,
          new RecommendAppCallback(this, card, travelEntity));
    }

    public void loadGlobalInternet(TravelEntity travelEntity, MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }
        // The package check and order lookup run inside the task given to TaskScheduler.execute2;
        // whichever card results is still applied on the main thread through updateCardList.
        TaskScheduler.execute2(() -> {
            // Without this package the method stops here, so not even the server fallback is
            // tried.
            if (!CommonUtils.isPackageInstalled("com.miui.virtualsim")) {
                NotificationHelper.w("MainCardOthersRepo", "not install virtualsim", false);
                return;
            }
            List<String> mccList = travelEntity.getArrMccList();
            // A missing or empty MCC list also ends here without the server fallback.
            if (mccList == null || mccList.isEmpty()) {
                NotificationHelper.w("MainCardOthersRepo", "arrMccList none", false);
                return;
            }
            InternetOrderInfo orderInfo = null;
            // The first MCC that yields a non-null order wins. For example, with [a, b] where a
            // has no order and b has one, one warning is logged and b's order is used.
            for (String mcc : mccList) {
                orderInfo = GlobalInternetUtil.queryOrderInfo(mcc);
                if (orderInfo != null) {
                    break;
                }
                NotificationHelper.w("MainCardOthersRepo", "orderInfo null", false);
            }
            // An order whose sim info id is 0 counts as no order and takes the server path below.
            if (orderInfo != null && orderInfo.getSimInfoId() != 0) {
                NotificationHelper.i("MainCardOthersRepo", "orderInfo " + orderInfo.getSimInfoId() + " "
                  + orderInfo.getProductName(), true);
                GlobalInternet globalInternet = new GlobalInternet();
                GlobalInternetUtil.copyOrderInfo(globalInternet, orderInfo);
                globalInternet.updateFromServer(card);
                cacheCardData(globalInternet, travelEntity);
                // The show event is tracked only on this local-order path; the server path leaves
                // any tracking to GlobalInternetCallback.
                NotificationHelper.trackTravelShow("global_internet", travelEntity, false);
            } else {
                // no local order for any MCC: fall back to the server
                String countryIso = travelEntity.getArrCountryCode();
                ((CacheCallAdapterFactory.CacheCall) ImageLoader.getTravelApi().getGlobalInternet(countryIso)).deliverCached(true,
                  new GlobalInternetCallback(this, card, travelEntity));
            }
        });
    }
}
