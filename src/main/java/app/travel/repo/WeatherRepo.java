/*
 * Keeps one weather row per trip in the database and fetches fresh data from the network when
 * needed. fetchWeather builds a WeatherFetchCallback that writes back through upsertWeather and
 * publishCard, using the helpers here to format temperatures, dates and zone suffixes.
 * queryWeather serves a stored row directly and falls back to a fetch without a card.
 */
package app.travel.repo;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.network.interceptor.CacheCallAdapterFactory;
import app.network.interceptor.ResultCallback;
import app.footprint.util.TimeUtils;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.WeatherDao;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.WeatherEntity;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.MainCardListBean;
import com.miui.smarttravel.net.bean.WeatherBean;

/**
 * Per-trip weather store and fetcher, shared through InstanceHolder.
 */
public class WeatherRepo {
    public WeatherDao weatherDao;

    /**
     * The argument is ignored; the holder passes null, and the DAO is taken from the app database
     * once per instance.
     */
    public WeatherRepo(WeatherFetchCallback marker) {
        weatherDao = AppDatabase.getInstance(STApp.appContext).getWeatherDao();
    }

    public static final class InstanceHolder {
        public static final WeatherRepo INSTANCE = new WeatherRepo(null);
    }

    public static WeatherRepo getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface WeatherListener {
        void onWeatherReady(WeatherEntity weatherEntity);
    }

    /**
     * A stored row answers synchronously on the caller's thread. Otherwise the listener is reached
     * later from the fetch callback, and because the card is null no card is published.
     */
    public void queryWeather(TravelEntity travel, WeatherListener listListener) {
        String tripId = travel.getTripId();
        WeatherEntity weatherEntity = weatherDao.selectByTripId(tripId);
        if (weatherEntity != null) {
            listListener.onWeatherReady(weatherEntity);
        }else {
            fetchWeather(travel, null, listListener);
        }
    }

    public final void publishCard(BaseCardData cardData, TravelEntity travel) {
        MainRepository.InstanceHolder.INSTANCE.updateCardList(cardData, travel);
        NotificationHelper.trackTravelShow("weather", travel, true);
        StatCounter.countPrimary(3);
    }

    /**
     * The insert runs only when the update touched no row; any exception is logged and not
     * rethrown.
     */
    public final void upsertWeather(WeatherEntity weatherEntity) {
        try {
            int update = weatherDao.updateWeather(weatherEntity);
            if (update < 1) {
                weatherDao.insertWeather(weatherEntity);
            }
        } catch (Exception e) {
            NotificationHelper.logErrorDetailed("WeatherRepo", "upsertWeather", false, e);
        }
    }

    public static String formatZone(WeatherRepo weatherRepo, String timeZone) {
        return weatherRepo.formatGmtOffset(timeZone);
    }

    /**
     * For example, 18 and 25 give "18/25℃"; the order of the arguments is kept.
     */
    public final String formatTemperatureRange(int from, int to) {
        return from + "/" + to + "℃";
    }

    /**
     * The instant is first written with the local offset, then shifted to the target zone, then
     * reformatted. The date part can therefore change across midnight, e.g. 23:30 at +0800 is
     * already the next day at +0900.
     */
    public final String formatDate(long nowTimeMs, String datStrFmt, String localZone, String targetZone) {
        String source = TimeUtils.formatTime(nowTimeMs, "yyyy-MM-dd'T'HH:mm:ssXXX");
        String target = TimeUtils.convertTimeZone("yyyy-MM-dd'T'HH:mm:ssXXX", source, localZone, targetZone);
        return TimeUtils.reformatDate(target, "yyyy-MM-dd'T'HH:mm:ssXXX", datStrFmt);
    }

    public final String formatGmtOffset(String timeZone) {
        return "(GMT" + TimeUtils.normalizeTimeZone(timeZone) + ")";
    }

    public void fetchWeather(final TravelEntity travel, final MainCardListBean.Card card, final WeatherListener listListener) {
        if (travel == null) {
            return;
        }
        final String cityName = travel.getArrLocation();
        final String depCityName = travel.getDepLocation();
        final String arrCountryCode = travel.getArrCountryCode();
        final String arrLocationKey = travel.getArrLocationKey();
        final String depLocationKey = travel.getDepLocationKey();
        String depDate = travel.getDepDateTime();
        final String depZone = travel.getDepZone();
        String arrDate = travel.getArrDateTime();
        final String arrZone = travel.getArrZone();
        // The service is taken with true, and the result is cast to
        // CacheCallAdapterFactory.CacheCall, whose deliverCached(true, ...) drives the callback.
        ResultCallback<BaseResponse<WeatherBean>> weatherFetchCall = ImageLoader.getService(true).getWeather(arrLocationKey, depLocationKey, depCityName, cityName, depDate, depZone, arrDate, arrZone);
        WeatherFetchCallback callback = new WeatherFetchCallback(this, travel, arrLocationKey, cityName, arrCountryCode
                , listListener, card, depZone, arrZone, depCityName);
        ((CacheCallAdapterFactory.CacheCall) weatherFetchCall).deliverCached(true, callback);
    }

    /**
     * The higher value is named first when from exceeds to: (30, 20) gives "最高温30℃,最低温20℃", while
     * (20, 30) gives "最低温20℃,最高温30℃". Equal values take the second branch.
     */
    public final String formatTemperatureDesc(int from, int to) {
        StringBuilder builder;
        if (from > to) {
            builder = new StringBuilder();
            builder.append("最高温");
            builder.append(from);
            builder.append("℃,");
            builder.append("最低温");
        } else {
            builder = new StringBuilder();
            builder.append("最低温");
            builder.append(from);
            builder.append("℃,");
            builder.append("最高温");
        }
        return builder.append(to).append("℃").toString();
    }
}
