/*
 * Handles the COVID-19 travel search response for Covid19ViewModel. Start, success and failure
 * each post the matching state through a Covid19SearchEvent. On success it flattens the response
 * into one list, published on the main thread: the view model's header, then virus trips, normal
 * trips and the footer.
 */
package app.trip.viewmodel;

import app.scheduler.TaskScheduler;
import app.notify.NotificationHelper;

import com.miui.smarttravel.common.bus.event.Covid19SearchEvent;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.Covid19SearchBean;

import java.util.ArrayList;
import java.util.List;

public class Covid19Callback extends DataCallback<Covid19SearchBean> {
    public final Covid19ViewModel viewModel;

    public Covid19Callback(Covid19ViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void onStart() {
        NotificationHelper.postLoadingState(new Covid19SearchEvent());
    }

    /**
     * Entries that are null or lack trip info are skipped. For example, virus trips [A, null] and
     * normal trips [B] give header, A, B, footer: four items.
     */
    @Override
    public void onSuccess(Covid19SearchBean data) {
        List<Covid19SearchBean.Travel> travels = new ArrayList<>();
        travels.add(viewModel.buildVirusHeader(data));
        for (Covid19SearchBean.TravelListBean virusTrip : data.getVirusTripList()) {
            if (virusTrip == null || virusTrip.getTripInfo() == null) {
                continue;
            }
            travels.add(virusTrip.getTripInfo());
        }
        for (Covid19SearchBean.TravelListBean normalTrip : data.getNormalTripList()) {
            if (normalTrip == null || normalTrip.getTripInfo() == null) {
                continue;
            }
            travels.add(normalTrip.getTripInfo());
        }
        travels.add(viewModel.buildNormalFooter(data));
        // The list is set before the success state is posted, so anything reacting to the event
        // can already read it.
        TaskScheduler.postToMain(() -> {
            viewModel.travels.setValue(travels);
            NotificationHelper.postSuccessState(new Covid19SearchEvent());
        }, 0L);
        // When the response has no search button, the earlier actions stay unchanged.
        if (data.getVirusSearchBtn() != null) {
            viewModel.actions = data.getVirusSearchBtn().getActions();
        }

    }

    @Override
    public void onFail(Throwable throwable) {
        // Failure only posts the error state; travels keeps its previous value.
        NotificationHelper.postErrorState(new Covid19SearchEvent(), throwable);
    }
}
