/*
 * Fetches transport-card data for a trip from a travel API and caches the result along with its
 * fetch time. fetchTransDataAsync runs on TaskScheduler and first checks for a trip, for NFC, and
 * for a TSM client package with a version code above 111. It then takes seid and cplc from the
 * cache, binds a TSM service to get them, or goes on without them. fetchTransDataInner skips
 * background fetches made within six hours of the last cache write, fills missing seid and cplc
 * from the cache, chooses a device code and sends the request to TransportationCallback. A holder
 * class creates one shared instance lazily.
 */
package com.miui.smarttravel.data.repo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.common.DeviceManager;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;
import app.network.interceptor.ResultCallback;
import app.network.interceptor.CacheCallAdapterFactory;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.scheduler.TaskScheduler;
import app.travel.repo.MainRepository;
import app.travel.repo.TransportationCallback;
import app.travel.repo.TsmServiceConnection;
import app.transit.MiTransitOpenService;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.TransportationBean;
import com.miui.smarttravel.net.bean.TransportationData;

import miui.os.SystemProperties;

public class TransportationRepo {
    /**
     * Product names checked in fetchTransDataInner; on a match, the model name is sent in place of
     * the product name.
     */
    public static final String[] deviceCodenames = {"gemini", "capricorn", "natrium", "scorpio", "lithium"};
    public MiTransitOpenService source;

    /**
     * Private, so the holder's instance is the only one.
     */
    private TransportationRepo() {
    }

    public static TransportationRepo getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Adds the parameter with "&", so the URL must already carry a query string; "x?a=1" becomes
     * "x?a=1&source_channel=" plus the app's package name.
     */
    public static String appendSourceChannel(String url) {
        return url + "&source_channel=" + "com.miui.smarttravel";
    }

    /**
     * Parses the JSON stored under the same key that cacheTransportation writes.
     */
    public static TransportationBean getCachedTransportation() {
        return CacheStore.getObject("cache_key_transportation", TransportationBean.class);
    }

    public static void cacheTransportation(TransportationBean bean) {
        // A null bean clears the entry with an empty string and leaves the update time alone, so
        // the six-hour throttle in fetchTransDataInner is not reset.
        CacheStore.putString("cache_key_transportation", bean == null ? "" : GsonUtils.toJson(bean));
        if (bean != null) {
            SPUtils.putLong("sp_key_transportation_updatetime", System.currentTimeMillis());
        }
    }

    public void fetchTransDataAsync(final TravelEntity travel, final MainCardListBean.Card card) {
        // All checks and the request run on the scheduler, off the caller's thread.
        TaskScheduler.execute(() -> {
            boolean supported;
            if (travel == null) {
                supported = false;
                NotificationHelper.logW2("TransportationRepo", "fetchTransDataInner fail, travel null", false);
            } else if (!NotificationHelper.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
                supported = false;
                NotificationHelper.logW2("TransportationRepo", "fetchTransDataInner fail, not support NFC", false);
            } else if (CommonUtils.getVersionCode("com.miui.tsmclient") > 111) {
                supported = true;
            } else {
                supported = false;
                //clean old data
                cacheTransportation(null);
                NotificationHelper.logW2("TransportationRepo", "transportation not supported", false);
            }
            if (!supported) {
                return;
            }

            // When the IMEI is empty, the cached seid and cplc are used if both are present;
            // otherwise the TSM service is bound to obtain them.
            if (TextUtils.isEmpty(DeviceManager.getImei())) {
                String seid = CacheStore.getString("cache_key_tsm_resp_seid");
                String cplc = CacheStore.getString("cache_key_tsm_resp_cplc");
                if (!TextUtils.isEmpty(seid) && !TextUtils.isEmpty(cplc)) {
                    fetchTransDataInner(travel, card, seid, cplc);
                } else {
                    Intent intent = new Intent("com.miui.tsmclient.action.TRANSIT_OPEN_SERVICE");
                    intent.setPackage("com.miui.tsmclient");
                    // BIND_AUTO_CREATE starts the service if needed; the connection receives this
                    // repo, the trip and the card.
                    boolean bound = STApp.instance.bindService(intent, new TsmServiceConnection(this, travel, card), Context.BIND_AUTO_CREATE);
                    NotificationHelper.logI2("TransportationRepo", "bindService " + bound, false);
                    if (!bound) {
                        // A failed bind still fetches, with null seid and cplc, which
                        // fetchTransDataInner then tries to fill from the cache.
                        fetchTransDataInner(travel, card, null, null);
                    }
                }
            } else {
                // With an IMEI present, seid and cplc are left null here and read from the cache
                // inside fetchTransDataInner.
                fetchTransDataInner(travel, card, null, null);
            }
        });
    }

