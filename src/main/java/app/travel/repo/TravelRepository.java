package app.travel.repo;

import b.n.p;

import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.List;

/**
 * 行程列表数据
 *
 */
public class TravelRepository {

    public static final class InstanceHolder {
        public static final TravelRepository INSTANCE = new TravelRepository();
    }

    /**
     * Cursor for the next history page, written by HistoryTravelsCallback.
     */
    public Long nextDepTimestamp;
    public String nextTripId;
    public p<Boolean> endOfListLiveData = new p<>();
    public p<List<TravelEntity>> tripListLiveData = new p<>();


    /**
     * Creates fresh instances. Anything still holding the old ones keeps the old objects.
     */
    public void resetLiveData() {
        this.tripListLiveData = new p<>();
        this.endOfListLiveData = new p<>();
    }

}
