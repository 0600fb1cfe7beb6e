/*
 * Turns one weather response for a trip into two results. The first is a WeatherEntity, stored per
 * trip by a task on the scheduler and handed to the optional listener. The second, made only when
 * a server card was given, is a Weather card published through WeatherRepo. The card combines
 * today's departure and arrival weather with a multi-day arrival forecast whose dates are rendered
 * in the arrival zone. WeatherRepo.fetchWeather supplies all fields, with location as the arrival
 * city and depLocation as the departure city; failures are only logged, so neither the entity nor
 * the card changes.
 */
package app.travel.repo;

import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.main.cards.WeatherUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.WeatherEntity;
import com.miui.smarttravel.data.uidata.Weather;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.WeatherBean;

import java.util.List;

public class WeatherFetchCallback extends DataCallback {
    @Override
    public void onFail(Throwable error) {
        NotificationHelper.logErrorDetailed("WeatherRepo", "fetchWeatherData fail", false, error);
    }

    @Override
    public void onSuccess(Object data) {
        WeatherBean weatherBean = (WeatherBean) data;
        WeatherBean.ArrDaily arrDaily = weatherBean.getArrDaily();
        WeatherBean.Current arrCurrent = weatherBean.getArrCurrent();
        // Persistence runs whether or not a card is built. It captures arrDaily and arrCurrent,
        // which may be null, so the start time and the current reading are set only when present.
        TaskScheduler.enqueue(() -> {
            WeatherEntity weatherEntity = new WeatherEntity();
            weatherEntity.setTripId(travel.getTripId());
            weatherEntity.setLocationKey(locationKey);
            weatherEntity.setLocation(location);
            weatherEntity.setCountry(countryCode);
            if (arrDaily != null) {
                weatherEntity.setStartTime(arrDaily.getStartTime());
            }
            if (arrCurrent != null) {
                weatherEntity.setPhenomenon(arrCurrent.getPhenomenon());
                weatherEntity.setTemperature(arrCurrent.getTemperature());
            }
            repo.upsertWeather(weatherEntity);
            // The listener is called after the upsert, from inside the queued task rather than on
            // the thread running onSuccess.
            if (listListener != null) {
                listListener.onWeatherReady(weatherEntity);
            }
        });

        WeatherBean.Today depToday = weatherBean.getDepToday();
        WeatherBean.Today arrToday = weatherBean.getArrToday();
        // With no card, or with none of the three forecast parts, the stored entity above is the
        // only result.
        if (card == null || (arrDaily == null && depToday == null && arrToday == null)) {
            return;
        }
        long now = System.currentTimeMillis();
        String timeZone = TimeUtils.getTimeZoneOffset();
        // The GMT suffix is added to the dates only when the zones differ; two null zones count as
        // equal.
        boolean sameZone = TextUtils.equals(depZone, arrZone);

        Weather.WeatherDetail depWeather = null;
        Weather.WeatherDetail arrWeather = null;
        if (depToday != null) {
            WeatherBean.Temperature temperature = depToday.getTemperature();
            WeatherBean.Phenomenon phenomenon = depToday.getPhenomenon();
            depWeather = new Weather.WeatherDetail();
            depWeather.setCity(CommonUtils.truncateWithEllipsis(this.depLocation, 7));
            depWeather.setTemperature(temperature == null ? "" : repo.formatTemperatureRange(temperature.getFrom(), temperature.getTo()));
            depWeather.setTemperatureDesc(temperature == null ? "" : repo.formatTemperatureDesc(temperature.getFrom(), temperature.getTo()));
            depWeather.setType(phenomenon == null ? "" : WeatherUtils.getFromToDesc(phenomenon.getFrom(), phenomenon.getTo()));
            // The current instant is shown as a date in the departure zone, converted from the
            // local offset returned by getTimeZoneOffset, so near midnight it can differ from the
            // arrival date.
            String depDate = repo.formatDate(now, TimeUtils.DATE_FORMAT, timeZone, depZone);
            String zone = sameZone ? "" : WeatherRepo.formatZone(repo, depZone);
            depWeather.setDate(depDate + zone);
        }
        if (arrToday != null) {
            WeatherBean.Temperature temperature = arrToday.getTemperature();
            WeatherBean.Phenomenon phenomenon = arrToday.getPhenomenon();
            arrWeather = new Weather.WeatherDetail();
            arrWeather.setCity(CommonUtils.truncateWithEllipsis(this.location, 7));
            arrWeather.setTemperature(temperature == null ? "" : repo.formatTemperatureRange(temperature.getFrom(), temperature.getTo()));
            arrWeather.setTemperatureDesc(temperature == null ? "" : repo.formatTemperatureDesc(temperature.getFrom(), temperature.getTo()));
            arrWeather.setType(phenomenon == null ? "" : WeatherUtils.getFromToDesc(phenomenon.getFrom(), phenomenon.getTo()));
            String arrDate = repo.formatDate(now, TimeUtils.DATE_FORMAT, timeZone, arrZone);
            String zone = sameZone ? "" : WeatherRepo.formatZone(repo, arrZone);
            arrWeather.setDate(arrDate + zone);
        }

        // Without a daily forecast, the today details built above are dropped, because only the
        // card carries them.
        if (arrDaily == null) {
            return;
        }
        // Each day's type uses only the phenomenon's from value; the to value is ignored here.
        List<WeatherBean.Phenomenon> dailyTemplo = arrDaily.getPhenomenon();
        int[] types = new int[dailyTemplo.size()];
        for (int i = 0; i < dailyTemplo.size(); i++) {
            types[i] = dailyTemplo.get(i).getFrom();
        }
        List<WeatherBean.Temperature> dailyTemperature = arrDaily.getTemperature();
        String[] temperatures = new String[dailyTemperature.size()];
        String[] temperatureDescs = new String[dailyTemperature.size()];
        for (int i = 0; i < dailyTemperature.size(); i++) {
            int from = dailyTemperature.get(i).getFrom();
            int to = dailyTemperature.get(i).getTo();
            temperatures[i] = repo.formatTemperatureRange(from, to);
            temperatureDescs[i] = repo.formatTemperatureDesc(from, to);
        }
        // The forecast start must parse to a positive value; otherwise the date arrays stay full
        // of nulls and the check below prevents publishing.
        long arrDate7d = TimeUtils.parseToMillis(arrDaily.getStartTime(), "yyyy-MM-dd'T'HH:mm:ssXXX");
        long arrDateMs = travel.getArrActualTimestampInMs();
        boolean hasCard = true;
        String[] dates = new String[dailyTemperature.size()];
        String[] dateDescs = new String[dailyTemperature.size()];
        if (arrDate7d > 0) {
            for (int i = 0; i < dates.length; i++) {
                String zone = arrZone;
                // Day i lies i whole days after the start, e.g. i = 2 gives start + 172800000 ms,
                // then formatted as M.d in the arrival zone.
                long date = arrDate7d + 86400000 * i;
                dates[i] = repo.formatDate(date, "M.d", timeZone, zone);
                // Only the first day that matches the arrival day gets the arrival label
                if (hasCard && TimeUtils.daysBetweenInZone(date, arrDateMs, arrZone) == 0) {
                    hasCard = false;
                    dates[i] += STApp.appContext.getString(R.string.add_travel_choose_train_arr);
                } else {
                    dates[i] += TimeUtils.getWeekdayName(date);
                }
                // The description form swaps the dot for 月, e.g. a date starting "3.5" becomes
                // "3月5", followed by the same suffix.
                dateDescs[i] = dates[i].replace(".", "月");
            }
        }
        List<WeatherBean.Tips> prompts = weatherBean.getPrompts();
        // Only the first prompt is used; a missing list, an empty list or a null first entry gives
        // an empty tip.
        String tip = (prompts == null || prompts.isEmpty() || prompts.get(0) == null) ? "" : prompts.get(0).getText();

        // A card is published only when types, temperatures and dates are all non-empty and the
        // start time parsed to a positive value.
        if (!dailyTemplo.isEmpty() && temperatures.length > 0 && dates.length > 0 && arrDate7d > 0) {
            Weather cardData = new Weather();
            cardData.setCountryCode(countryCode);
            cardData.setLocationKey(locationKey);
            cardData.setTypes(types);
            cardData.setTemperatures(temperatures);
            cardData.setTemperatureDescs(temperatureDescs);
            cardData.setDates(dates);
            cardData.setDateDescs(dateDescs);
            cardData.setArrTodayWeather(arrWeather);
            cardData.setDepTodayWeather(depWeather);
            cardData.setTip(tip);
            // Server card fields are merged last, after all local values are set, and publishCard
            // then updates the card list and records the show.
            cardData.updateFromServer(card);
            repo.publishCard(cardData, travel);
        }
    }

    public final TravelEntity travel;
    public final String locationKey;
    public final String countryCode;
    public final MainCardListBean.Card card;
    public final String location;
    public final String depLocation;
    public final WeatherRepo repo;
    public final WeatherRepo.WeatherListener listListener;
    public final String depZone;
    public final String arrZone;

    /**
     * The argument order differs from the field order: depLocation comes last, after the two
     * zones.
     */
    public WeatherFetchCallback(WeatherRepo repo, TravelEntity travel, String locationKey, String location, String countryCode, WeatherRepo.WeatherListener listListener, MainCardListBean.Card card, String depZone, String arrZone, String depLocation) {
        this.repo = repo;
        this.travel = travel;
        this.locationKey = locationKey;
        this.location = location;
        this.countryCode = countryCode;
        this.listListener = listListener;
        this.card = card;
        this.depZone = depZone;
        this.arrZone = arrZone;
        this.depLocation = depLocation;
    }
}
