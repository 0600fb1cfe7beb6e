/*
 * Schedules and runs a one-off background job that refreshes the current location.
 * scheduleForBackUpdate enqueues the job under a unique name with work type 1, but only after
 * privacy consent is recorded and at least five minutes after the last enqueue. doWork reads the
 * type back and asks LocationHandler for a location only when the cached location has expired and
 * location is available. The static lastScheduleTime is the throttle state shared by all calls in
 * the process.
 */
package com.miui.smarttravel.lib_common.location;

import android.content.Context;
import android.os.SystemClock;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.NotificationHelper;
import c.d.d.f.location.LocationHandler;
import app.footprint.util.CommonUtils;
import app.footprint.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class LocationWorker extends Worker {
	
	/**
	 * Elapsed-realtime of the last enqueue. It is static, so it resets to 0 when the process
	 * restarts, and a value of 0 also blocks scheduling during the first five minutes after boot.
	 */
	public static long lastScheduleTime;

	public static void scheduleForBackUpdate() {
		// Preferences are read only while the cached flag is still false, so once consent is seen
		// it is not read again.
		if (!CommonUtils.sFlag) {
			CommonUtils.sFlag = SPUtils.getBoolean("pref_agree_privacy", false);
		}
	    // Example: last enqueue at 100000 ms and a call at 350000 ms gives 250000 < 300000, so the
	    // call only logs and returns.
	    if (!CommonUtils.sFlag || SystemClock.elapsedRealtime() - lastScheduleTime < 5 * 60 * 1000) {
	        NotificationHelper.logWarnDetailed("LocationWorker", "scheduleForBackUpdate return", false, null);
	        return;
	    }
		OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(LocationWorker.class);
		Map<String, Object> data = new HashMap<>();
        data.put("data_key_work_type", 1);
        Data inputData = new Data.Builder().putAll(data).build();
        builder.setInputData(inputData);
        OneTimeWorkRequest request = builder.build();
		// KEEP leaves an already pending or running job with this name in place and drops this
		// request.
		WorkManager.getInstance(NotificationHelper.appContext).enqueueUniqueWork("LocationWorker1", ExistingWorkPolicy.KEEP, request);
		// Set after enqueueing, so a request dropped by KEEP still restarts the five-minute
		// window.
		lastScheduleTime = SystemClock.elapsedRealtime();
	}

	public LocationWorker(Context ctx, WorkerParameters params) {
		super(ctx, params);
	}

	@Override
	public ListenableWorker.Result doWork() {
		Data data = getInputData();
		int type = data.getInt("data_key_work_type", 0);
		NotificationHelper.logInfoMasked("LocationWorker", "doWork type " + type, false);
		switch (type) {
			case 1:
				if (!NotificationHelper.isLocationCacheExpired()) {
					NotificationHelper.logWarn("LocationWorker", "location cache is not expired", false);
				} else if (LocationHandler.isLocationAvailable()) {
					LocationHandler.getCurrentLocation();
				} else {
					NotificationHelper.logWarn("LocationWorker", "updateLocation: location unable", false);
				}
				break;
		}
		// Every path, including unknown types, reports success, so the job is never retried.
		return ListenableWorker.Result.success();
	}
}
