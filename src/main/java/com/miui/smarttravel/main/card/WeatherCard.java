/*
 * Shows a weather card with today's weather for the departure and arrival cities, an optional tip,
 * and a forecast row of up to four day slots. initViews finds every view once, builds parallel
 * per-day view arrays, and makes one click listener that opens a weather app for the stored
 * location key. bindData shows or hides each section based on which data is present, stores the
 * location key for that listener, and removes or reattaches the listener depending on whether
 * forecast data exists. In the forecast, the first date that contains the arrival label gets a
 * coloured highlight on that label.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.cards.WeatherUtils;
import app.footprint.util.CommonUtils;
import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.trip.viewmodel.MainViewModel;

import androidx.core.content.ContextCompat;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.uidata.Weather;

public class WeatherCard extends BaseCardLayout<Weather, MainViewModel> {
    /**
     * Written on each bind and read when the forecast is tapped; an empty or null key makes the
     * tap do nothing.
     */
    public String locationKey;

    /**
     * Created once in initViews; bindData detaches it when there is no forecast and attaches it
     * again when there is.
     */
    private View.OnClickListener forecastClickListener;

    public View todayLayout;
    public View depLayout;
    public TextView titleView;
    public TextView depCityView;
    public TextView depTemperatureView;
    public TextView depTypeView;
    public TextView depDateView;
    public View arrLayout;
    public TextView arrCityView;
    public TextView arrTemperatureView;
    public TextView arrTypeView;
    public TextView arrDateView;
    public View futureDaysLayout;
    public View futureDaysTitle;
    public View currentWeatherDivider;
    public View divider;
    public TextView tipsView;
    /**
     * Parallel per-day arrays: index i in typeImages, typeTexts, temperatureTexts and dateTexts
     * refers to views inside dayViews[i].
     */
    public View[] dayViews;
    public ImageView[] typeImages;
    public TextView[] typeTexts;
    public TextView[] temperatureTexts;
    public TextView[] dateTexts;

    public WeatherCard(Context context) {
        super(context, null, 0);
    }

    public WeatherCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.main_card_title_icon)).setImageResource(R.drawable.ic_weather_title);
        titleView = findViewById(R.id.main_card_title_tv);

        todayLayout = findViewById(R.id.lyt_weather_today);

        depLayout = findViewById(R.id.lyt_weather_dep);
        depCityView = findViewById(R.id.txv_weather_dep);
        depTemperatureView = findViewById(R.id.txv_weather_temperature_dep);
        depTypeView = findViewById(R.id.txv_weather_type_dep);
        depDateView = findViewById(R.id.txv_weather_date_dep);

        arrLayout = findViewById(R.id.lyt_weather_arr);
        arrCityView = findViewById(R.id.txv_weather_arr);
        arrTemperatureView = findViewById(R.id.txv_weather_temperature_arr);
        arrTypeView = findViewById(R.id.txv_weather_type_arr);
        arrDateView = findViewById(R.id.txv_weather_date_arr);

        futureDaysLayout = findViewById(R.id.lyt_weather_arr_future_days);
        currentWeatherDivider = findViewById(R.id.weather_div_line_current_weather);
        futureDaysTitle = findViewById(R.id.weather_arr_future_title);
        // The four slots set the most forecast days that can be shown; the other arrays take their
        // length from this one.
        dayViews = new View[] {
                findViewById(R.id.weather_day1),
                findViewById(R.id.weather_day2),
                findViewById(R.id.weather_day3),
                findViewById(R.id.weather_day4)
        };
        typeImages = new ImageView[dayViews.length];
        typeTexts = new TextView[dayViews.length];
        temperatureTexts = new TextView[dayViews.length];
        dateTexts = new TextView[dayViews.length];
        for (int i = 0; i < dayViews.length; i++) {
            View dayView = dayViews[i];
            typeImages[i] = dayView.findViewById(R.id.weather_type_img);
            typeTexts[i] = dayView.findViewById(R.id.weather_type_text);
            temperatureTexts[i] = dayView.findViewById(R.id.weather_temperature_text);
            dateTexts[i] = dayView.findViewById(R.id.weather_date_text);
        }
        divider = findViewById(R.id.weather_div_line);
        tipsView = findViewById(R.id.weather_tips_text);
        // The location key is read when the user taps, not when the listener is built, so the tap
        // uses the key from the latest bind.
        forecastClickListener = v -> {
            if (TextUtils.isEmpty(locationKey)) {
                return;
            }
            WeatherUtils.openWeatherApp(locationKey, v);
            NotificationHelper.trackSimpleEvent("weather", "click");
            StatCounter.countSecondary(3);
        };
        futureDaysLayout.setOnClickListener(forecastClickListener);
        CommonUtils.applyTouchStyle(futureDaysLayout, 1.0F, -1.0F, -1);
    }

    public WeatherCard(Context context, AttributeSet attrs, int padding) {
        super(context, attrs, padding);
    }

    /**
     * Fills the card in order: title, today section, tip and divider, then the forecast. The
     * forecast step can return early, leaving the views after it as they were.
     */
    @Override
    public void bindData(Weather data) {
        setTextPair(titleView, data.getTitle(), getStringRes(R.string.weather));
        locationKey = data.getLocationKey();
        Weather.WeatherDetail depTodayWeather = data.getDepTodayWeather();
        Weather.WeatherDetail arrTodayWeather = data.getArrTodayWeather();
        // The today block is hidden only when both cities lack weather; otherwise each city's half
        // is shown or hidden on its own.
        if (depTodayWeather == null && arrTodayWeather == null) {
            todayLayout.setVisibility(GONE);
        } else {
            todayLayout.setVisibility(VISIBLE);
            if (depTodayWeather != null) {
                depLayout.setVisibility(VISIBLE);
                depCityView.setText(depTodayWeather.getCity());
                setTextTriple(depTemperatureView, depTodayWeather.getTemperature(), "", depTodayWeather.getTemperatureDesc());
                depTypeView.setText(depTodayWeather.getType());
                depDateView.setText(depTodayWeather.getDate());
            } else {
                depLayout.setVisibility(GONE);
            }
            if (arrTodayWeather != null) {
                arrLayout.setVisibility(VISIBLE);
                arrCityView.setText(arrTodayWeather.getCity());
                setTextTriple(arrTemperatureView, arrTodayWeather.getTemperature(), "", arrTodayWeather.getTemperatureDesc());
                arrTypeView.setText(arrTodayWeather.getType());
                arrDateView.setText(arrTodayWeather.getDate());
            } else {
                arrLayout.setVisibility(GONE);
            }
        }
        if (TextUtils.isEmpty(data.getTip())) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setVisibility(VISIBLE);
            tipsView.setText(data.getTip());
        }
        // The divider follows the tip, so it shows only when a tip is shown.
        divider.setVisibility(tipsView.getVisibility() == VISIBLE ? VISIBLE : GONE);
        int[] types = data.getTypes();
        String[] temperatures = data.getTemperatures();
        String[] temperatureDescs = data.getTemperatureDescs();
        String[] dates = data.getDates();
        String[] dateDescs = data.getDateDescs();
        // Only types, temperatures and dates are checked here; when any of them is missing or
        // empty, the forecast, its title and divider are hidden and the tap listener is removed.
        if (types == null || types.length == 0 ||
                temperatures == null || temperatures.length == 0 ||
                dates == null || dates.length == 0) {
            currentWeatherDivider.setVisibility(GONE);
            futureDaysTitle.setVisibility(GONE);
            futureDaysLayout.setVisibility(GONE);
            futureDaysLayout.setOnClickListener(null);
            futureDaysLayout.setClickable(false);
            return;
        }
        // If any checked array has more entries than the four slots, binding stops, so the index i
        // used below always stays inside the slot arrays.
        if (typeImages.length < types.length
                || typeImages.length < temperatures.length
                || typeImages.length < dates.length) {
            return;
        }
        currentWeatherDivider.setVisibility(VISIBLE);
        futureDaysTitle.setVisibility(VISIBLE);
        futureDaysLayout.setVisibility(VISIBLE);
        // Reattached here because an earlier bind with no forecast may have set it to null.
        futureDaysLayout.setOnClickListener(forecastClickListener);
        // Limits the highlight to one day; once a date has been highlighted, later matches are
        // shown as plain text.
        boolean singleHit = true;
        String arrivalLabel = getStringRes(R.string.add_travel_choose_train_arr);
        for (int i = 0; i < types.length; i++) {
            int iconIndex = WeatherUtils.getIconIndex(types[i]);
            int iconRes;
            // Unknown weather types fall back to the last icon
            if (iconIndex >= 0 && iconIndex < WeatherUtils.weatherIcons.length) {
                iconRes = WeatherUtils.weatherIcons[iconIndex];
            } else {
                iconRes = WeatherUtils.weatherIcons[WeatherUtils.weatherIcons.length - 1];
            }
            dayViews[i].setVisibility(VISIBLE);
            typeImages[i].setImageResource(iconRes);
            typeTexts[i].setText(WeatherUtils.getWeatherDesc(types[i]));
            setTextTriple(temperatureTexts[i], temperatures[i], "", temperatureDescs[i]);
            String date = dates[i];
            // Only the first date containing the arrival label is highlighted
            if (singleHit && date.contains(arrivalLabel)) {
                singleHit = false;
                SpannableStringBuilder builder = new SpannableStringBuilder(date);
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(activity, R.color.button_text_color));
                // The span covers only the label, not the whole date. For example, a 2-character
                // label found at index 3 gives a span from 3 to 5.
                builder.setSpan(highlightSpan, date.indexOf(arrivalLabel),
                        date.indexOf(arrivalLabel) + arrivalLabel.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dateTexts[i].setText(builder);
            } else {
                dateTexts[i].setText(date);
            }

            // The content description comes from dateDescs, so screen readers get that text rather
            // than the shown date.
            dateTexts[i].setContentDescription(dateDescs[i]);
        }
        // Hides the slots that got no data; with three types, slot index 3 is set to GONE.
        for (int i = types.length; i < typeImages.length; i++) {
            dayViews[i].setVisibility(GONE);
        }
    }
}
