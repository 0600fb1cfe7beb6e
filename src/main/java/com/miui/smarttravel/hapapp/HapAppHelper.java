package com.miui.smarttravel.hapapp;

import android.content.IntentFilter;

import app.notify.NotificationHelper;
import app.hap.HapAppListener;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.scheduler.AsyncTaskBase;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.hapapp.bean.HapBean;
import com.miui.smarttravel.lib_common.log.LogWorker;
import com.miui.smarttravel.service.TravelService;

import h.a.a.a.d_2;
import h.a.a.a.j;

public class HapAppHelper {

    public static final String TAG = "HapAppHelper";
    public static final int CODE_REQUEST_DATA = 1;
    public static final int CODE_STATICS = 2;
    public static final int CARD_TYPE_HAP = 1;
    public static final int CARD_TYPE_NATIVE = 2;

    public static boolean checkHapApp(h.a.a.a.a.b_2 info) {
        String pkgName = info.a;
        String signature = info.b;
        NotificationHelper.logInfoMasked(TAG, "Check hap app, pkgName:" + pkgName
                + ", signature:" + CommonUtils.buildTrackingTag(signature), false);

        // pkgName and signature are only logged; every hap app is accepted
        return true;
    }

    public j mChannel;
    public h.a.a.a.b.b_2 mChannelCallback;
    public int mMsgCode;
    public int mCardType = CARD_TYPE_HAP;

    private HapAppHelper() {
        // register the log dump receiver once per process
        if (!STApp.logDumpReceiverRegistered) {
            if (LogWorker.logDumpReceiver == null) {
                LogWorker.logDumpReceiver = new LogWorker.LogDumpReceiver();
                NotificationHelper.appContext.registerReceiver(LogWorker.logDumpReceiver,
                        new IntentFilter("com.miui.core.intent.ACTION_DUMP_CACHED_LOG"));
            }
            NotificationHelper.logInfoMasked("LogWorker", "registerLogDumpReceiver", false);
            STApp.logDumpReceiverRegistered = true;
        }
    }

    private static final class InstanceHolder {
        public static final HapAppHelper INSTANCE = new HapAppHelper();
    }

    public static HapAppHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        h.a.a.a.h_2.b_2 channelListener = new h.a.a.a.h_2.b_2() {
            @Override
            public void onOpen(j channel) {
                NotificationHelper.logInfoMasked(TAG, "New channel opened, from " + ((h.a.a.a.b_2) channel).c_4.a, false);
            }

            @Override
            public void onClose(j channel, int code, String msg) {
                NotificationHelper.logWarn(TAG, "Channel opened by " + ((h.a.a.a.b_2) channel).c_4.a + " closed, "
                        + "code " + code + ", reason:" + msg, false);
                TravelWorker.scheduleIfStale();
            }

            @Override
            public void onError(j channel, int errorCode, String errorMessage) {
                NotificationHelper.logInfo(TAG, "Channel opened by " + ((h.a.a.a.b_2) channel).c_4.a + " error, "
                    + "errorCode " + errorCode + ", errorMessage:" + errorMessage);
                TravelWorker.scheduleIfStale();
            }

            @Override
            public void onReceiveMessage(j channel, d_2 result) {
                mChannel = channel;
                int code = result.a;
                mMsgCode = code;
                mCardType = CARD_TYPE_HAP;
                String pkgName = ((h.a.a.a.b_2) channel).c_4.a;
                String data = String.valueOf(result.b);
                NotificationHelper.logInfoMasked(TAG, "Receive msg from hap app, pkgName:" + pkgName
                        + ", code:" + code + ", data:" + data, true);
                if (mMsgCode == CODE_REQUEST_DATA) {
                    HapBeanFactory.with(data).getCurrentHapBeanAsync();
                } else if (mMsgCode == CODE_STATICS) {
                    HapStaticsHelper.handlerDataForTrackEvent(data);
                }
            }
        };
        HapAppListener appListener = HapAppListener.INSTANCE;
        h.a.a.a.h_2.c_2.a.a(STApp.appContext, appListener, channelListener);
        updatePlatformConfig();
    }

    public void setCardType(int cardType) {
        mCardType = cardType;
    }

    /**
     * 在后台线程更新 hap 平台配置，仅在 isPrivacyAgreed 为真时执行。
     */
    public void updatePlatformConfig() {
        TaskScheduler.enqueue(new AsyncTaskBase<Object>() {
            @Override
            public Object doInBackground() {
                if (NotificationHelper.isPrivacyAgreed()) {
                    // update the platform config
                    h.a.b.a.b_2.a(STApp.appContext);
                }

                return null;
            }

            @Override
            public void onFail(Throwable throwable) {
                NotificationHelper.logErrorDetailed("HapAppHelper", "updatePlatformConfig fail", false, throwable);
            }
        });
    }

    private void sendData(String data) {
        if (mCardType == CARD_TYPE_HAP && mChannel != null) {
            d_2 result = new d_2();
            result.a = mMsgCode;
            result.b = data;
            if (mChannelCallback == null) {
                mChannelCallback = new h.a.a.a.b.b_2() {
                    @Override
                    public void onSuccess() {
                        NotificationHelper.logDebug(TAG, "sendData suc", false);
                    }

                    @Override
                    public void onFail() {
                        NotificationHelper.logInfo(TAG, "sendData fail");
                    }
                };
            }
            ((h.a.a.a.b_2) mChannel).a(result, mChannelCallback);
        } else if (mCardType == CARD_TYPE_NATIVE) {
            TravelService.broadcastToClients(data);
        } else {
            NotificationHelper.logWarnDetailed(TAG, "sendData failed.", false, null);
        }
    }


    /**
     * 发送 HapBean 数据
     */
    public void sendHapBean(HapBean data) {
        if (data != null) {
            String json = GsonUtils.toJson(data);
            sendData(json);
            NotificationHelper.logInfoMasked(TAG, "sendHapBean channel:" + mChannel + "\ndata:" + data, false);
        }
    }

    public void sendCurrencyItem(String currencyItem) {
        TaskScheduler.scheduleDelayed(() -> {
            HapBean hapBean = HapBeanFactory.with(null).createCurrencyItem(currencyItem);
            sendHapBean(hapBean);
            HapStaticsHelper.trackEventForCurrencyItem(currencyItem);
        }, 256);
    }

    public void sendHapBean(TravelEntity data) {
        sendHapBean(HapBeanFactory.with(null).getCurrentHapBean(data));
    }

}
