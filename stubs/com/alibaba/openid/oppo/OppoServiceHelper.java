// Stand-in for the OpenID helper's OppoServiceHelper (missing from the copy): binds the maker's
// com.heytap.openid service and queries an id through OppoBinder. Without that service it answers
// "not supported" and null.
package com.alibaba.openid.oppo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class OppoServiceHelper {

    private static final String SERVICE_PACKAGE = "com.heytap.openid";

    public boolean getOppoSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Blocks for up to three seconds while the service binds; call it off the main thread. */
    public String getOppoIdByName(Context context, String idName) {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName(SERVICE_PACKAGE, "com.heytap.openid.IdentifyService"));
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            OppoIInterface openId = OppoBinder.asInterface(binders.poll(3, TimeUnit.SECONDS));
            if (openId == null) {
                return null;
            }
            String packageName = context.getPackageName();
            return openId.query(packageName, OppoUtil.calcPkgSigSHA1(context, packageName, "SHA1"), idName);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            context.unbindService(connection);
        }
    }
}
