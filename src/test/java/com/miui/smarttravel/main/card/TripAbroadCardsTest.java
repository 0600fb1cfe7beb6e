/*
 * Robolectric test of the trip page for a trip abroad. A trip uploaded through TripTestSupport is
 * opened in MainActivity on a 4000 dp tall screen, and the weather and currency cards are compared
 * against the same server endpoints. The test then types into the currency fields and re-binds the
 * weather card with hand-built forecasts, to check that hidden parts come back. forecast builds
 * those Weather values, and rate looks up one exchange rate in the server's pair list.
 */
package com.miui.smarttravel.main.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.Weather;
import com.miui.smarttravel.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** The trip page of a trip abroad, as the backend stand-in chooses and fills its cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class TripAbroadCardsTest {
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void weatherAndCurrencyCardsShowTheServersValuesAndTypingConverts() throws Exception {
        TripTestSupport.grantPermissions();
        TravelEntity trip = TripTestSupport.uploadTripAbroad(env);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tripId", trip.getTripId());
        // The trip id goes in as the tripId extra that MainActivity reads to pick the trip.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = screen.get();
        View root = activity.getWindow().getDecorView();

        // The test waits until both card types appear in the decor view's tree before reading
        // anything from them.
        TripTestSupport.waitFor("weather and currency cards", () ->
                !TripTestSupport.find(root, WeatherCard.class).isEmpty()
                        && !TripTestSupport.find(root, CurrencyConvertCard.class).isEmpty());

        // Weather: today at the destination and each forecast day, as the server gives them.
        WeatherCard weather = TripTestSupport.find(root, WeatherCard.class).get(0);
        // The weather endpoint is keyed by the trip's arrival location key, and its data object
        // holds arrToday and arrDaily.
        JsonObject weatherData = TripTestSupport.serverData(env, "service/weather/v2?arrKey=" + trip.getArrLocationKey()).getAsJsonObject("data");
        JsonObject arrToday = weatherData.getAsJsonObject("arrToday").getAsJsonObject("temperature");
        assertEquals(trip.getArrLocation(), weather.arrCityView.getText().toString());
        // The expected text is from, a slash, to and ℃. For example, from 12 and to 20 gives
        // "12/20℃".
        assertEquals(arrToday.get("from").getAsInt() + "/" + arrToday.get("to").getAsInt() + "℃",
                weather.arrTemperatureView.getText().toString());
        JsonArray days = weatherData.getAsJsonObject("arrDaily").getAsJsonArray("temperature");
        // Server day i must match temperatureTexts[i], so the card needs at least as many text
        // views as the server has days.
        for (int i = 0; i < days.size(); i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            assertEquals(day.get("from").getAsInt() + "/" + day.get("to").getAsInt() + "℃",
                    weather.temperatureTexts[i].getText().toString());
        }

        // Currency: the destination's currency from the server, and an amount converted at its rate.
        CurrencyConvertCard currency = TripTestSupport.find(root, CurrencyConvertCard.class).get(0);
        // The first entry of the exchange map for the arrival country gives the currency code
        // expected beside the second amount.
        String arrCurrency = TripTestSupport.serverData(env, "service/exchange/map?countryCodes=" + trip.getArrCountryCode())
                .getAsJsonArray("data").get(0).getAsJsonObject().get("currencyCode").getAsString();
        TextView unit2 = currency.findViewById(R.id.unv_2).findViewById(R.id.txv_unit_display);
        assertEquals(arrCurrency, unit2.getText().toString());
        // Conversion is checked only after the converter reports an update time above zero.
        TripTestSupport.waitFor("the server's rates", () -> currency.converter.getUpdateTime() > 0);

        EditText amount1 = currency.findViewById(R.id.unv_1).findViewById(R.id.txv_value);
        EditText amount2 = currency.findViewById(R.id.unv_2).findViewById(R.id.txv_value);
        amount1.setText("100");
        TripTestSupport.waitFor("the converted amount", () -> amount2.getText().length() > 0);
        // The rate looked up is the pair from CNY to the destination currency.
        BigDecimal rate = rate(TripTestSupport.serverData(env, "service/exchange/rate").getAsJsonObject("data"), "CNY", arrCurrency);
        // compareTo ignores scale and the shown amount has its commas removed. For example, with a
        // rate of 20, "2,000.00" becomes 2000.00, which equals 100 × 20.
        assertEquals(0, new BigDecimal("100").multiply(rate).compareTo(new BigDecimal(amount2.getText().toString().replace(",", ""))));
        // cleared, the amount shows "0"; a digit typed over that "0" becomes the amount
        amount1.setText("");
        assertEquals("0", amount1.getText().toString());
        amount1.setText("7");
        assertEquals("7", amount1.getText().toString());
        // The second field follows the new amount, which is 7 times the same rate.
        assertEquals(0, new BigDecimal("7").multiply(rate).compareTo(new BigDecimal(amount2.getText().toString().replace(",", ""))));
        // no forecast, then a forecast: the forecast shows again, with its click listener
        weather.bindData(forecast(0));
        weather.bindData(forecast(4));
        // After re-binding with four days, the forecast row must be visible and clickable again.
        assertEquals(View.VISIBLE, weather.futureDaysLayout.getVisibility());
        assertTrue(weather.futureDaysLayout.hasOnClickListeners());
        // two days, then four: the fourth day shows again
        weather.bindData(forecast(2));
        weather.bindData(forecast(4));
        // dayViews[3] is the fourth day's view, which the two-day bind just before this did not
        // fill.
        assertEquals(View.VISIBLE, weather.dayViews[3].getVisibility());
        // ended, or the process-wide card list would still drive this screen in later tests
        screen.pause().stop().destroy();
    }

    /** Weather with the given number of forecast days (none: no forecast data at all). */
    private static Weather forecast(int days) {
        // With zero or fewer days, every array stays null, which is the no-forecast case.
        // Otherwise all five arrays get the same length, and types stays all zeros.
        Weather weather = new Weather();
        if (days > 0) {
            weather.types = new int[days];
            weather.temperatures = new String[days];
            weather.temperatureDescs = new String[days];
            weather.dates = new String[days];
            weather.dateDescs = new String[days];
            for (int i = 0; i < days; i++) {
                weather.temperatures[i] = "10/20℃";
                weather.temperatureDescs[i] = "10 to 20 degrees";
                weather.dates[i] = "day " + (i + 1);
                weather.dateDescs[i] = "day " + (i + 1);
            }
        }
        return weather;
    }

    /** One n1 in n2, from the server's pair list in either direction. */
    public static BigDecimal rate(JsonObject data, String n1, String n2) {
        // An entry matches only when its n1 and n2 equal the arguments in that order. The first
        // match wins, and no match throws an AssertionError naming the pair.
        for (JsonElement e : data.getAsJsonArray("rate")) {
            JsonObject pair = e.getAsJsonObject();
            if (pair.get("n1").getAsString().equals(n1) && pair.get("n2").getAsString().equals(n2)) {
                return pair.get("r").getAsBigDecimal();
            }
        }
        throw new AssertionError("no rate " + n1 + " to " + n2);
    }
}
