// Stand-in for the Baidu MECP client's ReportManager (missing from the SDK copy): counts usage events
// for a report to Baidu, whose server can't be had.
package com.baidu.map.mecp.report;

import java.util.HashMap;
import java.util.Map;

public class ReportManager {

    public static final class Holder {
        public static final ReportManager INSTANCE = new ReportManager();
    }

    public final Map<String, Integer> counts = new HashMap<>();

    public synchronized void accept(String event) {
        counts.merge(event, 1, Integer::sum);
    }
}
