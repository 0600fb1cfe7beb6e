/*
 * Reacts to the stages of a travel clear. It posts loading and error states on a
 * PendingTravelsEvent, and on success it records the cleared state and reloads travels from the
 * calendar through the helper it holds.
 */
package app.sync;

import app.footprint.util.NetworkUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.data.DataCompatHelper;
import com.miui.smarttravel.lib_common.net.STErrors;

public class ClearCallbackImpl implements ClearCallback {

    private final DataCompatHelper helper;

    public ClearCallbackImpl(DataCompatHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new PendingTravelsEvent());
    }

    @Override
    public void onFail(Throwable th) {
        // Resets the static travelsClearing flag on both failure and success, so neither outcome
        // leaves it set.
        DataCompatHelper.travelsClearing = false;
        if (NetworkUtils.isMapSdkReady()) {
            NotificationHelper.postErrorState(new PendingTravelsEvent(), new STErrors.InterceptRequest());
        } else {
            NotificationHelper.postErrorState(new PendingTravelsEvent(), th);
        }
    }

    @Override
    public void onSuccess() {
        DataCompatHelper.travelsClearing = false;
        DataCompatHelper.saveGarriDorClearState(DataCompatHelper.ClearState.CLEARED);
        helper.loadTravelsFromCalendar();
    }
}
