/*
 * Holds the COVID-19 travel search results. load enqueues the request with both device-ID hashes
 * and a Covid19Callback. That callback calls buildVirusHeader and buildNormalFooter around the
 * trip entries, then sets travels and actions. getResults exposes the list as read-only LiveData.
 */
package app.trip.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.common.DeviceManager;
import app.glide.options.ImageLoader;
import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.net.bean.Covid19SearchBean;
import com.xiaomi.stat.MiStatParams;

import java.util.Collections;
import java.util.List;

public class Covid19ViewModel extends BaseViewModel {

    public final MutableLiveData<List<Covid19SearchBean.Travel>> travels = new MutableLiveData<>();

    public List<Action> actions;

    /**
     * The virus trip list must be non-null because isEmpty is called on it. The count and flag are
     * set only when the list has entries.
     */
    public final Covid19SearchBean.Travel buildVirusHeader(Covid19SearchBean bean) {
        Covid19SearchBean.Travel header = new Covid19SearchBean.Travel(-1);
        List<Covid19SearchBean.TravelListBean> list = bean.getVirusTripList();
        if (!list.isEmpty()) {
            header.setHasCovid19(true);
            header.setHeaderVirusCount(list.size());
        }
        header.setHeaderUpdateTime(bean.getUpdateTime());
        // The flag is read back from the header, so search_result is true after a non-empty virus
        // list. This event is tracked on every successful response.
        boolean hasCovid19 = header.isHasCovid19();
        MiStatParams params = new MiStatParams();
        params.putBoolean("search_result", hasCovid19);
        NotificationHelper.trackEvent("covid19", "show", params);
        return header;
    }

    /**
     * The footer carries the response's two action lists; it is built with 1, the header with -1.
     */
    public final Covid19SearchBean.Travel buildNormalFooter(Covid19SearchBean bean) {
        Covid19SearchBean.Travel footer = new Covid19SearchBean.Travel(1);
        footer.setFooterGtgjActions(bean.getGtgjActions());
        footer.setFooterHbgjActions(bean.getHbgjActions());
        return footer;
    }


    public void load() {
        ImageLoader.getApi(true)
                .searchCovid19Travels(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())
                .enqueue(new Covid19Callback(this));
    }

    public List<Action> getResultActions() {
        // A null actions field becomes an immutable empty list, so callers can iterate without a
        // null check.
        return (actions == null) ? Collections.emptyList() : actions;
    }


    public LiveData<List<Covid19SearchBean.Travel>> getResults() {
        return travels;
    }
}