    public final void saveTransportCard(BaseCardData data, final TravelEntity travel) {
        // Hands the built card and its trip to MainRepository, then records a transport show event
        // and calls StatCounter.countPrimary with 6.
        MainRepository.InstanceHolder.INSTANCE.updateCardList(data, travel);
        NotificationHelper.trackTravelShow("transport", travel, false);
        StatCounter.countPrimary(6);
    }

    public final void fetchTransDataInner(final TravelEntity travel, final MainCardListBean.Card card, String seId, String cPLC) {
        // A null card marks a background fetch, and only those are throttled. If the update time
        // was written less than 21600000 ms (six hours) ago, for example five hours, no request is
        // sent.
        boolean fetchTriggered = card == null;
        if (fetchTriggered && System.currentTimeMillis() - SPUtils.getLong("sp_key_transportation_updatetime") < 21600000L) {
            NotificationHelper.logW2("TransportationRepo", "fetchTransDataInner cache just updated", false);
            return;
        }

        if (seId == null) {
            seId = CacheStore.getString("cache_key_tsm_resp_seid");
        }

        if (cPLC == null) {
            cPLC = CacheStore.getString("cache_key_tsm_resp_cplc");
        }

        // Both property reads default to an empty string when the property is absent.
        String phoneCode = SystemProperties.get("ro.product.name", "");
        for (String name : deviceCodenames) {
            if (TextUtils.equals(name, phoneCode)) {
                phoneCode = SystemProperties.get("ro.product.model", "");
                break;
            }
        }

        // travel must be non-null here; fetchTransDataAsync checks this, and direct callers must
        // do the same.
        ResultCallback<BaseResponse<TransportationData<TransportationBean>>> call = ImageLoader.getTravelApi(true)
                .getTransportationCard(travel.getArrProvince(), travel.getArrLocation(), phoneCode, seId, cPLC, DeviceManager.getImei());
        // The cast holds only while the API's call adapter yields CacheCall; any other type
        // throws ClassCastException.
        CacheCallAdapterFactory.CacheCall cacheCall = (CacheCallAdapterFactory.CacheCall) call;
        // The callback receives this repo, the trip, the background-fetch flag and the card it may
        // fill.
        cacheCall.deliverCached(true, new TransportationCallback(this, travel, fetchTriggered, card));
    }

    @Keep
    public static class TSMClientResp {
        public Data data;
        public int resultCode;
        public String resultMsg;

        public Data getData() {
            return data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setResultMsg(String resultMsg) {
            this.resultMsg = resultMsg;
        }

        @Keep
        public static class Data {
            public String cplc;
            public String seid;
            public String userId;

            public String getCplc() {
                return cplc;
            }

            public String getSeid() {
                return seid;
            }

            public String getUserId() {
                return userId;
            }

            public void setCplc(String cplc) {
                this.cplc = cplc;
            }

            public void setSeid(String seid) {
                this.seid = seid;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the single instance is
     * created lazily and once, without explicit locking.
     */
    private static final class InstanceHolder {
        public static final TransportationRepo instance = new TransportationRepo();
    }
}
