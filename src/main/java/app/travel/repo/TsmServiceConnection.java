/*
 * Receives the bound transit service for one trip and card, stores its interface on the repo and
 * queues a TsmFetchTask with a 20000L timeout to use it. The connection passes itself as both the
 * holder and the ServiceConnection, so the task can read the trip data and unbind this same
 * connection.
 */
package app.travel.repo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import app.transit.MiTransitOpenService;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.net.bean.MainCardListBean;

public class TsmServiceConnection implements ServiceConnection {
    public final TransportationRepo repo;
    public final TravelEntity entity;
    public final MainCardListBean.Card card;

    public TsmServiceConnection(TransportationRepo repo, TravelEntity entity, MainCardListBean.Card card) {
        this.repo = repo;
        this.entity = entity;
        this.card = card;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MiTransitOpenService transitCardService = MiTransitOpenService.Stub.asInterface(service);
        this.repo.source = transitCardService;
        TaskScheduler.executeWithTimeout(20000L, new TsmFetchTask(this, this));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        NotificationHelper.logWarn("TransportationRepo", "onServiceDisconnected:" + name, false);
        // Clearing source means later readers find null instead of a disconnected binder.
        this.repo.source = null;
    }
}
