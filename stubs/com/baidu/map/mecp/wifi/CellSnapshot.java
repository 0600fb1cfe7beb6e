// Stand-in for the Baidu MECP client's CellSnapshot (missing from the SDK copy): one wifi scan, as
// WifiScanner takes and compares them.
package com.baidu.map.mecp.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public class CellSnapshot {

    public final List<ScanResult> scanResults;
    public final long timeMs;

    public CellSnapshot(List<ScanResult> scanResults, long timeMs) {
        this.scanResults = scanResults;
        this.timeMs = timeMs;
    }

    /** A scan that found something. */
    public boolean isValid() {
        return scanResults != null && !scanResults.isEmpty();
    }

    public boolean isSimilarTo(CellSnapshot other) {
        return WifiScanner.isSameScan(this, other, 0.75f);
    }
}
