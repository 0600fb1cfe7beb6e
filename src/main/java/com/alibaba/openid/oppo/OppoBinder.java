/*
 * Turns a binder for the com.heytap.openid.IOpenID interface into an OppoIInterface. asInterface
 * returns the local implementation when the binder is in this process. Otherwise it returns
 * OppoFace, a proxy that sends query's three strings in a single transaction.
 */
package com.alibaba.openid.oppo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class OppoBinder extends Binder
{
    public static OppoIInterface asInterface(IBinder iBinder)
    {
        if (iBinder == null)
        {
            return null;
        }
        // Returns non-null only when the binder belongs to an object in this process that is
        // registered under this descriptor.
        IInterface iInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
        if (iInterface instanceof OppoIInterface)
        {
            return (OppoIInterface)iInterface;
        }
        return new OppoFace(iBinder);
    }

    static class OppoFace implements OppoIInterface{
        public IBinder iBinder;

        public OppoFace(IBinder iBinder){
            this.iBinder = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.iBinder;
        }

        @Override
        public String query(String first, String second, String third) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.heytap.openid.IOpenID");
                data.writeString(first);
                data.writeString(second);
                data.writeString(third);
                // FIRST_CALL_TRANSACTION selects query on the remote side, which must read the
                // token and the three strings in the order written above.
                this.iBinder.transact(FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return "";
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

    }
}
