/*
 * Singleton that folds the in-memory StatCounter values into the stored BrowseEntity of the trip
 * in currentTravel. recordBrowseTime snapshots and resets the counters, then adds the visit count
 * and elapsed time. It merges per-card show and click counts into stage entries through
 * accumulateCardCounts and findOrAddCard, then writes the entity back. Callers must set
 * currentTravel first, and a browse row for that trip must already exist, because nothing here
 * inserts one.
 */
package app.travel.repo;

import app.scheduler.TaskScheduler;
import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.BrowseDao;
import com.miui.smarttravel.data.database.entity.BrowseEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BrowseRepo {

    /**
     * Chooses which trip's browse row is updated; when it is null, recordBrowseTime returns null
     * before reading the counters.
     */
    public TravelEntity currentTravel;

    public BrowseDao browseDao;

    public static final class InstanceHolder {
        public static final BrowseRepo INSTANCE = new BrowseRepo();
    }

    private BrowseRepo() {
        browseDao = AppDatabase.getInstance(STApp.appContext).getBrowseDao();
    }

    public static BrowseRepo getInstance() {
        return BrowseRepo.InstanceHolder.INSTANCE;
    }

    /**
     * Runs recordBrowseTime(0) off the caller's thread, so only the cumulative "t1" stage is
     * updated; a missing result only logs a warning.
     */
    public void updateBrowseEntityAsync() {
        Runnable r = () -> {
            BrowseEntity entity = recordBrowseTime(0);
            if (entity == null) {
                NotificationHelper.logWarn("SurveyRepo", "updateBroseEntity fail, BrowseEntity is null", false);
            }
        };
        TaskScheduler.enqueue(() -> r.run());
    }

    /**
     * Returns null and leaves StatCounter untouched when there is no current trip or no stored
     * row; otherwise the counters are consumed by the reset below.
     */
    public final BrowseEntity recordBrowseTime(long currentPoint) {
        if (currentTravel == null) {
            NotificationHelper.logWarn("SurveyRepo", "TravelEntity is null", false);
            return null;
        }

        BrowseEntity broseEntity = browseDao.selectBroseEntityById(currentTravel.getTripId());
        if (broseEntity == null) {
            return null;
        }

        // All counter values are read before reset, so counts gathered after this point belong to
        // the next call.
        boolean issuedStart = StatCounter.enabled;
        long startedAt = StatCounter.startTime;
        long elapsedMs = StatCounter.totalElapsedMs;

        HashMap<Integer, Integer> clickMap, showMap;
        // The maps are copied so the merge below works on this snapshot rather than on the live
        // StatCounter maps.
        clickMap = new HashMap<>(StatCounter.secondaryCounts);
        showMap = new HashMap<>(StatCounter.primaryCounts);
        StatCounter.reset();

        NotificationHelper.logDebug("SurveyRepo", "showMap: " +  showMap.toString(), false);
        NotificationHelper.logDebug("SurveyRepo", "clickMap: " +  clickMap.toString(), false);

        // update broseEntity
        if (issuedStart) {
            // A visit is counted only when the counter was enabled, while elapsed time is added
            // either way.
            broseEntity.setTimes(broseEntity.getTimes() + 1);
        }
        broseEntity.setTotalDuration(broseEntity.getTotalDuration() + elapsedMs);

        // t1 keeps the first start time ever recorded, with 0 meaning unset; stage "t1" then
        // accumulates counts across every call.
        if (broseEntity.getT1() == 0) {
            broseEntity.setT1(startedAt);
        }
        accumulateCardCounts(broseEntity, "t1", clickMap, showMap);

        // A nonzero currentPoint stamps t2 with this session's start and t3 with the given point.
        // It sets duration to this session's time only, not the total. The same snapshot is then
        // merged into "t2", so those counts land in both stages.
        if (currentPoint != 0) {
            broseEntity.setT2(startedAt);
            broseEntity.setT3(currentPoint);
            broseEntity.setDuration(elapsedMs);
            accumulateCardCounts(broseEntity, "t2", clickMap, showMap);
        }
        browseDao.updateBrowseEntity(broseEntity);
        return broseEntity;
    }

    /**
     * Finds the CardDetail whose time equals timeStage, or appends a new one (creating the list if
     * it is null). It then adds every show count and every click count to the matching card, and
     * null map values count as 0. Example: showMap {3=2} and clickMap {3=1} on an empty stage
     * yield one card with id 3, show 2 and click 1.
     */
    public final void accumulateCardCounts(BrowseEntity broseEntity, String timeStage,
                                      Map<Integer, Integer> clickMap,
                                      Map<Integer, Integer> showMap) {
        List<BrowseEntity.CardDetail> cardDetails = broseEntity.getCardDetails();
        if (cardDetails == null) {
            cardDetails = new ArrayList<>();
            broseEntity.setCardDetails(cardDetails);
        }

        List<BrowseEntity.Card> target = null;
        boolean stageFound = false;
        for (int i = 0; i < cardDetails.size(); i++) {
            BrowseEntity.CardDetail detail = cardDetails.get(i);
            if (timeStage.equals(detail.getTime())) {
                target = detail.getCards();
                stageFound = true;
                break;
            }
        }

        // Only the first detail with a matching time is used, so a stage built here appears once.
        if (!stageFound) {
            // add a detail for this stage
            target = new ArrayList<>();
            BrowseEntity.CardDetail detail = new BrowseEntity.CardDetail();
            detail.setTime(timeStage);
            detail.setCards(target);
            cardDetails.add(detail);
        }

        Set<Integer> tmpKeys;

        // add cards' show
        tmpKeys = showMap.keySet();
        Iterator<Integer> itShow = tmpKeys.iterator();
        while (itShow.hasNext()) {
            Integer cardId = itShow.next();
            Integer tmp = showMap.get(cardId);
            if (tmp == null) {
                tmp = 0;
            }
            BrowseEntity.Card card = findOrAddCard(target, cardId);
            card.setShow(card.getShow() + tmp);
        }

        // add cards' click
        tmpKeys = clickMap.keySet();
        Iterator<Integer> itClick = tmpKeys.iterator();
        while (itClick.hasNext()) {
            Integer cardId = itClick.next();
            Integer tmp = clickMap.get(cardId);
            if (tmp == null) {
                tmp = 0;
            }
            BrowseEntity.Card card = findOrAddCard(target, cardId);
            card.setClick(card.getClick() + tmp);
        }
    }

    /**
     * Searches linearly by id. If the id is absent, it appends a new card with only the id set, so
     * repeated ids accumulate into a single card.
     */
    public final BrowseEntity.Card findOrAddCard(List<BrowseEntity.Card> cards, int cardId) {
        BrowseEntity.Card card = null;
        for (int i = 0; i < cards.size(); i++) {
            card = cards.get(i);
            if (card.getId() == cardId) {
                return card;
            }
        }
        // add card id
        card = new BrowseEntity.Card();
        card.setId(cardId);
        cards.add(card);
        return card;
    }
}
