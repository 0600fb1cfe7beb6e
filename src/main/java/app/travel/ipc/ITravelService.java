/*
 * Server side of the travel service Binder interface: onTransact answers the descriptor query and
 * dispatches three codes, one that triggers background work and two that register or unregister
 * ClientCallback objects in the service's client list. Each handled call checks the interface
 * token before reading its arguments, and every other code goes to Binder's default handling.
 */
package app.travel.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.notify.NotificationHelper;

import com.miui.smarttravel.hapapp.HapAppHelper;
import com.miui.smarttravel.hapapp.HapBeanFactory;
import com.miui.smarttravel.service.TravelService;

public interface ITravelService extends IInterface {

    public static abstract class TravelServiceStub extends Binder implements ITravelService {

        /**
         * Attaching the descriptor lets queryLocalInterface return this object to callers in the
         * same process.
         */
        public TravelServiceStub() {
            attachInterface(this, "com.miui.smarttravel.service.ITravelService");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is the interface descriptor query
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.miui.smarttravel.service.ITravelService");
                        // Arguments are read as an int then a string, so the sender must write
                        // them in exactly that order.
                        int opCode = data.readInt();
                        String payload = data.readString();
                        NotificationHelper.logInfoMasked("TravelService", "invokeService: code=" + opCode + ", data=" + payload, false);
                        // The card type is set before opCode is checked, so it changes on every
                        // call; only opCode 1 starts the async check, while other values only log.
                        HapAppHelper.getInstance().setCardType(2);
                        if (opCode == 1) {
                            HapBeanFactory.with(payload).getCheckCurrentHapBeanAsync();
                        }
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.miui.smarttravel.service.ITravelService");
                        // A null binder yields a null callback, which is skipped, yet the reply
                        // still reports success.
                        ClientCallback callback = ClientCallback.ClientCallbackStub.asInterface(data.readStrongBinder());
                        NotificationHelper.logInfoMasked("TravelService", "registerCallback: " + callback, false);
                        if (callback != null) {
                            TravelService.getClients().register(callback);
                        }
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.miui.smarttravel.service.ITravelService");
                        ClientCallback callback2 = ClientCallback.ClientCallbackStub.asInterface(data.readStrongBinder());
                        NotificationHelper.logInfoMasked("TravelService", "unregisterCallback: " + callback2, false);
                        if (callback2 != null) {
                            TravelService.getClients().unregister(callback2);
                        }
                        reply.writeNoException();
                        return true;
                    // Binder's default handling covers any other code, returning false for codes
                    // it does not know.
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.miui.smarttravel.service.ITravelService");
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

    }

}
