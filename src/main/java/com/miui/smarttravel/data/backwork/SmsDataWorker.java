/*
 * Processes one received SMS that arrives as WorkManager input data and feeds it into travel
 * handling. It first logs the installed versions of three packages. It then reads the receive
 * time, parsed result, raw content and an ontology type, parses a SmartMessage and passes it with
 * the receive time to TravelModelFactory. The string rt collects the failure reason. Only the
 * exact value "handle-suc" leads to success; every other outcome is sent as a tracking event and
 * returned as a failure.
 */
package com.miui.smarttravel.data.backwork;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.footprint.util.CommonUtils;
import app.sms.model.TravelModelFactory;

import com.miui.smarttravel.sms.SmartMessage;

import static app.notify.NotificationHelper.logErrorDetailed;
import static app.notify.NotificationHelper.logInfoMasked;
import static app.notify.NotificationHelper.logWarn;
import static app.notify.NotificationHelper.trackStringEvent;

public class SmsDataWorker extends Worker {
    private final static String TAG = "SmsDataWorker";

    public SmsDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        // A missing package yields null, and the builder below uses an empty version for it, so
        // the log line is always built.
        PackageInfo mmsInfo = CommonUtils.getPackageInfo("com.android.mms");
        PackageInfo smsExtraInfo = CommonUtils.getPackageInfo("com.miui.smsextra");
        PackageInfo assistInfo = CommonUtils.getPackageInfo("com.miui.personalassistant");
        String info = new StringBuilder("mmsVer:").append(mmsInfo == null ? "" : mmsInfo.versionName).
                append(" smsExtraVer:").append(smsExtraInfo == null ? "" : smsExtraInfo.versionName).
                append(" assistVer:").append(assistInfo == null ? "" : assistInfo.versionName).toString();
        logInfoMasked(TAG, info, false);
        // This is the failure prefix, and later branches append a reason. For example, a null
        // parse gives "handle-fail-msg", and a handler reason X gives "handle-fail-final-X".
        String rt = "handle-fail-";
        try {
            Data data = this.getInputData();
            // The receive time defaults to now. It is replaced only when the input stores it as a
            // Long; a value of any other type fails the instanceof check.
            long smsTime = System.currentTimeMillis();
            Object receiveTime = data.getKeyValueMap().get("extra_sms_receive_time");
            if (receiveTime instanceof Long) {
                smsTime = (long) receiveTime;
            }
            String smsResult = data.getString("extra_result");
            String smsContent = data.getString("extra_content");
            SmartMessage.OntologyType ontologyType = SmartMessage.OntologyType.UNKNOWN;
            // Falls back to UNKNOWN when the extra is missing or not numeric, because
            // Integer.parseInt throws NumberFormatException for null as well.
            try {
                ontologyType = SmartMessage.OntologyType.fromValue(
                        Integer.parseInt(data.getString("extra_ontology_type")));
            } catch (NumberFormatException e) {
                logWarn(TAG, "handleSms ontologyType parseInt fail", false);
            }
            logInfoMasked(TAG, "handleSms ontologyType = " + ontologyType
                    + "\nbody = " + CommonUtils.buildTrackingTag(smsContent), false);
            SmartMessage smartMessage = SmartMessage.parse(smsResult, ontologyType);
            if (smartMessage == null) {
                logWarn(TAG, "handleSms smartMessage is null, return", false);
                rt += "msg";
            } else {
                // A null return means the message was handled; any non-null string is the failure
                // type appended to rt.
                String failType = TravelModelFactory.Holder.INSTANCE.handleMessage(
                        smartMessage, smsTime);
                if (failType == null) {
                    rt = "handle-suc";
                } else {
                    rt += "final-" + failType;
                }
            }
        }catch (Exception e){
            // Every statement that can throw runs before rt gains a suffix, so this path always
            // ends with rt as "handle-fail-unknown".
            logErrorDetailed(TAG, "handleSms(): final return", false, e);
            rt += "unknown";
        }
        if ("handle-suc".equals(rt)) {
            return Result.success();
        } else {
            // Only failures are tracked, with rt as the reported value.
            trackStringEvent("index", "sms", "suc_rate", rt);
            // A failure result ends this work request. Unlike Result.retry(), it does not make
            // WorkManager run the work again.
            return new Result.Failure();
        }
    }
}
