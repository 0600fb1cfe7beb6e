/*
 * Both ends of a Binder callback with one method, onClientReady, which passes a binder back to its
 * caller. The stub registers itself under the descriptor string, so asInterface on a same-process
 * binder returns the stub directly, while a binder from another process is wrapped in a proxy. The
 * proxy writes the descriptor and the binder under transaction code 1; the stub's onTransact
 * checks the descriptor, reads the binder and calls the subclass's onClientReady.
 */
package com.baidu.mapframework.open.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenClientCallback extends IInterface {

    public void onClientReady(IBinder binder) throws RemoteException;

    public abstract static class OpenClientCallbackStub extends Binder implements IOpenClientCallback {

        public static final String DESCRIPTOR = "com.baidu.mapframework.open.aidl.IOpenClientCallback";
        public static final int TRANSACTION_onClientReady = 1;

        public OpenClientCallbackStub() {
            // Registering under the descriptor is what lets queryLocalInterface in asInterface
            // find this object within its own process.
            this.attachInterface(this, "com.baidu.mapframework.open.aidl.IOpenClientCallback");
        }

        public static IOpenClientCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                return localInterface != null && localInterface instanceof IOpenClientCallback ? (IOpenClientCallback) localInterface : new OpenClientCallbackProxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onClientReady:
                    // enforceInterface throws a SecurityException when the caller wrote a
                    // different descriptor token, so such calls never reach onClientReady.
                    data.enforceInterface("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                    this.onClientReady(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                // Answers this code with the descriptor string alone, without reading anything
                // from data.
                case 1598968902:
                    reply.writeString("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                    return true;
                default:
                    // Any other code goes to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class OpenClientCallbackProxy implements IOpenClientCallback {
            public IBinder remote;

            public OpenClientCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onClientReady(IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.baidu.mapframework.open.aidl.IOpenClientCallback");
                    data.writeStrongBinder(binder);
                    this.remote.transact(OpenClientCallbackStub.TRANSACTION_onClientReady, data, reply, 0);
                    // Rethrows an exception reported by the stub; a normal reply carries none.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
