/*
 * Builds client parameters from the CellManager singleton's current cell and adds SIM state and
 * network type as decimal strings. Screen-state notifications start CellManager listening when the
 * screen is on and stop it when it is off. While stopped, getInfo still works but gets the last
 * cached cell, because CellManager no longer refreshes without its TelephonyManager.
 */
package com.baidu.map.mecp.ldc.core.task.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.map.mecp.codec.ParamConverter;
import com.baidu.map.mecp.ldc.core.scan.cell.CellManager;
import com.baidu.map.mecp.ldc.core.scan.cell.CellRecord;
import com.baidu.map.mecp.ldc.task.ScreenTask;
import com.baidu.map.mecp.params.BaseParams;
import com.baidu.map.mecp.params.ClientParams;

import java.util.Observable;

public class SimNetworkInfoProvider extends BaseInfoProvider {

    public SimNetworkInfoProvider(Context context) {
        super(context);
    }

    /**
     * Returns getSimState as a string, or "0" when no TelephonyManager is available.
     */
    private String querySimState() {
        String state = "0";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            state = Integer.toString(telephonyManager.getSimState());
        }
        return state;
    }

    /**
     * Returns "32" when the active network is type 1, which ConnectivityManager defines as
     * TYPE_WIFI. Otherwise it returns the telephony network type as a string, and "0" when there
     * is no manager or no active, available network.
     */
    private String queryNetworkType() {
        String type = "0";
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return type;
        }
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() == 1) {
                return "32";
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return type;
                }
                type = Integer.toString(telephonyManager.getNetworkType());
            }
        }
        return type;
    }

    private void startListening() {
        CellManager.getInstance().start(context);
    }

    private void stopListening() {
        CellManager.getInstance().stop();
    }

    @Override
    public BaseParams getInfo() {
        // Calls getCell on every request, which refreshes the cell only if the cached one is over
        // three seconds old or lacks a LAC/CID.
        CellRecord cell = CellManager.getInstance().getCell();
        ClientParams clientParams = ParamConverter.toSensorData(cell);
        clientParams.cellState = querySimState();
        clientParams.carrier = queryNetworkType();
        // carrierWifi is "1" exactly when queryNetworkType returned "32", and "0" otherwise.
        clientParams.carrierWifi = clientParams.carrier.equals("32") ? "1" : "0";
        return clientParams;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ScreenTask.ScreenState) {
            // arg is unboxed as a Boolean, so a null or non-Boolean argument throws.
            if ((boolean) arg) {
                startListening();
            } else {
                stopListening();
            }
        }
    }
}
