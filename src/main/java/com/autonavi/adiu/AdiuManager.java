/*
 * Loads an adiu string once from local storage and keeps it in mAdiu for later reads through
 * getAdiu. asyncGetAdiu runs the load on ThreadExecutor and, if storage is empty and the caller
 * allows it, fetches a value with ReqAdiu and writes it to storage. Every storage access goes
 * through the shared AdiuStorageModel singleton, which is locked while the hashed mKey is set and
 * the read or write is made.
 */
package com.autonavi.adiu;

import android.content.Context;
import android.text.TextUtils;

import com.autonavi.adiu.storage.AdiuCpHelper;
import com.autonavi.adiu.storage.AdiuStorageModel;
import com.autonavi.adiu.util.SecurityUtil;
import com.autonavi.adiu.util.ThreadExecutor;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.ReqCallback;
import com.autonavi.its.protocol.restapi.ReqAdiu;

import java.util.List;

public class AdiuManager {

    /**
     * Positions in the list from AdiuStorageModel.getAdius: the primary value comes first, then up
     * to two differing values.
     */
    public static final int INDEX_ADIU = 0;
    public static final int INDEX_ADIU2 = 1;
    public static final int INDEX_ADIU3 = 2;

    public static volatile AdiuManager instance;
    public final Context mContext;
    public AdiuStorageModel mModel;
    public String mAdiu;
    public String mKey;


    /**
     * 获取实例
     */
    public static AdiuManager getInstance(Context context) {
        // Double-checked locking on the volatile field makes sure only one manager is built, so
        // the context from the first caller is the only one ever used.
        if (instance == null) {
            synchronized (AdiuManager.class) {
                if (instance == null) {
                    instance = new AdiuManager(context);
                }
            }
        }
        return instance;
    }

    public AdiuManager(Context pContext) {
        // The application context is kept, so the singleton does not hold on to the caller's
        // activity.
        mContext = pContext.getApplicationContext();
        // The storage key is the MD5 of a fixed string, and it is passed to the model before each
        // read or write.
        mKey = SecurityUtil.string2MD5("amap_device_adiu");
        mModel = AdiuStorageModel.getInstance(pContext);
    }

    public AdiuManager(Context pContext, String pKey) {
        mContext = pContext.getApplicationContext();
        mKey = SecurityUtil.string2MD5(pKey);
        mModel = AdiuStorageModel.getInstance(pContext);
    }

    /**
     * Nothing happens once mAdiu is set; otherwise the work is posted with zero delay, so the
     * caller does not wait for storage or network.
     */
    public synchronized void asyncGetAdiu(boolean pIfGenerate, final String pPla) {
        if (!TextUtils.isEmpty(mAdiu)) {
            return;
        }
        final boolean isGen = pIfGenerate;
        final String userKey = pPla;
        ThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A network request is made only when storage gives nothing and pIfGenerate was
                // true.
                if (!initAdiuFromStorage() && isGen) {
                    ReqAdiu request = new ReqAdiu(userKey);
                    request.doRequest(new ReqCallback() {
                        public void onStart(BaseRequest baseRequest) {
                        }

                        public void onNetError(BaseRequest baseRequest) {
                        }

                        public void onFail(BaseRequest baseRequest) {
                        }

                        public void onSuccess(BaseRequest baseRequest) {
                            ReqAdiu request = (ReqAdiu) baseRequest;
                            String adiu = request.getAdiu();
                            // The fetched value goes to storage only; mAdiu is left unset until a
                            // later initAdiuFromStorage reads it back.
                            if (!TextUtils.isEmpty(mKey)) {
                                // The model is a shared singleton, so the lock keeps setStorageKey
                                // and the following read or write together.
                                synchronized (mModel) {
                                    mModel.setStorageKey(AdiuManager.this.mKey);
                                    mModel.setAdiu(adiu);
                                }
                            }
                        }
                    });
                }
            }
        }, 0);
    }
    /**
     * 获取调度ID
     */
    public synchronized String getAdiu() {
        // Returns null until initAdiuFromStorage has succeeded.
        return this.mAdiu;
    }
    /**
     * 初始化本地缓存的adiu
     */
    public synchronized boolean initAdiuFromStorage() {
        if (!TextUtils.isEmpty(mAdiu)) {
            return true;
        }
        List<String> adius;
        synchronized (mModel) {
            mModel.setStorageKey(AdiuManager.this.mKey);
            adius = mModel.getAdius();
        }
        // Success needs a non-empty first entry: for example ["a","b"] sets mAdiu to "a" and
        // returns true, while null or an empty list returns false.
        if (adius != null && adius.size() > 0) {
            String adiu = adius.get(INDEX_ADIU);
            if (!TextUtils.isEmpty(adiu)) {
                this.mAdiu = adiu;
                String others = "";
                if (adius.size() > 1) {
                    String adiu2 = adius.get(INDEX_ADIU2);
                    if (!TextUtils.isEmpty(adiu2)) {
                        others = adiu2;
                    }
                }
                if (adius.size() > 2) {
                    String adiu3 = adius.get(INDEX_ADIU3);
                    if (!TextUtils.isEmpty(adiu3)) {
                        others = "|" + adiu3;
                    }
                }
                if (!TextUtils.isEmpty(others)) {
                }
                return true;
            }
        }
        return false;
    }
    /**
     * 设置调度ID
     */
    public void setAdiu(String adiu) {
        // The hashed key is passed on, not the raw string.
        AdiuCpHelper.setAdiu(AdiuManager.this.mContext, AdiuManager.this.mKey, adiu);
    }
}
