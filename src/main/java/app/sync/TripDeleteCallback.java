/*
 * Handles the server's reply to a trip deletion. It forwards start and failure to a ClearCallback
 * and reports success only when no next trip id comes back.
 */
package app.sync;

import android.text.TextUtils;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.NextTripBean;

public final class TripDeleteCallback extends DataCallback<NextTripBean> {
    private final ClearCallback listener;

    public TripDeleteCallback(ClearCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onSuccess(NextTripBean data) {
        NotificationHelper.logInfoMasked("DataClearHelper", "nextTripId: " + data.getNextTripId(), false);
        // A null or empty next trip id means nothing is left to delete. Otherwise the listener is
        // handed to subscribeTravel rather than being notified here.
        if (TextUtils.isEmpty(data.getNextTripId())) {
            NotificationHelper.logInfoMasked("DataClearHelper", "deleteGarriDorFromServer success", false);
            listener.onSuccess();
            return;
        }
        NotificationHelper.subscribeTravel(listener);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("DataClearHelper", "deleteGarriDorFromServer fail", false, e);
        listener.onFail(e);
    }
}
