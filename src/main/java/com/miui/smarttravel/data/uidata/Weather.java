/*
 * Holds the weather card: one WeatherDetail for today at departure and one for today at arrival,
 * plus per-day forecast arrays for the arrival place, a tip, a location key and a country code.
 * Setters store what they are given and getters hand it back. No method ties the arrays together.
 */
package com.miui.smarttravel.data.uidata;

/**
 * Weather card (id 3): today at departure and arrival, and the arrival forecast by day; the
 * per-day arrays line up by index.
 */
public class Weather extends BaseCardData {

    /**
     * Departure and arrival are separate WeatherDetail objects, and either one may be null until
     * its setter runs.
     */
    public WeatherDetail depTodayWeather;
    public WeatherDetail arrTodayWeather;
    /**
     * Per-day weather types are stored as ints, while WeatherDetail keeps its type as text. A view
     * that shows both must map each kind in its own way.
     */
    public int[] types;
    /**
     * The five per-day arrays are separate references that no setter checks against each other.
     * Replacing one does not resize the others, so a reader that indexes them by day should stop
     * at the shortest length.
     */
    public String[] temperatures;
    public String[] temperatureDescs;
    public String[] dates;
    public String[] dateDescs;
    public String tip;
    /**
     * The location key and country code are kept next to the forecast for whoever reads them.
     * Neither is used by anything in this class.
     */
    public String locationKey;
    public String countryCode;

    public Weather() {
        // Default position 2 until updateFromServer sets the server's position.
        setServerPosition(2);
    }

    public WeatherDetail getDepTodayWeather() {
        return depTodayWeather;
    }

    public void setDepTodayWeather(WeatherDetail depTodayWeather) {
        this.depTodayWeather = depTodayWeather;
    }

    public WeatherDetail getArrTodayWeather() {
        return arrTodayWeather;
    }

    public void setArrTodayWeather(WeatherDetail arrTodayWeather) {
        this.arrTodayWeather = arrTodayWeather;
    }

    public int[] getTypes() {
        return types;
    }

    /**
     * The array is stored by reference, not copied. Writing into the array returned by getTypes
     * changes this card's data as well, and the same holds for the other array setters.
     */
    public void setTypes(int[] types) {
        this.types = types;
    }

    public String[] getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(String[] temperatures) {
        this.temperatures = temperatures;
    }

    public String[] getTemperatureDescs() {
        return temperatureDescs;
    }

    public void setTemperatureDescs(String[] temperatureDescs) {
        this.temperatureDescs = temperatureDescs;
    }

    public String[] getDates() {
        return dates;
    }

    public void setDates(String[] dates) {
        this.dates = dates;
    }

    public String[] getDateDescs() {
        return dateDescs;
    }

    public void setDateDescs(String[] dateDescs) {
        this.dateDescs = dateDescs;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getLocationKey() {
        return locationKey;
    }

    public void setLocationKey(String locationKey) {
        this.locationKey = locationKey;
    }

    /**
     * countryCode has a setter but no getter, so it is read through the public field.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * One place's weather today: city, date, temperature range, its spoken form and the weather
     * type text.
     */
    public static class WeatherDetail {
        public String city;
        public String date;
        public String temperature;
        public String temperatureDesc;
        public String type;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTemperatureDesc() {
            return temperatureDesc;
        }

        public void setTemperatureDesc(String temperatureDesc) {
            this.temperatureDesc = temperatureDesc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
