/*
 * Drives the process-wide MainRepository with cards built by card(). Each update names the trip it
 * was loaded for, and the list is read only after the main looper is drained. The list must be
 * sorted by server position, with the footer card (position 32767) absent while a single card is
 * shown. A repeated position keeps the later card, marked ACTION_MODIFY. An update naming another
 * TravelEntity object, even one with the same trip id, leaves the list unchanged.
 */
package app.travel.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The card list of the trip screen: cards take the place of their position in the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class MainRepositoryTest {

    private static BaseCardData card(int id, int position) {
        BaseCardData card = new BaseCardData();
        card.setId(id);
        card.setServerPosition(position);
        return card;
    }

    @Test
    public void cardsMergeByServerPositionTheFooterLastAndStaleResultsDropped() {
        MainRepository repo = MainRepository.InstanceHolder.INSTANCE;
        repo.switchTravel("merge-order");
        try {
            checkMerge(repo);
        } finally {
            // the process-wide repository shows no trip again
            repo.switchTravel(null);
        }
    }

    private static void checkMerge(MainRepository repo) {
        TravelEntity trip = repo.currentTravel;
        // Identity matters here: every update meant to be kept passes this very object taken from
        // currentTravel.
        repo.updateCardList(card(9, 5), trip);
        ShadowLooper.idleMainLooper();
        // one card: no footer yet
        assertEquals(1, repo.cardList.size());

        repo.updateCardList(card(3, 2), trip);
        repo.updateCardList(card(17, 9), trip);
        repo.updateCardList(card(4, 7), trip);
        BaseCardData newer = card(3, 2);
        repo.updateCardList(newer, trip);
        // loaded for an earlier object of the same trip
        repo.updateCardList(card(10, 1), new TravelEntity("merge-order"));
        ShadowLooper.idleMainLooper();

        List<Integer> positions = new ArrayList<>();
        for (BaseCardData card : repo.cardList) {
            positions.add(card.getServerPosition());
        }
        // The pushed positions were 5, 2, 9, 7, 2 and 1. The second 2 replaces the first, 1 is the
        // dropped update, the rest sort upward, and the footer's 32767 closes the list.
        assertEquals(List.of(2, 5, 7, 9, 32767), positions);
        assertSame(newer, repo.cardList.getFirst());
        assertEquals(BaseCardData.ACTION_MODIFY, newer.getAction());
        assertSame(repo.footerCard, repo.cardList.getLast());
    }
}
