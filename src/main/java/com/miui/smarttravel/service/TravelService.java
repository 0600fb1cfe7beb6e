/*
 * A bound service that returns one binder object, built from this service, to every client that
 * binds. It keeps a process-wide list of client callbacks in a static field. broadcastToClients
 * walks that list under a class-level lock and pushes one string to each live callback. A failure
 * on one client is logged without stopping the loop. The list subclass logs each callback whose
 * process has died.
 */
package com.miui.smarttravel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteCallbackList;

import app.notify.NotificationHelper;
import app.travel.ipc.ClientCallback;
import app.travel.ipc.ITravelService;
import app.travel.ipc.TravelServiceBinder;

public class TravelService extends Service {
    public static RemoteCallbackList<ClientCallback> clients =
            new ClientCallbackList();
    public ITravelService.TravelServiceStub binder = new TravelServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void broadcastToClients(String data) {
        synchronized (TravelService.class) {
            // beginBroadcast and finishBroadcast must be paired. The class lock stops two
            // broadcasts from overlapping, which RemoteCallbackList does not permit.
            int count = clients.beginBroadcast();
            // log count
            NotificationHelper.logInfoMasked("TravelService", "sendToClient: " + count, false);

            for (int i = 0; i < count; i++) {
                ClientCallback clientCallback = clients.getBroadcastItem(i);

                if (clientCallback != null) {
                    ClientCallback.ClientCallbackStub.ClientCallbackProxy proxy = (ClientCallback.ClientCallbackStub.ClientCallbackProxy) clientCallback;
                    try {
                        // Each call is caught on its own, so one failing client does not stop
                        // delivery to the rest.
                        proxy.notifyClient(data);
                    } catch (Exception e) {
                        NotificationHelper.logErrorDetailed("TravelService", "sendToClient", false, e);
                    }
                }
            }

            // Releases the snapshot taken by beginBroadcast. Without it, the next beginBroadcast
            // cannot start.
            clients.finishBroadcast();
        }
    }

    public static RemoteCallbackList getClients() {
        return clients;
    }

    private static class ClientCallbackList extends RemoteCallbackList {
        @Override
        public void onCallbackDied(IInterface callback) {
            ClientCallback clientCallback = (ClientCallback) callback;
            super.onCallbackDied(clientCallback);
            NotificationHelper.logInfoMasked("TravelService", "onCallbackDied: " + clientCallback, false);
        }
    }
}
