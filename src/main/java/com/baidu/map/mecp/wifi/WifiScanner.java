/*
 * Listens for Wi-Fi scan-result broadcasts and caches the latest scan as a CellSnapshot. start
 * must run first, since it sets wifiManager, which every read needs, and registers the receiver;
 * stop unregisters the receiver and clears the manager. Each broadcast goes through
 * updateSnapshot, and getSnapshot serves that cache or falls back to scanNow. isSameScan compares
 * two snapshots by their shared BSSIDs.
 */
package com.baidu.map.mecp.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

public class WifiScanner {
      /**
       * Registered only for the scan-results action; on each broadcast it stamps lastScanTime in
       * epoch seconds and then refreshes the cached snapshot through updateSnapshot.
       */
      private class ScanResultReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                  if (context == null) {
                        return;
                  }
                  if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        WifiScanner.lastScanTime = System.currentTimeMillis() / 1000;
                        WifiScanner.this.updateSnapshot();
                  }
            }
      }

      public static WifiScanner instance;

      public static WifiScanner getInstance() {
            if (instance == null) {
                  instance = new WifiScanner();
            }
            return instance;
      }


      public Context appContext;
      public long scanIntervalMs = 10000;
      /**
       * When false, start and stop skip the receiver and scanNow always returns the empty
       * snapshot.
       */
      public boolean receiverEnabled = true;
      public WifiManager wifiManager = null;
      public ScanResultReceiver scanReceiver = null;
      public CellSnapshot lastSnapshot = null;
      public long snapshotTimeMs = 0;
      public boolean started = false;
      /**
       * Seconds since the epoch, static so every instance shares it; scanNow and onReceive set it,
       * and stop resets it to 0.
       */
      public static long lastScanTime; //上次扫描到wifi 的时间

      /**
       * Repeated calls do nothing until stop runs; the application context is kept so the receiver
       * outlives the caller's context, and started is set even if registration throws.
       */
      public synchronized void start(Context context) {
            if (started) {
                  return;
            }
            this.appContext = context.getApplicationContext();
            this.wifiManager = (WifiManager) this.appContext.getSystemService(Context.WIFI_SERVICE);
            this.scanReceiver = new ScanResultReceiver();

            try {
                  if (this.receiverEnabled) {
                        this.appContext.registerReceiver(this.scanReceiver, new IntentFilter(
                                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                  }
            } catch (Exception e) {
                  e.printStackTrace();
            }
            started = true;
      }

      /**
       * True when the capabilities text contains wpa or wep in any case, e.g. [WPA2-PSK-CCMP][ESS]
       * gives true and [ESS] gives false; null or empty gives false.
       */
      public boolean isSecured(String capabilities) {
            if (TextUtils.isEmpty(capabilities)) {
                  return false;
            }
            Pattern wpa = Pattern.compile("wpa|wep",
                        Pattern.CASE_INSENSITIVE);
            return wpa.matcher(capabilities).find();
      }

      public synchronized void stop() {
            if (!started) {
                  return;
            }
            try {
                  if (this.receiverEnabled) {
                        this.appContext.unregisterReceiver(this.scanReceiver);
                  }
                  // Sits inside the try, so the timestamp is kept when unregistering throws.
                  lastScanTime = 0;
            } catch (Exception e) {
            }
            this.scanReceiver = null;
            this.wifiManager = null;
            started = false;
      }

      /**
       * Returns the connected access point's BSSID with colons removed, e.g. aa:bb:cc:dd:ee:ff
       * becomes aabbccddeeff; gives null before start, with no connection info, for a zeroed or
       * empty address, or on any exception.
       */
      public String getCurrentBssid() {
            if (this.wifiManager == null) {
                  return null;
            }
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                  return null;
            }
            try {
                  String bssid = wifiInfo.getBSSID();
                  if (bssid != null) {
                        bssid = bssid.replace(":", "");
                        if ("000000000000".equals(bssid)) {
                              return null;
                        }
                        if ("".equals(bssid)) {
                              return null;
                        }
                  }
                  return bssid;
            } catch (Exception e) {
                  return null;
            }
      }

      /**
       * Serves the cached snapshot while CellSnapshot.isValid accepts it, otherwise reads fresh
       * results through scanNow without storing them in lastSnapshot.
       */
      public CellSnapshot getSnapshot() {
            if (this.lastSnapshot == null || !this.lastSnapshot.isValid()) {
                  return scanNow();
            }
            return this.lastSnapshot;
      }

      public CellSnapshot scanNow() {
            if ((this.receiverEnabled) && (this.wifiManager != null)) {

                  try {
                        WifiScanner.lastScanTime = System.currentTimeMillis() / 1000;
                        List<ScanResult> scanResults = this.wifiManager.getScanResults();
                        return new CellSnapshot(scanResults, this.snapshotTimeMs);
                  } catch (Exception e) {
                  }
            }
            // Reached when the receiver is disabled, the scanner is not started, or reading
            // failed: an empty snapshot with a null list and time 0.
            return new CellSnapshot(null, 0L);
      }

      private void updateSnapshot() {
            if (this.wifiManager == null) {
                  return;
            }
            List<ScanResult> currentWifiList;

            try {
                  currentWifiList = this.wifiManager.getScanResults();
            } catch (Exception e) {
                  return;
            }
            CellSnapshot curSnapshot = new CellSnapshot(currentWifiList, this.snapshotTimeMs);
            // The cached snapshot is replaced only when the new scan is not similar to it, so a
            // stable environment keeps the older object.
            if (this.lastSnapshot == null || !curSnapshot.isSimilarTo(this.lastSnapshot)) {
                  this.lastSnapshot = curSnapshot;
            }
      }

      // 两次扫描中相同BSSID所占比例不低于 eps 时视为相同
      public static boolean isSameScan(CellSnapshot wifi1, CellSnapshot wifi2, float eps) {
            if (wifi1 == null || wifi2 == null) {
                  return false;
            }
            List<ScanResult> wifilist1 = wifi1.scanResults;
            List<ScanResult> wifilist2 = wifi2.scanResults;
            // The same list object, including both null, counts as the same; exactly one null list
            // does not.
            if (wifilist1 == wifilist2) {
                  return true;
            }
            if (wifilist1 == null || wifilist2 == null) {
                  return false;
            }
            int count = 0;
            int size1 = wifilist1.size();
            int size2 = wifilist2.size();
            float total = size1 + size2;
            // Two empty scans match; one empty scan against a non-empty one never does.
            if ((size1 == 0) && (size2 == 0)) {
                  return true;
            }
            if ((size1 == 0) || (size2 == 0)) {
                  return false;
            }
            // Counts entries of the first list whose BSSID appears in the second; entries with a
            // null BSSID are skipped, and a BSSID repeated in the first list counts each time.
            for (int i = 0; i < size1; i++) {
                  String bssid = wifilist1.get(i).BSSID;
                  if (bssid != null) {
                        for (int j = 0; j < size2; j++) {
                              if (bssid.equals(wifilist2.get(j).BSSID)) {
                                    count++;
                                    break;
                              }
                        }
                  }
            }
            // Doubled matches over the combined size must reach eps, e.g. sizes 4 and 6 with 3
            // matches gives 6 >= 10 * 0.6, so eps 0.6 passes.
            return count * 2 >= total * eps;
      }
}
