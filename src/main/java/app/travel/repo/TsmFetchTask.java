/*
 * Runs in the background once the transit service is bound: it asks the service for card details,
 * stores the returned seid and cplc in the cache, then continues the transport fetch with them and
 * unbinds. The binder comes from repo.source, which TsmServiceConnection sets before queuing this
 * task.
 */
package app.travel.repo;

import android.content.ServiceConnection;
import android.os.RemoteException;

import app.footprint.util.GsonUtils;
import app.footprint.util.cache.CacheStore;
import app.notify.NotificationHelper;
import app.scheduler.AsyncTaskBase;

import app.transit.MiTransitOpenService;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.repo.TransportationRepo;

import java.util.HashMap;
import java.util.Map;

public class TsmFetchTask extends AsyncTaskBase<Object> {
    public final TsmServiceConnection connectionHolder;
    public final ServiceConnection serviceConnection;

    public TsmFetchTask(TsmServiceConnection connection, ServiceConnection serviceConnection) {
        this.connectionHolder = connection;
        this.serviceConnection = serviceConnection;
    }

    @Override
    public Object doInBackground() {
        // Both stay null when the call fails or the response lacks data, and are then passed on as
        // null.
        String seId = null;
        String cplc = null;
        Map<String, String> map = new HashMap<>();
        map.put("cardType", "MI_CHUXING");
        map.put("spId", "com.miui.smarttravel");

        try {
            MiTransitOpenService service = this.connectionHolder.repo.source;
            String respStr = service.requestTransit(map);
            TransportationRepo.TSMClientResp clientResp = GsonUtils.fromJson(respStr, TransportationRepo.TSMClientResp.class);
            if (clientResp != null && clientResp.getData() != null) {
                seId = clientResp.getData().getSeid();
                cplc = clientResp.getData().getCplc();
                CacheStore.putString("cache_key_tsm_resp_seid", seId);
                CacheStore.putString("cache_key_tsm_resp_cplc", cplc);
                NotificationHelper.logInfoMasked("TransportationRepo", "seid " + seId + " cplc " + cplc, false);
            }

            NotificationHelper.logInfoMasked("TransportationRepo", "resp:" + respStr, true);
        } catch (RemoteException e) {
            NotificationHelper.logError("TransportationRepo", e);
        }

        // Runs whether or not the request succeeded, so the transport card is fetched either way.
        this.connectionHolder.repo.fetchTransDataInner(this.connectionHolder.entity, this.connectionHolder.card, seId, cplc);
        // The same ServiceConnection that was bound must be passed here, which is why the
        // connection hands itself to this task.
        STApp.appContext.unbindService(this.serviceConnection);
        return null;
    }
}
