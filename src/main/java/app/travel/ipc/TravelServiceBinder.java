/*
 * Concrete travel service binder; all transaction handling comes from TravelServiceStub.
 */
package app.travel.ipc;

import com.miui.smarttravel.service.TravelService;

public class TravelServiceBinder extends ITravelService.TravelServiceStub {

    public TravelServiceBinder(TravelService service) {
    }
}
