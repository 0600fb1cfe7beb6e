/*
 * Keeps process-wide static state for the networking layer: the application context, one lazily
 * built Volley RequestQueue, the user key and a debug flag. init saves the context and builds the
 * queue. The two-argument init also records the user key, loads the ADIU and schedules an OAID
 * refresh. getRequestQueue builds the queue on demand from the saved context, and stop discards
 * it, so the next getRequestQueue call creates a new one.
 */
package com.autonavi.its.protocol;

import android.content.Context;

import com.autonavi.adiu.AdiuManager;
import com.autonavi.adiu.util.ThreadExecutor;
import com.autonavi.its.common.PreferenceUtil;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

	/**
	 * Preference key under which OaidTask saves a fetched OAID and getOAID reads it.
	 */
	public static final String SHARED_PREFERENCES_OAID = "sp_auto_navi_oaid";

	/**
	 * Placeholder meaning no OAID is known; getOAID returns it when nothing is stored, and
	 * OaidTask treats it like an empty value.
	 */
	public static final String DEFAULT_OAID = "00000000";

	public static Context mContext;
	public static boolean debugModel = false;

	/**
	 * Returns whatever is stored right now and posts an OaidTask with that value, so an id fetched
	 * by the task shows up only on a later call.
	 */
	public static final String getOAID(Context context) {
		String oaidStr = PreferenceUtil.getString(SHARED_PREFERENCES_OAID, DEFAULT_OAID);
		ThreadExecutor.postDelayed(new OaidTask(context, oaidStr), 0L);
		return oaidStr;
	}

	public static Context getAppContext() {
		return mContext;
	}

	/**
	 * volatile so the double-checked creation in initRequestQueue makes the new queue visible to
	 * other threads.
	 */
	public static volatile RequestQueue mRequestQueue;
	public static String mUserKey;

	public static void cancelRequest(Object tag) {
		// Unlike getRequestQueue, this never creates a queue and throws IllegalStateException when
		// none exists.
		if (mRequestQueue != null) {
			mRequestQueue.cancelAll(tag);
		} else {
			throw new IllegalStateException("Not initialized Volley");
		}
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			// Uses the context saved by init; before init that context is null and no queue is
			// built, which leads to the exception below.
			initRequestQueue(getAppContext());
		}
		if (mRequestQueue == null) {
			throw new IllegalStateException("Not initialized Volley");
		}
		return mRequestQueue;
	}

	public static String getUserKey() {
		return mUserKey;
	}

	/**
	 * 获取自定义userkey
	 */
	public static String getUserKey(String userKey) {
		return PreferenceUtil.getString(userKey);
	}

	public static void init(Context context) {
		mContext = context;
		initRequestQueue(mContext);
	}

	/**
	 * 用户自定义userKey
	 */
	public static void init(Context context, String userKey) {
		mContext = context;
		initRequestQueue(mContext);
		// The user key is set after the queue exists and before the ADIU fetch that receives the
		// same key.
		mUserKey = userKey;
		AdiuManager adiuManager = AdiuManager.getInstance(context);
		adiuManager.initAdiuFromStorage();
		adiuManager.asyncGetAdiu(true, userKey);
		getOAID(context);
	}

	/**
	 * Double-checked locking: only the first caller with a non-null context creates the queue, and
	 * a null context just leaves it unset.
	 */
	public static void initRequestQueue(Context context) {
		if (mRequestQueue == null) {
			synchronized (RequestManager.class) {
				if (mRequestQueue == null && context != null) {
					mRequestQueue = Volley.newRequestQueue(context);
				}
			}
		}
	}

	/**
	 * 是否为debug模式
	 */
	public static boolean isDebug() {
		return debugModel;
	}

	public static void setDebug(boolean debug) {
		debugModel = debug;
	}

	/**
	 * 设置自定义Userkey
	 */
	public static void setUserKey(String key, String userKey) {
		PreferenceUtil.putString(key, userKey);
	}

	/**
	 * Halts the queue and clears the field; a later getRequestQueue rebuilds it from mContext.
	 */
	public static void stop() {
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		mRequestQueue = null;
	}
}
