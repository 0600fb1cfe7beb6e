/*
 * Gives callers a Binder handle for a remote HTTP request service. asInterface hands back the
 * in-process implementation when the binder lives in the same process, and otherwise wraps the
 * binder in a Proxy. Each Proxy call writes the interface token and its arguments into a Parcel,
 * sends it as a numbered transaction, and reads the reply string back.
 */
package app.push2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IHttpService extends IInterface {
    public static abstract class Stub extends Binder implements IHttpService {
        /**
         * Holds only the remote binder, so each call builds fresh Parcels and keeps no state
         * between calls.
         */
        public static class Proxy implements IHttpService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String sendRequest(String str, Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xmsf.push.service.IHttpService");
                    obtain.writeString(str);
                    obtain.writeMap(map);
                    // Flags 0 makes this a two-way transaction, so the caller blocks until the
                    // remote side replies.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Rethrows on this side any exception that the remote side wrote into the
                    // reply, before the result is read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    // Both Parcels go back to the pool even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            /**
             * Differs from sendRequest only in transaction code 2; it is also sent with flags 0,
             * so it waits for the reply.
             */
            public String sendRequestAsync(String str, Map map) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.xiaomi.xmsf.push.service.IHttpService");
                    obtain.writeString(str);
                    obtain.writeMap(map);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public static IHttpService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Returns non-null only when the binder is a local object registered under this token.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.xiaomi.xmsf.push.service.IHttpService");
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IHttpService)) ? new Proxy(iBinder) : (IHttpService) queryLocalInterface;
        }
    }
}
