// Stand-in for the Baidu MECP client's ParamConverter (missing from the SDK copy): query strings to
// and from maps, and the sensor readings (a wifi scan, a cell) as request parameters.
package com.baidu.map.mecp.codec;

import android.net.Uri;
import android.net.wifi.ScanResult;

import com.baidu.map.mecp.ldc.core.scan.cell.CellRecord;
import com.baidu.map.mecp.params.ClientParams;
import com.baidu.map.mecp.params.WifiParams;
import com.baidu.map.mecp.wifi.CellSnapshot;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamConverter {

    public static String toQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            }
        }
        return sb.toString();
    }

    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    /** "bssid;level|..." for each access point, with their names and whether each is secured. */
    public static WifiParams toSensorData(CellSnapshot snapshot) {
        WifiParams params = new WifiParams();
        if (snapshot != null && snapshot.scanResults != null) {
            StringBuilder wifi = new StringBuilder(), names = new StringBuilder(), secured = new StringBuilder();
            for (ScanResult r : snapshot.scanResults) {
                String sep = wifi.length() > 0 ? "|" : "";
                wifi.append(sep).append(r.BSSID == null ? "" : r.BSSID.replace(":", "")).append(';').append(r.level);
                names.append(sep).append(r.SSID);
                secured.append(sep).append(r.capabilities != null && r.capabilities.matches("(?i).*(wpa|wep).*") ? 1 : 0);
            }
            params.wifi = wifi.toString();
            params.wifiName = names.toString();
            params.encryptionType = secured.toString();
        }
        return params;
    }

    /** The cell as "mcc|mnc|lac|cid|radio type|signal" in network. */
    public static ClientParams toSensorData(CellRecord cell) {
        ClientParams params = new ClientParams();
        if (cell != null && cell.hasLacCid()) {
            params.network = cell.mcc + "|" + cell.mnc + "|" + cell.lac + "|" + cell.cid + "|" + cell.radioType + "|" + cell.signalStrength;
        }
        return params;
    }
}
