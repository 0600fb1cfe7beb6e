/*
 * Mirrors the weather reply field by field. It holds the arrival city's current reading, the
 * arrival city's daily forecast, today's weather at both departure and arrival, and a list of text
 * prompts. Current holds single ints, while Today and ArrDaily hold Range pairs. Phenomenon and
 * Temperature therefore share the from and to fields of Range and differ only in type, which tells
 * a code from a temperature.
 */
package com.miui.smarttravel.net.bean;

import java.util.List;

/**
 * 接口：天气 (service/weather/v2). Phenomenon values are weather codes, temperatures are °C.
 */
public class WeatherBean {
    // 到达地当前天气
    public Current arrCurrent;
    // 到达地逐日预报
    public ArrDaily arrDaily;
    // 出发地、到达地今日天气
    public Today depToday;
    /**
     * Same shape as depToday, so one piece of code can show either end of the trip.
     */
    public Today arrToday;
    // 提示
    public List<Tips> prompts;

    public Current getArrCurrent() {
        return arrCurrent;
    }

    public ArrDaily getArrDaily() {
        return arrDaily;
    }

    public Today getDepToday() {
        return depToday;
    }

    public Today getArrToday() {
        return arrToday;
    }

    public List<Tips> getPrompts() {
        return prompts;
    }

    /**
     * Plain ints instead of a Range, because a current reading is a single value.
     */
    public static class Current {
        public int phenomenon;
        public int temperature;

        public int getPhenomenon() {
            return phenomenon;
        }

        public int getTemperature() {
            return temperature;
        }
    }

    /** One entry per day from startTime ("yyyy-MM-dd'T'HH:mm:ssXXX"). */
    public static class ArrDaily {
        public String startTime;
        /**
         * Read together with temperature: entry i of each list describes the same day, counted
         * from startTime.
         */
        public List<Phenomenon> phenomenon;
        public List<Temperature> temperature;

        public String getStartTime() {
            return startTime;
        }

        public List<Phenomenon> getPhenomenon() {
            return phenomenon;
        }

        public List<Temperature> getTemperature() {
            return temperature;
        }
    }

    public static class Today {
        public Phenomenon phenomenon;
        public Temperature temperature;

        public Phenomenon getPhenomenon() {
            return phenomenon;
        }

        public Temperature getTemperature() {
            return temperature;
        }
    }

    /** A value that runs from one number to another over the day. */
    public static class Range {
        /**
         * No order between from and to is enforced, so a span can fall (from 20 to 12) as well as
         * rise.
         */
        public int from;
        public int to;

        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }
    }

    /** Weather codes. */
    public static class Phenomenon extends Range {
    }

    /** Degrees Celsius. */
    public static class Temperature extends Range {
    }

    /**
     * Carries only free text, shown as received.
     */
    public static class Tips {
        public String text;

        public String getText() {
            return text;
        }
    }
}
