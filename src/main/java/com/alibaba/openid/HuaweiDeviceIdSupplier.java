/*
 * Reads the device OAID from a Huawei ID service over a raw binder. getOAID binds to the service
 * by intent action and package, then waits on AdvertisingConnection for the binder that
 * onServiceConnected hands over. It wraps that binder in AdvertisingInterface, which writes the
 * interface token and sends the getOaid transaction code. Any exception on the way gives null, and
 * a successful bind is always followed by unbindService.
 */
package com.alibaba.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HuaweiDeviceIdSupplier implements IDeviceIdSupplier
{
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

    /**
     * The remote service picks the method by this code, so the two codes run consecutively from
     * FIRST_CALL_TRANSACTION and must match its numbering.
     */
    public static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION;

    public static final int TRANSACTION_isOaidTrackLimited = IBinder.FIRST_CALL_TRANSACTION + 1;

    @Override
    public String getOAID(Context context)
    {
        AdvertisingConnection connection = new AdvertisingConnection();
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // A false return means no connection was made, so nothing is unbound and the method falls
        // through to null.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
        {
            try
            {
                AdvertisingInterface adInterface = new AdvertisingInterface(connection.getBinder());
                return adInterface.getOaid();
            }
            catch (Exception e)
            {
                return null;
            }
            finally
            {
                // Runs after the return value is computed or an exception is caught, so the
                // binding is released on every path past a successful bind.
                context.unbindService(connection);
            }
        }
        return null;

    }


    private static final class AdvertisingConnection implements ServiceConnection
    {
        public boolean retrieved = false;
        /**
         * A capacity of one carries a single binder from the callback thread to the caller blocked
         * in getBinder.
         */
        public final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            try
            {
                // If interrupted, the binder is dropped silently and the caller's poll later times
                // out.
                this.queue.put(service);
            }
            catch (InterruptedException localInterruptedException)
            {

            }
        }

        public void onServiceDisconnected(ComponentName name)
        {
        }

        public IBinder getBinder() throws InterruptedException
        {
            // Makes getBinder single-use: a second call throws, even if the first one timed out
            // with null.
            if (this.retrieved)
            {
                throw new IllegalStateException();
            }
            this.retrieved = true;
            // Bounded, as the connection may never come (or can't while the main thread waits
            // here); a null binder ends getOAID with null.
            return this.queue.poll(3, TimeUnit.SECONDS);
        }
    }

    private static final class AdvertisingInterface implements IInterface
    {
        public IBinder binder;

        public AdvertisingInterface(IBinder pBinder)
        {
            binder = pBinder;
        }

        public IBinder asBinder()
        {
            return binder;
        }

        public String getOaid() throws RemoteException
        {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try
            {
                data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(TRANSACTION_getOaid, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply before the string is
                // read; getOAID's catch turns it into null.
                reply.readException();
                id = reply.readString();
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isOaidTrackLimited()throws RemoteException
        {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            boolean _result;
            try {
                _data.writeInterfaceToken(DESCRIPTOR);
                binder.transact(TRANSACTION_isOaidTrackLimited, _data, _reply, 0);
                _reply.readException();
                // The service replies with an int, and any nonzero value is read as true.
                _result = 0 != _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return _result;
        }
    }


}
