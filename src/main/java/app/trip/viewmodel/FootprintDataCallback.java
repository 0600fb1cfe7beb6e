/*
 * Receives the footprint data response. On success the data goes into the view model's LiveData.
 * On failure the error is logged and a FootprintEvent is posted to the sticky event bus; data
 * keeps its last value.
 */
package app.trip.viewmodel;

import c.d.d.f.cache.StickyEventBus;
import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.FootprintEvent;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.main.footprint.data.FootprintData;

public class FootprintDataCallback extends DataCallback<FootprintData> {
    private static final String TAG = "FootprintViewModel";
    public final FootprintViewModel viewModel;

    public FootprintDataCallback(FootprintViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(FootprintData data) {
        NotificationHelper.logInfoMasked(TAG, "fetchFootprintData success", false);
        // setValue is LiveData's main-thread setter, so this relies on onSuccess running on the
        // main thread.
        viewModel.data.setValue(data);
    }

    @Override
    public void onFail(Throwable throwable) {
        NotificationHelper.logErrorDetailed(TAG, "fetchFootprintData fail", false, throwable);
        StickyEventBus.Holder.INSTANCE.post(new FootprintEvent());
    }
}
