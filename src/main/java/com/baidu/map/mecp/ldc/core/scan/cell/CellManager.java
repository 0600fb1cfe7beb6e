/*
 * Keeps a single shared record of the serving cell tower, read from the Android TelephonyManager.
 * getCell hands back currentRecord while it is under three seconds old and has a LAC and CID.
 * Otherwise refreshCell tries the first registered entry of getAllCellInfo, then falls back to
 * getCellLocation plus the network operator string, and blanks the record once it is older than
 * five minutes. start must run first: it sets telephony, and without it getCell only returns the
 * cached record. bestRecord keeps a copy of the last complete identity so later GSM-tagged records
 * that lack MCC/MNC can borrow them.
 */
package com.baidu.map.mecp.ldc.core.scan.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.Iterator;
import java.util.List;

@SuppressLint("NewApi")
public class CellManager {
    /**
     * Lazily created by getInstance; the check-then-create is not synchronized.
     */
    public static CellManager instance = null;
    public TelephonyManager telephony = null;
    /**
     * Starts as a default record, and the code only ever replaces it with non-null records, so its
     * fields can be read without a null check.
     */
    public CellRecord currentRecord = new CellRecord();
    /**
     * Copy of the last currentRecord that had all four identity parts; getCell uses it to fill in
     * MCC and MNC.
     */
    public CellRecord bestRecord = null;
    public CellManager.CellStateListener listener = null;
    public boolean listening = false;
    /**
     * Written by buildLocationRecord from getSimState on every successful operator parse.
     */
    public static int simState;
    /**
     * Set to 1 when the operator or SIM-state read in buildLocationRecord throws; nothing here
     * resets it.
     */
    public static int errorFlag;

    // 将int值MAX_VALUE假值转换为-1值
    private int normalizeId(int value) {
        return value != Integer.MAX_VALUE ? value : -1;
    }

    /**
     * Turns one CellInfo into a CellRecord; it never returns null, and a type that matches no
     * branch yields default ids with only the timestamp set.
     */
    @SuppressLint("NewApi")
    private CellRecord parseCellInfo(CellInfo cellInfo) {
        int apiLevel = Build.VERSION.SDK_INT;
        CellRecord rec = new CellRecord();
        boolean parsed = false;
        if (cellInfo instanceof CellInfoGsm) {
            parsed = true;
            CellInfoGsm cig = (CellInfoGsm) cellInfo;
            CellIdentityGsm id = cig.getCellIdentity();
            rec.mcc = normalizeId(id.getMcc());
            rec.mnc = normalizeId(id.getMnc());
            rec.lac = normalizeId(id.getLac());
            rec.cid = normalizeId(id.getCid());
            rec.radioType = 'g';
            CellSignalStrengthGsm css = cig.getCellSignalStrength();
            rec.signalStrength = css.getAsuLevel();
        } else if (cellInfo instanceof CellInfoCdma) {
            parsed = true;
            CellInfoCdma cic = (CellInfoCdma) cellInfo;
            CellIdentityCdma id = cic.getCellIdentity();
            rec.latitude = id.getLatitude();
            rec.longitude = id.getLongitude();
            rec.mnc = normalizeId(id.getSystemId());
            rec.lac = normalizeId(id.getNetworkId());
            rec.cid = normalizeId(id.getBasestationId());
            rec.radioType = 'c';
            CellSignalStrengthCdma css = cic.getCellSignalStrength();
            rec.signalStrength = css.getCdmaDbm();

            // CDMA identities carry no MCC, so it is taken from the first three operator digits
            // unless the current record already has a positive one.
            if (currentRecord == null || currentRecord.mcc <= 0) {
                int mcc = -1;
                try {
                    String networkOperator = telephony.getNetworkOperator();
                    if (networkOperator != null && networkOperator.length() > 0 && networkOperator.length() >= 3) {
                        mcc = Integer.valueOf(networkOperator.substring(0, 3));
                        if (mcc < 0) {
                            // Unknown MCC code
                            mcc = -1;
                        }
                    }
                } catch (Exception ex) {
                }
                if (mcc > 0) {
                    rec.mcc = mcc;
                }
            } else {
                // Reuse the last known MCC
                rec.mcc = currentRecord.mcc;
            }
        } else if (cellInfo instanceof CellInfoLte) {
            parsed = true;
            CellInfoLte cil = (CellInfoLte) cellInfo;
            CellIdentityLte id = cil.getCellIdentity();
            rec.mcc = normalizeId(id.getMcc());
            rec.mnc = normalizeId(id.getMnc());
            rec.lac = normalizeId(id.getTac()); // LTE tracking area code stored as LAC
            rec.cid = normalizeId(id.getCi());
            rec.radioType = 'g'; // LTE cells are tagged as GSM
            CellSignalStrengthLte css = cil.getCellSignalStrength();
            rec.signalStrength = css.getAsuLevel();
        }

        // Fall back to WCDMA when no other cell type matched
        try {
            // Kept out of the if/else chain and wrapped in try, so a failure while reading a WCDMA
            // cell leaves rec with its default ids instead of aborting the parse.
            if (!parsed) {
                if (cellInfo instanceof CellInfoWcdma) {
                    CellInfoWcdma ciw = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma id = ciw.getCellIdentity();
                    rec.mcc = normalizeId(id.getMcc());
                    rec.mnc = normalizeId(id.getMnc());
                    rec.lac = normalizeId(id.getLac());
                    rec.cid = normalizeId(id.getCid());
                    rec.radioType = 'g'; // WCDMA cells are tagged as GSM
                    CellSignalStrengthWcdma css = ciw.getCellSignalStrength();
                    rec.signalStrength = css.getAsuLevel();
                }
            }
        } catch (Exception ex) {

        }


        {
            long timestampAge = 0L;
            try {
                // getTimeStamp is in nanoseconds since boot, so the age in milliseconds is
                // subtracted from wall-clock time; e.g. now-since-boot 5,000,000,000 ns and cell
                // stamp 3,000,000,000 ns give 2000 ms, so timestamp = currentTimeMillis - 2000.
                timestampAge = (SystemClock.elapsedRealtimeNanos() - cellInfo.getTimeStamp()) / 1000000L;
                long wallClockTS = System.currentTimeMillis();
                rec.timestamp = wallClockTS - timestampAge;
            } catch (Error err) {
                // fall back to current time if elapsedRealtimeNanos is unavailable
                rec.timestamp = System.currentTimeMillis();
            }
        }
        return rec;
    }

