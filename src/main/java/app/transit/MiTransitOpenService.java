/*
 * Client side of a Binder transit service that takes a Map and returns a String. asInterface
 * returns the local implementation when one is registered in this process under the token, and a
 * Proxy otherwise. The Proxy marshals the map into transaction code 2 and reads back any remote
 * exception and then the reply string.
 */
package app.transit;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface MiTransitOpenService extends IInterface {
    String requestTransit(Map map) throws RemoteException;

    public static abstract class Stub extends Binder implements MiTransitOpenService {
        public static class Proxy implements MiTransitOpenService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String requestTransit(Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.miui.tsmclient.open.IMiTransitOpenService");
                    obtain.writeMap(map);
                    // Code 2 with flags 0 is a blocking two-way call, so the caller waits for the
                    // service's reply.
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // The reply Parcel is recycled before the request Parcel, on both the success
                    // path and the exception path.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static MiTransitOpenService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.miui.tsmclient.open.IMiTransitOpenService");
            // A null binder gives null, so callers must check the result before use.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof MiTransitOpenService)) ? new Proxy(iBinder) : (MiTransitOpenService) queryLocalInterface;
        }
    }
}
