/*
 * Holds the main screen's state as a singleton: the current travel, the server's card list, and
 * the shown cards as a LinkedList ordered by server position and published through LiveData.
 * applyMainCardList validates a server response and clears the shown list when the same travel
 * arrives with a different card set. It then records the travel and dispatches each card by id to
 * a repo that fetches that card's data. Those repos call back into updateCardList, which, on the
 * main thread, inserts or replaces the card by server position and appends a footer once two or
 * more cards are shown. switchTravel, removeCard and removeCardById change the shown state
 * directly, and every publish passes the same cardList object.
 */
package app.travel.repo;

import app.common.DeviceManager;
import c.d.d.f.cache.StickyEventBus;
import currency.units.CurrencyUnitsData;
import app.glide.options.ImageLoader;
import app.network.interceptor.CacheCallAdapterFactory;
import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;

import androidx.lifecycle.MutableLiveData;

import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.data.uidata.FooterCard;
import com.miui.smarttravel.data.uidata.SurveyData;
import com.miui.smarttravel.data.uidata.traffic.AirTicket;
import com.miui.smarttravel.data.uidata.traffic.BaseTrafficTicket;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;
import com.miui.smarttravel.data.uidata.traffic.TrainTicket;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.SurveyBean;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class MainRepository {
    /**
     * Every setValue call passes the same cardList instance, so the value observers hold is the
     * live, mutable list.
     */
    public final MutableLiveData<List<BaseCardData>> cardsLiveData = new MutableLiveData<>();
    /**
     * Last accepted server card list; a new response for the same travel is compared with it to
     * decide whether the shown list must be cleared.
     */
    public List<MainCardListBean.Card> cards;
    /**
     * Shown cards in ascending server position, with footerCard last when present; removed cards
     * stay in it, marked with action 3.
     */
    public final LinkedList<BaseCardData> cardList = new LinkedList<>();
    public TravelEntity currentTravel;
    /**
     * Single footer instance that is removed and re-added on each update, so the list never holds
     * it twice.
     */
    public FooterCard footerCard = new FooterCard();

    private MainRepository() {
    }

    public static final class InstanceHolder {
        public static final MainRepository INSTANCE = new MainRepository();
    }

    /**
     * Routes one server card by id to the code that loads its data. A null card or an id without a
     * case (for example 7, 8 or 14) does nothing.
     */
    public final void dispatchCard(MainCardListBean.Card card) {
        if (card == null) {
            return;
        }
        switch (card.getId()) {
            case 1:
            case 2: {
                // Ticket cards need a current travel: id 1 is built only for a train travel and id
                // 2 only for a flight. For example, card 1 on a flight travel creates no ticket
                // and is just logged.
                if (currentTravel == null) {
                    NotificationHelper.i("MainRepository", "handleTrafficTicket mCurrentTravel is null", false);
                    break;
                }
                BaseTrafficTicket t = null;
                if (currentTravel.isTrain() && card.getId() == 1) {
                    t = new TrainTicket();
                } else if (currentTravel.isFlight() && card.getId() == 2) {
                    t = new AirTicket();
                }
                if (t == null) {
                    NotificationHelper.i("MainRepository", "handleTrafficTicket ticket is null", false);
                    break;
                }

                TrafficBean trafficBean = new TrafficBean();
                trafficBean.updateSelf(currentTravel);
                t.setTrafficBean(trafficBean);
                t.updateFromServer(card);
                updateCardList(t, currentTravel);

                // updateCardList only posts its work, so the travel is saved before the ticket
                // card is actually inserted into the list.
                TravelRepository.InstanceHolder.INSTANCE.saveTravels(true, currentTravel);
                break;
            }
            case 3:
                // The remaining cases pass currentTravel as it stands, possibly null; the
                // MainCardRepo loaders return early on null.
                WeatherRepo.getInstance().fetchWeather(currentTravel, card, null);
                break;
            case 4:
                CurrencyUnitsData.fetchConvertData(currentTravel, card);
                break;
            case 5:
                MainCardRepo.InstanceHolder.INSTANCE.loadGlobalInternet(currentTravel, card);
                break;
            case 6:
                TransportationRepo.getInstance().fetchTransDataAsync(currentTravel, card);
                break;
            case 9:
                MainCardRepo.InstanceHolder.INSTANCE.loadEmbassy(currentTravel, card);
                break;
            case 17:
            case 18:
                // Id 17 loads the daily epidemic data and id 18 loads the news.
                if (card.getId() == 17) {
                    Covid19EpidemicRepo.getInstance().loadEpidemicDaily(currentTravel, card);
                } else if (card.getId() == 18) {
                    Covid19EpidemicRepo.getInstance().loadEpidemicNews(currentTravel, card);
                }
                break;
            case 10:
                MainCardRepo.InstanceHolder.INSTANCE.loadPlayTips(currentTravel, card);
                break;
            case 15:
                MainCardRepo.InstanceHolder.INSTANCE.loadFeaturedContent(currentTravel, card);
                break;
            case 11:
                MainCardRepo.InstanceHolder.INSTANCE.loadRecommendApps(currentTravel, card);
                break;
            case 12:
                DepReminderRepo.InstanceHolder.INSTANCE.fetchDepReminderAsync(currentTravel, card);
                break;
            case 13:
                AlarmClockRepo.InstanceHolder.INSTANCE.loadAlarmCard(currentTravel, card);
                break;
            case 16:
                MainCardRepo.InstanceHolder.INSTANCE.loadTravelTips(currentTravel, card);
                break;
            case 19:
                MainCardRepo.InstanceHolder.INSTANCE.loadVGRecommend(currentTravel, card);
                break;
            case 20:
                TodoListRepo.InstanceHolder.INSTANCE.saveTodoList(currentTravel, card);
                break;
            case 21: {
                // The travel is captured at request time, so if the travel is switched before the
                // survey arrives, updateCardList rejects the card.
                TravelEntity travel = currentTravel;
                ImageLoader.getTravelApi().getSurvey(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId(),
                        travel.getTripId()).enqueue(new SurveyCallback() {
                    @Override
                    public void onSuccess(SurveyBean bean) {
                        SurveyData survey = new SurveyData();
                        survey.setUrl(bean.getScoreUrl());
                        survey.updateFromServer(card);
                        updateCardList(survey, travel);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        NotificationHelper.e("MainRepository", "fetchSurvey fail", false, e);
                    }
                });
                break;
            }
        }
    }

    /**
     * Inserts or replaces a card on the main thread (posted with delay 0) and republishes the
     * list. It does nothing if travelEntity is no longer the current travel.
     */
    public void updateCardList(BaseCardData updateCard, TravelEntity travelEntity) {
        TaskScheduler.postToMain(() -> {
            // Both identity and equality must hold. For example, an equal TravelEntity built
            // separately from the same trip id is still rejected because it is a different object.
            if (currentTravel != travelEntity || !Objects.equals(travelEntity, currentTravel)) {
                NotificationHelper.w("MainRepository", "updateCardList not current travel", false);
                return;
            }
            if (cardList.isEmpty()) {
                // Action 1 marks an inserted card on every insert path, and action 2 marks a
                // replacement.
                updateCard.setAction(1);
                cardList.add(updateCard);
            } else {
                int pos = updateCard.getServerPosition();
                // Existing cards have their actions reset first, so only the card from this update
                // carries an action, and an earlier removal mark (3) is cleared as well.
                for (BaseCardData item : cardList) {
                    item.resetAction();
                }
                // With shown positions [2, 5, 9]: pos 5 replaces index 1, pos 1 goes first at i 0,
                // pos 12 is appended at i 2, and pos 7 is inserted at index 2 between 5 and 9.
                for (int i = 0; i < cardList.size(); i++) {
                    BaseCardData cd = cardList.get(i);
                    if (cd.getServerPosition() == pos) {
                        // 1. 当前已在list中, 设置CHANGE状态
                        updateCard.setAction(2);
                        cardList.set(i, updateCard);
                        break;
                    } else if (i == 0 && pos < cd.getServerPosition()) {
                        // 2. list很小比pos小则最前面
                        updateCard.setAction(1);
                        cardList.addFirst(updateCard);
                        break;
                    } else if (i == cardList.size() - 1 && pos > cd.getServerPosition()) {
                        // 3. list很小比pos大则最后面
                        updateCard.setAction(1);
                        cardList.addLast(updateCard);
                        break;
                    } else if (i < cardList.size() - 1) {
                        // 如果pos在Card中间
                        final BaseCardData next = cardList.get(i + 1);
                        if (cd.getServerPosition() < pos && pos < next.getServerPosition()) {
                            updateCard.setAction(1);
                            cardList.add(i + 1, updateCard);
                            break;
                        }
                    }
                } // for
            } // enf of else

            // Removing and re-appending keeps the footer last. With one card the list is just
            // [card]; when a second arrives it becomes [a, b, footer].
            cardList.remove(footerCard);
            if (cardList.size() >= 2) {
                cardList.addLast(footerCard);
            }

            cardsLiveData.setValue(cardList);
        }, 0L);
    }

    /**
     * Builds a travel from the given id string, the same way isCurrentTravelId does. An unequal
     * travel replaces the current one without the isCorrectData check and clears the shown list.
     * Because updateCardList also compares identity, cards still in flight for the old travel are
     * dropped.
     */
    public void switchTravel(String out) {
        TravelEntity tempTravel = new TravelEntity(out);
        if (!Objects.equals(tempTravel, currentTravel)) {
            currentTravel = tempTravel;
            cardList.clear();
            cardsLiveData.setValue(cardList);
        } else {
            NotificationHelper.i("MainRepository", "cur:" + currentTravel + " out:" + out, false);
        }
    }

    /**
     * Returns false for a null bean, trip info that fails isCorrectData, or a null or empty card
     * list; none of these changes any state.
     */
    public final synchronized boolean applyMainCardList(MainCardListBean mainCardListBean) {
        if (mainCardListBean == null) {
            NotificationHelper.w("MainRepository", "MainCardListBean empty", false);
            return false;
        }
        if (!TravelEntity.isCorrectData(mainCardListBean.getTripInfo())) {
            NotificationHelper.w("MainRepository", "wrong tripInfo: " + mainCardListBean.getTripInfo(), false);
            return false;
        }
        if (mainCardListBean.getCards() == null || mainCardListBean.getCards().isEmpty()) {
            NotificationHelper.w("MainRepository", "server cards empty", false);
            return false;
        }

        // same travel but a different card set: clear the shown list
        if (isCurrentTravel(mainCardListBean.getTripInfo())) {
            if (!mainCardListBean.getCards().equals(cards)) {
                cardList.clear();
                cardsLiveData.setValue(cardList);
                NotificationHelper.d("MainRepository", "resetMainCardsData finally", false);
            }
        }
        // The current travel is set before dispatching so dispatchCard and the loaders see the new
        // travel. The response's own instance becomes current, which lets callbacks built with it
        // pass updateCardList's identity check.
        setCurrentTravel(mainCardListBean.getTripInfo());
        cards = mainCardListBean.getCards(); // cache full main cards
        for (int i = 0; i < cards.size(); i++) {
            MainCardListBean.Card card = cards.get(i);
            if (card != null) {
                // Each position is the card's index in the server list, and null entries are
                // skipped. For example, [a, null, b] gives a position 0 and b position 2.
                card.setPosition(i);
                dispatchCard(card);
            }
        }

        return true;
    }

    public boolean isCurrentTravel(TravelEntity otherTravel) {
        return Objects.equals(otherTravel, currentTravel);
    }

    /**
     * Relies on TravelEntity equality of an entity built from the id alone.
     */
    public boolean isCurrentTravelId(String tripId) {
        return Objects.equals(new TravelEntity(tripId), currentTravel);
    }

    public void onDeleteResult(List<String> list) {
        // Only the first id is checked; an empty list reports deleted as false.
        boolean deleted = !list.isEmpty() && isCurrentTravelId(list.get(0));
        StickyEventBus.Holder.INSTANCE.post(new MainCardEvent().setDeleteSucceed(deleted));
    }

    public void removeCard(final BaseCardData c) {
        // A removal only marks the card with action 3 and republishes; the card stays in cardList,
        // and marking it again is rejected here.
        if (c == null || !cardList.contains(c) || c.getAction() == 3) {
            NotificationHelper.w("MainRepository", "removeCardFromList return", false);
            return;
        }
        NotificationHelper.i("MainRepository", "removeCardFromList id " + c.getId(), false);
        c.setAction(3);
        cardsLiveData.setValue(cardList);
    }

    /**
     * Only the first card with a matching id is marked; null entries are skipped.
     */
    public void removeCardById(int id) {
        for (BaseCardData item : cardList) {
            if (item == null) {
                continue;
            }
            if (id == item.getId()) {
                removeCard(item);
                break;
            }
        }
    }

    /**
     * Invalid travel data is ignored, keeping the previous current travel.
     */
    public final void setCurrentTravel(TravelEntity travel) {
        if (!TravelEntity.isCorrectData(travel)) {
            return;
        }
        currentTravel = travel;
    }

    /**
     * The callback remembers tripId so a late failure can be checked against the travel that is
     * current by then.
     */
    public final void fetchMainCards(String tripId) {
        ((CacheCallAdapterFactory.CacheCall) ImageLoader.getTravelApi().getMainCards(tripId, DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId())).deliverCached(
          true, new MainCardListCallback(this, tripId));
    }

    public final void reportFypCards(MainCardListBean b) {
        // FYP reporting is queued on TaskScheduler, so it does not delay applying the card list.
        TaskScheduler.enqueue(() -> NotificationHelper.cacheFypShow(b.getTripInfo(), b.getFypShowCards()));
    }
}
