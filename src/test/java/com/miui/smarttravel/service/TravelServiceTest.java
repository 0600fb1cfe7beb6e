package com.miui.smarttravel.service;

import static com.miui.smarttravel.main.card.TripAbroadCardsTest.rate;
import static com.miui.smarttravel.main.card.TripServiceCardsTest.installPackage;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import app.common.DeviceManager;
import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;

import com.google.gson.JsonObject;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.hapapp.HapBeanFactory;
import com.miui.smarttravel.hapapp.bean.HapBean;
import com.miui.smarttravel.main.card.TripTestSupport;

import currency.units.CurrencyUnitsData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * J31, the native quick card's side: a client binds TravelService, registers its callback
 * (transaction 2), asks for the card (transaction 1, invoke code 1) and gets the current trip's
 * card through notifyClient; it unregisters with transaction 3. Once arrived abroad, that card is
 * the currency card, whose grid converts at the server's rates.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelServiceTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void boundClientGetsTheCurrentTripsCard() throws Exception {
        JSONObject trip = new JSONObject(env.uploadTrip(2, "CA1501", "PEK", "SHA", TripTestEnv.nextDeparture("08:00"))).getJSONObject("data");
        JSONObject card = quickCard();
        assertEquals(trip.getString("tripName"), card.getString("title"));
        assertEquals(trip.getString("depStationName") + trip.getString("depTerm"), card.getString("depStationName"));
        assertEquals("app://com.miui.smarttravel/main?tripId=" + trip.getString("tripId"), card.getString("cardClick"));
    }

    @Test
    public void currencyCardConvertsAtTheServersRateBothWays() throws Exception {
        installPackage("com.miui.hybrid", HapBeanFactory.HAP_APP_VERSION_CODE);
        TravelEntity trip = TripTestSupport.uploadTripAbroad(env);
        // once the app reports the arrival, the trip's quick card is its currency card
        env.call("POST", "trip/event", "imeiSHA2=" + DeviceManager.getSha256DeviceId() + "&tripId=" + trip.getTripId() + "&eventType=ARRIVE");
        new CurrencyUnitsData().fetchRates(null);
        TripTestEnv.waitFor("the server's rates", () -> CurrencyUnitsData.loadUpdateTime() > 0);
        // the trip's quick-card choices, which the app caches from a trip list fetched without a callback
        TravelRepository.InstanceHolder.INSTANCE.fetchGarriDor();
        TripTestEnv.waitFor("the trip's quick cards", () -> NotificationHelper.getFypShow(trip.getTripId()) != null);

        JSONObject card = quickCard();
        assertEquals(HapBean.CARD_CURRENCY, card.getInt("cardType"));
        List<String> units = new ArrayList<>();
        for (int i = 0; i < card.getJSONArray("currencyUnits").length(); i++) {
            units.add(card.getJSONArray("currencyUnits").getJSONObject(i).getString("key"));
        }
        int cny = units.indexOf("CNY");
        int usd = units.indexOf("USD");
        JsonObject rates = TripTestSupport.serverData(env, "service/exchange/rate").getAsJsonObject("data");
        JSONArray values = card.getJSONArray("currencyValues");
        assertEquals(rate(rates, "CNY", "USD").doubleValue(), values.getJSONArray(cny).getDouble(usd), 0);
        assertEquals(rate(rates, "USD", "CNY").doubleValue(), values.getJSONArray(usd).getDouble(cny), 0);
    }

    /** The current trip's card, as a client that binds TravelService and asks for it gets it. */
    private static JSONObject quickCard() throws Exception {
        AtomicBoolean synced = new AtomicBoolean();
        TravelRepository.InstanceHolder.INSTANCE.fetchGarriDor(() -> synced.set(true));
        TripTestEnv.waitFor("the trip list", synced::get);

        List<String> received = new CopyOnWriteArrayList<>();
        Binder client = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.miui.smarttravel.service.IClientCallback");
                received.add(data.readString());
                return true;
            }
        };
        // the quick card is sent at most every 5 s of uptime: the phone is up longer than that
        SystemClock.sleep(5_000);
        HapBeanFactory.getInstance().resetLastSendTime();
        IBinder service = Robolectric.buildService(TravelService.class).create().get()
                .onBind(new Intent(RuntimeEnvironment.getApplication(), TravelService.class));
        call(service, 2, client, 0, null);
        call(service, 1, null, 1, "{\"versionCode\":5}");
        TripTestEnv.waitFor("the card", () -> !received.isEmpty());
        call(service, 3, client, 0, null);
        assertEquals(0, TravelService.getClients().getRegisteredCallbackCount());
        return new JSONObject(received.get(0));
    }

    /** One transaction of ITravelService, as its client's proxy writes it. */
    private static void call(IBinder service, int transaction, IBinder callback, int code, String json) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.miui.smarttravel.service.ITravelService");
        if (transaction == 1) {
            data.writeInt(code);
            data.writeString(json);
        } else {
            data.writeStrongBinder(callback);
        }
        service.transact(transaction, data, reply, 0);
        reply.readException();
        data.recycle();
        reply.recycle();
    }
}
