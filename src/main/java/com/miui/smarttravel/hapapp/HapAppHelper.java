/*
 * Bridges travel data to hap apps over a channel, or to native clients by broadcast. A single
 * process-wide instance is created lazily through a holder class, and its constructor registers a
 * log dump receiver once per process. init must run first: it installs a channel handler that
 * records the latest channel, message code and card type, then requests data or forwards
 * statistics. sendHapBean and sendCurrencyItem serialize a HapBean to JSON and reply through
 * sendData, which reuses the stored channel and code, so each reply goes to whoever sent the last
 * message.
 */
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

import h.a.a.a.Channel;
import h.a.a.a.ChannelHandler;
import h.a.a.a.ChannelManager;
import h.a.a.a.ChannelMessage;
import h.a.a.a.callback.OutcomeCallback;
import h.a.a.a.payload.StringPair;
import h.a.b.platform.PlatformConfig;

public class HapAppHelper {

    public static final String TAG = "HapAppHelper";
    public static final int CODE_REQUEST_DATA = 1;
    public static final int CODE_STATICS = 2;
    public static final int CARD_TYPE_HAP = 1;
    public static final int CARD_TYPE_NATIVE = 2;

    /**
     * The package name comes from the pair's first element and the signature from its second; the
     * signature is logged only as a tracking tag.
     */
    public static boolean checkHapApp(StringPair info) {
        String pkgName = info.first;
        String signature = info.second;
        NotificationHelper.logInfoMasked(TAG, "Check hap app, pkgName:" + pkgName
                + ", signature:" + CommonUtils.buildTrackingTag(signature), false);

        // pkgName and signature are only logged; every hap app is accepted
        return true;
    }

    /**
     * The last channel that sent a message; replies in sendData go to it.
     */
    public Channel mChannel;
    /**
     * Created on the first send and reused for every later one.
     */
    public OutcomeCallback mChannelCallback;
    /**
     * Code of the last received message, echoed as the code of each reply.
     */
    public int mMsgCode;
    /**
     * Reset to CARD_TYPE_HAP on every received message; setCardType can switch to native
     * broadcasting until the next message arrives.
     */
    public int mCardType = CARD_TYPE_HAP;

    private HapAppHelper() {
        // register the log dump receiver once per process
        if (!STApp.logDumpReceiverRegistered) {
            // The receiver field is checked as well, so an existing receiver is not registered a
            // second time; the flag is set in both cases.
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

    /**
     * With the holder class, the instance and its receiver registration are created on the first
     * call, and class loading ensures this happens only once.
     */
    public static HapAppHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init() {
        ChannelHandler channelListener = new ChannelHandler() {
            @Override
            public void onOpen(Channel channel) {
                NotificationHelper.logInfoMasked(TAG, "New channel opened, from " + channel.getPeerPackage(), false);
            }

            @Override
            public void onClose(Channel channel, int code, String msg) {
                NotificationHelper.logWarn(TAG, "Channel opened by " + channel.getPeerPackage() + " closed, "
                        + "code " + code + ", reason:" + msg, false);
                TravelWorker.scheduleIfStale();
            }

            @Override
            public void onError(Channel channel, int errorCode, String errorMessage) {
                NotificationHelper.logError(TAG, "Channel opened by " + channel.getPeerPackage() + " error, "
                    + "errorCode " + errorCode + ", errorMessage:" + errorMessage);
                TravelWorker.scheduleIfStale();
            }

            @Override
            public void onReceiveMessage(Channel channel, ChannelMessage result) {
                // This state is overwritten by every message, so with several peers the reply goes
                // to whichever wrote last.
                mChannel = channel;
                int code = result.code;
                mMsgCode = code;
                mCardType = CARD_TYPE_HAP;
                String pkgName = channel.getPeerPackage();
                // String.valueOf turns a null payload into "null" instead of failing.
                String data = String.valueOf(result.data);
                NotificationHelper.logInfoMasked(TAG, "Receive msg from hap app, pkgName:" + pkgName
                        + ", code:" + code + ", data:" + data, true);
                // Code 1 asks for the current bean asynchronously, and the answer returns through
                // sendData. Code 2 only feeds statistics, and any other code is logged and
                // ignored.
                if (mMsgCode == CODE_REQUEST_DATA) {
                    HapBeanFactory.with(data).getCurrentHapBeanAsync();
                } else if (mMsgCode == CODE_STATICS) {
                    HapStaticsHelper.handlerDataForTrackEvent(data);
                }
            }
        };
        HapAppListener appListener = HapAppListener.INSTANCE;
        // Registers the app listener and the channel handler with the channel layer, then queues a
        // config update.
        ChannelManager.init(STApp.appContext, appListener, channelListener);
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
                // Nothing is updated until privacy is agreed; the task returns null either way.
                if (NotificationHelper.isPrivacyAgreed()) {
                    // update the platform config
                    PlatformConfig.update(STApp.appContext);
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
        // Hap mode needs a channel stored from an earlier message, and native mode broadcasts
        // whether or not a channel exists. Anything else, including hap mode before any message,
        // is only logged.
        if (mCardType == CARD_TYPE_HAP && mChannel != null) {
            ChannelMessage result = new ChannelMessage();
            result.code = mMsgCode;
            result.data = data;
            if (mChannelCallback == null) {
                mChannelCallback = new OutcomeCallback() {
                    @Override
                    public void onSuccess() {
                        NotificationHelper.logDebug(TAG, "sendData suc", false);
                    }

                    @Override
                    public void onFail() {
                        NotificationHelper.logError(TAG, "sendData fail");
                    }
                };
            }
            mChannel.send(result, mChannelCallback);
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
        // Null beans are dropped without logging; the log line is written after sending.
        if (data != null) {
            String json = GsonUtils.toJson(data);
            sendData(json);
            NotificationHelper.logInfoMasked(TAG, "sendHapBean channel:" + mChannel + "\ndata:" + data, false);
        }
    }

    public void sendCurrencyItem(String currencyItem) {
        // Builds, sends and tracks the currency item in a task scheduled with a delay of 256.
        TaskScheduler.scheduleDelayed(() -> {
            HapBean hapBean = HapBeanFactory.with(null).createCurrencyItem(currencyItem);
            sendHapBean(hapBean);
            HapStaticsHelper.trackEventForCurrencyItem(currencyItem);
        }, 256);
    }

    public void sendHapBean(TravelEntity data) {
        // Converts the entity with HapBeanFactory synchronously, then sends it;
        // sendHapBean(HapBean) ignores a null result.
        sendHapBean(HapBeanFactory.with(null).getCurrentHapBean(data));
    }

}