    private CellRecord getLocationRecord(CellLocation location) {
        return buildLocationRecord(location, false);
    }

    /**
     * Builds a record from the legacy CellLocation and stores it through updateRecord before
     * returning it; returns null without touching state when either location or telephony is null.
     */
    private CellRecord buildLocationRecord(CellLocation location, boolean isStale) {
        if (location != null && telephony != null) {
            CellRecord rec = new CellRecord();
            if (isStale) {
                rec.markStale();
            }

            rec.timestamp = System.currentTimeMillis();
            int mcc = -1;
            int mnc = -1;
            try {
                String networkOperator = telephony.getNetworkOperator();
                // The operator string is MCC (first three chars) followed by the MNC; e.g. "46001"
                // gives mcc 460, and the remaining "01" gives mnc 1.
                if (networkOperator != null && networkOperator.length() > 0) {
                    if (networkOperator.length() >= 3) {
                        mcc = Integer.valueOf(networkOperator.substring(0, 3));
                        if (mcc < 0) {
                            // Unknown MCC code
                            mcc = currentRecord.mcc;
                        }

                        rec.mcc = mcc;
                    }

                    // A string shorter than three chars makes substring(3) throw, which lands in
                    // the catch with rec's MCC and MNC still at -1.
                    String mncString = networkOperator.substring(3);
                    if (mncString != null) {
                        char[] mncAsChars = mncString.toCharArray();

                        int i;
                        // Counts the leading digits so that any trailing non-digit text is cut
                        // off; if there are none, Integer.valueOf("") throws and the catch sets
                        // errorFlag, skipping the SIM-state read.
                        for (i = 0; i < mncAsChars.length && Character.isDigit(mncAsChars[i]); ++i) {
                        }

                        mnc = Integer.valueOf(mncString.substring(0, i));
                        if (mnc < 0) {
                            // Unknown MNC code
                            mnc = currentRecord.mnc;
                        }

                        rec.mnc = mnc;
                    }
                }

                simState = telephony.getSimState();

            } catch (Exception ex) {
                errorFlag = 1;
            }

            // GSM LAC and CID are stored raw, without normalizeId, so an unknown value of -1 fails
            // hasLacCid.
            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsmCell = (GsmCellLocation) location;
                rec.lac = gsmCell.getLac();
                rec.cid = gsmCell.getCid();
                rec.radioType = 'g';
            } else if (location instanceof CdmaCellLocation) {
                rec.radioType = 'c';

                int apiLevel = Build.VERSION.SDK_INT;
            }

            updateRecord(rec);
            return rec;
        } else {
            return null;
        }
    }

    /**
     * Registered in start and unregistered in stop; it overrides no callbacks, so the cached
     * record changes only when getCell polls.
     */
    private class CellStateListener extends PhoneStateListener {
        public CellStateListener() {
        }
    }

    public static CellManager getInstance() {
        if (instance == null) {
            instance = new CellManager();
        }

        return instance;
    }

    /**
     * Replaces currentRecord only with a record that has a LAC and CID and a different four-part
     * identity; a reading of the same cell is dropped, so the old timestamp and signal strength
     * stay.
     */
    private void updateRecord(CellRecord rec) {
        if (rec.hasLacCid()) {
            if (currentRecord == null || !currentRecord.sameCellAs(rec)) {
                currentRecord = rec;
            }
        }
    }

    /**
     * Needs telephony to be non-null; getCell checks this and catches any exception thrown from
     * here.
     */
    private void refreshCell() {
        CellRecord info = readAllCellInfo();
        if (info != null) {
            updateRecord(info);
        }

        if (info == null || !info.hasLacCid()) {
            CellLocation loc = telephony.getCellLocation();
            CellRecord rec = getLocationRecord(loc);
            // The record is blanked only when neither source gave a LAC/CID and the cached one is
            // older than five minutes (isFresh), so a brief loss of signal keeps the last known
            // cell.
            if ((rec == null || !rec.hasLacCid()) && !currentRecord.isFresh()) {
                currentRecord = new CellRecord();
                currentRecord.cid = -1;
                currentRecord.lac = -1;
                currentRecord.mcc = -1;
                currentRecord.mnc = -1;
                // 48 is the char '0', the same unknown radio type that a new CellRecord has.
                currentRecord.radioType = 48;
                currentRecord.signalStrength = -1;
                currentRecord.latitude = Integer.MAX_VALUE;
                currentRecord.longitude = Integer.MAX_VALUE;
                currentRecord.timestamp = System.currentTimeMillis();
            }

        }
    }

    @SuppressLint("NewApi")
    private CellRecord readAllCellInfo() {
        int apiLevel = Build.VERSION.SDK_INT;
        List allInfos = null;
        CellRecord rec = null;

        try {
            allInfos = telephony.getAllCellInfo();
            if (allInfos != null && allInfos.size() > 0) {
                Iterator iterator = allInfos.iterator();

                while (iterator.hasNext()) {
                    CellInfo cellInfo = (CellInfo) iterator.next();
                    if (cellInfo.isRegistered()) {
                        CellRecord newRecord = parseCellInfo(cellInfo);
                        if (newRecord != null) {
                            try {
                                if (newRecord.hasLacCid()) {
                                    rec = newRecord;
                                }
                            } catch (Exception ex) {
                                rec = newRecord;
                            }
                        }
                        // Only the first registered cell is considered
                        break;
                    }
                }
            }
        } catch (NoSuchMethodError err) {
        } catch (Exception ex) {
        }
        return rec;
    }

    public CellManager() {
    }

    /**
     * Does nothing while already listening; if no TelephonyManager is available it returns before
     * setting listening, so a later call can try again.
     */
    public synchronized void start(Context context) {

        if (this.listening) {
            return;
        }

        this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.listener = new CellStateListener();
        if (telephony == null || listener == null) {
            return;
        }
        try {
            telephony.listen(listener, 272);
        } catch (Exception e) {
        }
        // Set even when listen threw, so stop will still clear the fields.
        this.listening = true;
    }

    /**
     * Clears telephony, so after this getCell stops refreshing and returns whatever record it last
     * cached.
     */
    public synchronized void stop() {
        if (!listening) {
            return;
        }
        if (listener != null && telephony != null) {
            telephony.listen(listener, 0);
        }
        listener = null;
        telephony = null;
        listening = false;
    }

    public CellRecord getCell() {
        if (currentRecord != null && currentRecord.isRecent() && currentRecord.hasLacCid()) {
            // Cached cell is still current
        } else {
            if (telephony != null) {
                try {
                    refreshCell();
                } catch (Exception e) {

                }
            }

        }

        // Every call with a complete identity replaces bestRecord with a fresh copy, stamped with
        // the current time rather than the source record's time.
        if (currentRecord != null && currentRecord.hasFullId()) {
            bestRecord = null;
            bestRecord = new CellRecord(currentRecord.lac,
                    currentRecord.cid, currentRecord.mcc, currentRecord.mnc,
                    currentRecord.signalStrength, currentRecord.radioType);
        }

        // 103 is the char 'g', the tag used for GSM, LTE and WCDMA. A GSM-tagged record with only
        // LAC/CID, e.g. lac 4, cid 5, mcc -1, mnc -1, is changed in place to take bestRecord's MCC
        // and MNC, e.g. 460 and 1.
        if (currentRecord != null && currentRecord.isLacCidOnly() && bestRecord != null && currentRecord.radioType == 103) {
            currentRecord.mnc = bestRecord.mnc;
            currentRecord.mcc = bestRecord.mcc;
        }
        return currentRecord;
    }

}
