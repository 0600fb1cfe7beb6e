/*
 * Supplies scan data from the WifiScanner singleton as sensor parameters. The scanner is started
 * and stopped by screen-state notifications. getInfo compares each new snapshot with the previous
 * one and raises the shared changed flag when they differ.
 */
package com.baidu.map.mecp.ldc.core.task.provider;

import android.content.Context;

import com.baidu.map.mecp.codec.ParamConverter;
import com.baidu.map.mecp.ldc.task.ScreenTask;
import com.baidu.map.mecp.params.BaseParams;
import com.baidu.map.mecp.wifi.CellSnapshot;
import com.baidu.map.mecp.wifi.WifiScanner;

import java.util.Observable;

public class CellLocationProvider extends BaseInfoProvider {
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true.
     */
    public static boolean changed = true;
    public CellSnapshot lastCell;

    public CellLocationProvider(Context context) {
        super(context);
    }

    private void startListening() {
        WifiScanner.getInstance().start(context);
    }

    private void stopListening() {
        WifiScanner.getInstance().stop();
    }

    @Override
    public BaseParams getInfo() {
        CellSnapshot newcell = WifiScanner.getInstance().getSnapshot();
        // The first call always marks a change. After that, snapshots are compared with a 0.75
        // threshold passed to isSameScan.
        if (lastCell == null || !WifiScanner.isSameScan(lastCell, newcell, 0.75f)) {
            changed = true;
        }
        lastCell = newcell;
        return ParamConverter.toSensorData(newcell);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ScreenTask.ScreenState) {
            // arg is unboxed as a Boolean, so a null or non-Boolean argument from ScreenState
            // throws.
            if ((boolean) arg) {
                startListening();
            } else {
                stopListening();
            }
        }
    }
}
