/*
 * Handles the server's reply to a footprint deletion and passes the outcome to a ClearCallback. It
 * does not override onStart, so the listener's onStart is not called from here.
 */
package app.sync;

import android.text.TextUtils;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.NextFootprintBean;

public final class FootprintDeleteCallback extends DataCallback<NextFootprintBean> {
    private final ClearCallback listener;

    public FootprintDeleteCallback(ClearCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(NextFootprintBean data) {
        // The deletion counts as done only when both next country and next city are empty. If
        // either is set, the listener goes to subscribeTravelDelayed instead of hearing of
        // success.
        if (TextUtils.isEmpty(data.getNextCountry()) && TextUtils.isEmpty(data.getNextCity())) {
            NotificationHelper.logInfoMasked("DataClearHelper", "deleteFootprintFromServer success", false);
            listener.onSuccess();
            return;
        }
        NotificationHelper.subscribeTravelDelayed(listener);
    }

    @Override
    public void onFail(Throwable e) {
        NotificationHelper.logErrorDetailed("DataClearHelper", "deleteFootprintFromServer fail", false, e);
        listener.onFail(e);
    }
}
