/*
 * Keeps a card RecyclerView's adapter in step with a list of card data, and registers the card
 * types that the adapter can show. registerCardTypes pairs each card class with a layout and a new
 * CardBinder in the adapter's BinderRegistry. The registry keeps three parallel lists that share
 * one index. updateCards installs a list as the adapter's items and sends one change notification
 * per card, based on that card's pending action. It flags MainViewModel as loading when it meets
 * card id 21.
 */
package app.main.cards;

import android.util.Log;

import app.card.binding.BinderRegistry;
import app.card.binding.CardListAdapter;
import app.card.binding.DefaultItemTypeResolver;
import app.trip.viewmodel.MainViewModel;

import common.util.text.builder.StringUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.AlarmClockData;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.data.uidata.Covid19EpidemicDaily;
import com.miui.smarttravel.data.uidata.Covid19EpidemicNews;
import com.miui.smarttravel.data.uidata.CurrencyConvert;
import com.miui.smarttravel.data.uidata.DepReminder;
import com.miui.smarttravel.data.uidata.Embassy;
import com.miui.smarttravel.data.uidata.FeaturedContent;
import com.miui.smarttravel.data.uidata.FooterCard;
import com.miui.smarttravel.data.uidata.GlobalInternet;
import com.miui.smarttravel.data.uidata.PlayTips;
import com.miui.smarttravel.data.uidata.RecommendApp;
import com.miui.smarttravel.data.uidata.SurveyData;
import com.miui.smarttravel.data.uidata.TodoList;
import com.miui.smarttravel.data.uidata.Transportation;
import com.miui.smarttravel.data.uidata.TravelTips;
import com.miui.smarttravel.data.uidata.VGRecommend;
import com.miui.smarttravel.data.uidata.Weather;
import com.miui.smarttravel.data.uidata.traffic.AirTicket;
import com.miui.smarttravel.data.uidata.traffic.TrainTicket;
import com.miui.smarttravel.multitypelist.Items;

import java.util.Iterator;
import java.util.List;

public class CardListController {
    public MainViewModel cardConfig;
    public CardListAdapter multiTypeAdapter;

    /**
     * Number of registered card types, set by registerCardTypes; the arrays below give 19.
     */
    public int cardCount;

    public CardListController(MainViewModel cardConfig, CardListAdapter multiTypeAdapter) {
        this.cardConfig = cardConfig;
        this.multiTypeAdapter = multiTypeAdapter;
    }

    /**
     * The list itself becomes the adapter's items, so removals made through the iterator also
     * shrink the adapter's data.
     */
    public void updateCards(List<BaseCardData> cards) {
        // An empty list swaps in a new empty Items and refreshes the whole list instead of sending
        // per-item notifications; with no adapter it does nothing.
        if (cards.isEmpty()) {
            if (multiTypeAdapter != null) {
                multiTypeAdapter.items = new Items();
                multiTypeAdapter.notifyDataSetChanged();
            }
            return;
        }
        multiTypeAdapter.items = cards;
        Iterator<BaseCardData> iterator = cards.iterator();
        BaseCardData item;
        while (iterator.hasNext()) {
            item = iterator.next();
            // indexOf gives the card's current position in the list, and that position is used for
            // both the notification and the card count.
            int index = cards.indexOf(item);
            // A card with id 21 that is not being removed marks the view model as loading and
            // records its position as the card count, e.g. at index 4 this calls setCardCount(4).
            if (item.getId() == 21 && item.getAction() != 3) {
                cardConfig.setLoading(true);
                cardConfig.setCardCount(index);
            }
            // Action 1 reports one inserted row and 2 reports one changed row. Action 3 removes
            // the card from the list and reports one removed row. Any other value sends nothing.
            switch (item.getAction()) {
                case 1:
                    multiTypeAdapter.notifyItemRangeInserted(index, 1);
                    break;
                case 2:
                    multiTypeAdapter.notifyItemChanged(index);
                    break;
                case 3:
                    iterator.remove();
                    multiTypeAdapter.notifyItemRangeRemoved(index, 1);
                    break;
                default:
                    break;
            }
            // Called for every visited card, removed ones included, after its notification is
            // sent.
            item.resetAction();
        }
    }

    /**
     * Calling this again replaces the earlier entries for the same classes instead of duplicating
     * them.
     */
    public void registerCardTypes() {
        Class[] cardTypes = new Class[]{
                TrainTicket.class, AirTicket.class, AlarmClockData.class, PlayTips.class, CurrencyConvert.class, Embassy.class,
                GlobalInternet.class,
                Weather.class, RecommendApp.class, Transportation.class, DepReminder.class, TodoList.class,
                FeaturedContent.class, TravelTips.class, Covid19EpidemicDaily.class, Covid19EpidemicNews.class, VGRecommend.class,
                SurveyData.class, FooterCard.class
        };
        cardCount = cardTypes.length;

        // 布局与卡片类型按下标一一对应
        int[] cardLayout = new int[]{
                R.layout.card_main_train_ticket, R.layout.card_main_air_ticket, R.layout.card_main_set_alarm, R.layout.card_main_play_tips,
                R.layout.card_main_currency_convert, R.layout.card_main_embassy_or_consulate, R.layout.card_main_global_internet,
                R.layout.card_main_weather, R.layout.card_main_recommend_app, R.layout.card_main_transportation, R.layout.card_main_dep_reminder,
                R.layout.card_main_todolist, R.layout.card_main_featured_content, R.layout.card_main_travel_tips,
                R.layout.card_main_epidemic_daily, R.layout.card_main_epidemic_news, R.layout.card_main_vg_recommend, R.layout.card_main_survey,
                R.layout.card_main_footer_view
        };
        for (int i = 0; i < cardTypes.length; i++) {
            CardListAdapter adapter = multiTypeAdapter;
            Class cardType = cardTypes[i];
            // Each type gets its own CardBinder with the shared view model and the layout at the
            // same index.
            CardBinder binder = new CardBinder<>(cardConfig, cardLayout[i]);
            if (cardType == null) {
                throw new NullPointerException();
            }
            // 移除该类型已注册的绑定
            BinderRegistry registry = adapter.registry;
            boolean removed = false;
            // Loops until indexOf finds no match, so every earlier registration of the class is
            // dropped. The same index is removed from all three lists to keep them aligned.
            while (true) {
                int indexOf = registry.modelClasses.indexOf(cardType);
                if (indexOf == -1) {
                    break;
                }
                registry.modelClasses.remove(indexOf);
                registry.binders.remove(indexOf);
                registry.typeResolvers.remove(indexOf);
                removed = true;
            }
            // A warning is logged only when an earlier entry was replaced.
            if (removed) {
                Log.w("Travel:MultiTypeListAdapter",
                        StringUtils.newBuilder("You have registered the ").append(cardType.getSimpleName()).append(" type. ")
                        .append("It will override the original binder(s).").toString());
            }
            DefaultItemTypeResolver resolver = new DefaultItemTypeResolver<>();
            BinderRegistry target = adapter.registry;
            // The new entry is appended to the end of all three lists together, so their indexes
            // stay matched.
            target.modelClasses.add(cardType);
            target.binders.add(binder);
            target.typeResolvers.add(resolver);
        }

    }
}
