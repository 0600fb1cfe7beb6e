/*
 * Keeps process-wide static tallies: two maps counting calls per command key and a running sum of
 * delays, all cleared together by reset.
 */
package app.notify;

import java.util.HashMap;
import java.util.Map;

/**
 * Static per-key counters and an accumulator of elapsed time.
 */
public class StatCounter {

    public static Map<Integer, Integer> primaryCounts = new HashMap<>();
    public static Map<Integer, Integer> secondaryCounts = new HashMap<>();
    public static long startTime;
    public static long totalElapsedMs;
    public static boolean enabled;

    /**
     * The first call for a key stores 1, the next 2; a null key is counted too, as HashMap allows
     * it.
     */
    public static void countPrimary(Integer cmd) {
        Integer count = primaryCounts.get(cmd);
        if (count == null) {
            count = 0;
        }
        primaryCounts.put(cmd, ++count);
    }

    public static void countSecondary(Integer cmd) {
        Integer count = secondaryCounts.get(cmd);
        if (count == null) {
            count = 0;
        }
        secondaryCounts.put(cmd, ++count);
    }

    /**
     * Also sets enabled back to false.
     */
    public static void reset() {
        primaryCounts.clear();
        secondaryCounts.clear();
        startTime = 0;
        totalElapsedMs = 0;
        enabled = false;
    }

    /**
     * Adds the delay from the given timestamp to now; a timestamp in the future lowers the total.
     */
    public static void addElapsed(long arrivedTimestamp) {
        totalElapsedMs += System.currentTimeMillis() - arrivedTimestamp;
    }
}
