/*
 * Holds one cell tower reading: identity (MCC, MNC, LAC, CID), radio type tag, signal, optional
 * coordinates and the time it was taken. Defaults of -1, and Integer.MAX_VALUE for coordinates,
 * mark unknown values. The age checks measure against that timestamp.
 */
package com.baidu.map.mecp.ldc.core.scan.cell;

import java.util.Locale;

public class CellRecord {
    public int lac = -1;
    public int cid = -1;
    public int mcc = -1;
    public int mnc = -1;
    public int latitude = Integer.MAX_VALUE;
    public int longitude = Integer.MAX_VALUE;
    public long timestamp = 0L;
    public int signalStrength = -1;
    public char radioType = '0';
    public String operator = null;
    public boolean stale = false;

    public CellRecord() {
        this.timestamp = System.currentTimeMillis();
    }

    public CellRecord(int lac, int cid, int mcc, int mnc, int signalStrength, char radioType) {
        this.lac = lac;
        this.cid = cid;
        this.mcc = mcc;
        this.mnc = mnc;
        this.signalStrength = signalStrength;
        this.radioType = radioType;
        this.timestamp = System.currentTimeMillis();
    }

    public boolean isRecent() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.timestamp;
        // A window of under three seconds; a timestamp in the future (diff ≤ 0) also counts as not
        // recent.
        return diff > 0L && diff < 3000L;
    }

    public boolean sameCellAs(CellRecord cell) {
        return this.lac == cell.lac && this.cid == cell.cid && this.mnc == cell.mnc && this.mcc == cell.mcc;
    }

    public boolean hasLacCid() {
        // CID must be positive, while hasFullId and isLacCidOnly accept a CID of 0.
        return this.lac > -1 && this.cid > 0;
    }

    public boolean isLacCidOnly() {
        return this.lac > -1 && this.cid > -1 && this.mnc == -1 && this.mcc == -1;
    }

    public boolean hasFullId() {
        return this.lac > -1 && this.cid > -1 && this.mnc > -1 && this.mcc > -1;
    }

    public void markStale() {
        this.stale = true;
    }

    public String toKey() {
        // Joins the ids as mcc|mnc|lac|cid; e.g. 460, 1, 4, 5 give "460|1|4|5".
        return String.format(Locale.CHINA, "%d|%d|%d|%d", this.mcc, this.mnc, this.lac, this.cid);
    }

    public boolean isFresh() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - this.timestamp;
        // Five minutes (300,000 ms) inclusive; refreshCell blanks the cached record once this is
        // false.
        return diff > 0L && diff <= 300000L;
    }
}
