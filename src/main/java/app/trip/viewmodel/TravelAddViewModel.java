/*
 * Backs manual trip entry. The query methods hand searches to the shared AddTravelRepo, whose
 * flights and trainStations LiveData are exposed here. The save methods build a SimpleTravelEntity
 * (trip type 2 for flights, 1 for trains) and upload it through TravelRepo. Clearing resets the
 * shared repository.
 */
package app.trip.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.footprint.util.GsonUtils;
import app.travel.repo.AddTravelRepo;
import app.travel.repo.TravelRepo;

import com.miui.smarttravel.data.database.entity.PassengerInfo;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.net.bean.ChooseFlightBean;
import com.miui.smarttravel.net.bean.TrainStationBean;

import java.util.ArrayList;
import java.util.List;

public class TravelAddViewModel extends BaseViewModel {
    /**
     * This is the same singleton that the query methods call through the holder.
     */
    public AddTravelRepo repository = AddTravelRepo.AddTravelRepoHolder.INSTANCE;

    public void queryTrains(String depStation, String arrStation, String depDate) {
        AddTravelRepo.AddTravelRepoHolder.INSTANCE.searchTrains(depStation, arrStation, depDate);
    }

    /**
     * Only flightNo comes from the caller. Planned times, airports and station codes come from the
     * chosen flight. No passenger info or ticket type is set.
     */
    public void saveFlightTravel(String flightNo, ChooseFlightBean flight) {
        SimpleTravelEntity entity = new SimpleTravelEntity();
        entity.setTripType(2);
        entity.setFlightNo(flightNo);
        entity.setDepDateTime(flight.getDepPlanDateTime());
        entity.setArrDateTime(flight.getArrPlanDateTime());
        entity.setDepStation(flight.getDepAirport());
        entity.setArrStation(flight.getArrAirport());
        entity.setDepStationCode(flight.getDepStationCode());
        entity.setArrStationCode(flight.getArrStationCode());
        TravelRepo repo = TravelRepo.InstanceHolder.INSTANCE;
        repo.uploadManualTravel(entity);
    }

    public void queryFlights(String trainNo, String seatNo) {
        AddTravelRepo.AddTravelRepoHolder.INSTANCE.searchFlights(trainNo, seatNo);
    }

    /**
     * The departure time comes from the from station and the arrival time from the to station,
     * each with its own name and code.
     */
    public void saveTrainTravel(String trainNo, String seatNo
            , TrainStationBean from, TrainStationBean to) {
        SimpleTravelEntity entity = new SimpleTravelEntity();
        entity.setTripType(1);
        entity.setTrainNo(trainNo);
        entity.setDepStation(from.getStationName());
        entity.setDepStationCode(from.getStationCode());
        entity.setDepDateTime(from.getDepDateTime());
        entity.setArrStation(to.getStationName());
        entity.setArrStationCode(to.getStationCode());
        entity.setArrDateTime(to.getArrDateTime());

        // A null or empty seat number leaves passenger info unset. Otherwise the list holds one
        // entry that carries only the seat number.
        if (!TextUtils.isEmpty(seatNo)) {
            List<PassengerInfo> pi = new ArrayList<>();
            PassengerInfo info = new PassengerInfo();
            info.setSeatNo(seatNo);
            pi.add(info);
            String json = GsonUtils.toJson(pi);
            entity.setPassengerInfo(json);
        }
        TravelRepo repo = TravelRepo.InstanceHolder.INSTANCE;
        repo.uploadManualTravel(entity);
    }

    public LiveData<List<ChooseFlightBean>> getFlightChoices() {
        return repository.flights;
    }

    public LiveData<List<TrainStationBean>> getTrainStations() {
        return repository.trainStations;
    }

    /**
     * The repository is a singleton that outlives this model, so its data is reset here to avoid
     * leaking results into the next screen.
     */
    @Override
    public void onCleared() {
        super.onCleared();

        repository.resetData();
    }
}
