/*
 * Client side of a Binder callback interface: asInterface returns the local object when one is
 * attached to the binder, otherwise a proxy whose notifyClient writes the descriptor and a single
 * string into a parcel and sends them as transaction 1.
 */
package app.travel.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientCallback extends IInterface {
    public static abstract class ClientCallbackStub extends Binder implements ClientCallback {

        public static class ClientCallbackProxy implements ClientCallback {
            public IBinder remote;

            public ClientCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The interface token must match the descriptor the receiving side enforces, or the
             * receiver rejects the call; the parcel is recycled in finally even if transact
             * throws.
             */
            public void notifyClient(String message) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.miui.smarttravel.service.IClientCallback");
                    parcel.writeString(message);
                    // one-way transaction 1
                    this.remote.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
        }

        public static ClientCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("com.miui.smarttravel.service.IClientCallback");
            // A null result from queryLocalInterface means the binder lives in another process, so
            // calls must go through the proxy.
            return (iin == null || !(iin instanceof ClientCallback)) ? new ClientCallbackProxy(binder) : (ClientCallback) iin;
        }

    }

}
