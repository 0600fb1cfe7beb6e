/*
 * Runs train and flight searches through the default network service and exposes the results as
 * two LiveData fields. Each search enqueues a callback that writes its list back through
 * postTrainStations or postFlights, or sets null on failure.
 */
package app.travel.repo;

import androidx.lifecycle.MutableLiveData;

import app.glide.options.ImageLoader;

import com.miui.smarttravel.net.bean.ChooseFlightBean;
import com.miui.smarttravel.net.bean.TrainStationBean;

import java.util.List;

/**
 * Repository for adding travel.
 */
public class AddTravelRepo {
    public MutableLiveData<List<TrainStationBean>> trainStations = new MutableLiveData<>();
    public MutableLiveData<List<ChooseFlightBean>> flights = new MutableLiveData<>();

    /**
     * The argument is ignored; the holder passes null.
     */
    public AddTravelRepo(TrainStationCallback marker) {
    }

    public static class AddTravelRepoHolder {
        public static final AddTravelRepo INSTANCE = new AddTravelRepo(null);
    }

    public void searchTrains(String depCode, String arrCode, String time) {
        ImageLoader.getDefaultService().getTrainStations(depCode, arrCode, time).enqueue(new TrainStationCallback(this));
    }

    public static void postTrainStations(AddTravelRepo repo, List<TrainStationBean> data) {
        repo.trainStations.setValue(data);
    }

    public static void postFlights(AddTravelRepo repo, List<ChooseFlightBean> data) {
        repo.flights.setValue(data);
    }

    /**
     * Swaps in new LiveData objects, so observers of the old ones see no later results and must
     * observe the fields again.
     */
    public void resetData() {
        trainStations = new MutableLiveData<>();
        flights = new MutableLiveData<>();
    }

    public void searchFlights(String flightNo, String date) {
        ImageLoader.getDefaultService().getFlights(flightNo, date).enqueue(new FlightSearchCallback(this));
    }
}
