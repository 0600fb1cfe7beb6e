/*
 * Client side of a Binder interface with one call, getComOpenClient, which hands an
 * IOpenClientCallback to another process. asInterface returns the local object when the binder
 * lives in this process and otherwise wraps it in a proxy that marshals the call. The proxy sends
 * the callback's binder under transaction code 1 and blocks until the reply arrives.
 */
package com.baidu.mapframework.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMapOpenService extends IInterface {


    public void getComOpenClient(IOpenClientCallback callback) throws RemoteException;

    public abstract static class MapOpenServiceStub extends Binder implements IMapOpenService {

        public static IMapOpenService asInterface(IBinder binder)
        {
            if (binder == null)
            {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("com.baidu.mapframework.open.aidl.IMapOpenService");
            // queryLocalInterface gives a non-null object only for a binder registered in this
            // same process, so a remote binder falls through to a new proxy.
            return localInterface != null && localInterface instanceof IMapOpenService?(IMapOpenService)localInterface:new MapOpenServiceProxy(binder);
        }

        private static class MapOpenServiceProxy implements IMapOpenService {

            public IBinder remote;

            public MapOpenServiceProxy(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void getComOpenClient(IOpenClientCallback callback) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel replyParcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.baidu.mapframework.open.aidl.IMapOpenService");
                    // A null callback is written as a null binder instead of throwing.
                    parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(1, parcel, replyParcel, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    replyParcel.readException();
                } finally {
                    replyParcel.recycle();
                    parcel.recycle();
                }
            }
        }

    }
}
