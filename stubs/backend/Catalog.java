// Stands in for the app's backend (app/glide/options/TravelApi): the stand-in server's data files
// (stubs/backend/data/*.json) and the lookups in them: places, stations, timetables, rates.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalog {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The users' home country: trips elsewhere count as abroad. */
    static final String HOME = "CN";

    final JsonArray cities, countries, stations, trains, flights, embassies, guides, tips, todo;
    final JsonObject rates, weather, recommend, covid, services;

    Catalog(Path dir) throws IOException {
        cities = read(dir, "cities").getAsJsonArray();
        countries = read(dir, "countries").getAsJsonArray();
        stations = read(dir, "stations").getAsJsonArray();
        trains = read(dir, "trains").getAsJsonArray();
        flights = read(dir, "flights").getAsJsonArray();
        embassies = read(dir, "embassies").getAsJsonArray();
        guides = read(dir, "guides").getAsJsonArray();
        tips = read(dir, "tips").getAsJsonArray();
        todo = read(dir, "todo").getAsJsonArray();
        rates = read(dir, "rates").getAsJsonObject();
        weather = read(dir, "weather").getAsJsonObject();
        recommend = read(dir, "recommend").getAsJsonObject();
        covid = read(dir, "covid").getAsJsonObject();
        services = read(dir, "services").getAsJsonObject();
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(dir.resolve(name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    // ---- small JSON helpers shared by the server classes

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    /** An ordered map from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return map;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The first row whose value under one of the keys equals the given value, ignoring case. */
    static JsonObject first(JsonArray rows, String value, String... keys) {
        if (blank(value)) {
            return null;
        }
        for (JsonElement row : rows) {
            for (String key : keys) {
                if (value.trim().equalsIgnoreCase(str(row.getAsJsonObject(), key))) {
                    return row.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static List<JsonObject> all(JsonArray rows, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : rows) {
            if (value != null && value.equalsIgnoreCase(str(row.getAsJsonObject(), key))) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    // ---- places

    JsonObject city(String nameOrKey) {
        return first(cities, nameOrKey, "name", "nameEn", "key");
    }

    JsonObject country(String code) {
        return first(countries, code, "code");
    }

    String currency(String countryCode) {
        return str(country(countryCode), "currency");
    }

    /** A station or airport by code or name; a trailing 站 is ignored. */
    JsonObject station(String codeOrName) {
        if (blank(codeOrName)) {
            return null;
        }
        String id = codeOrName.trim();
        JsonObject found = first(stations, id, "code", "nameCn", "nameEn");
        return found != null || !id.endsWith("站") ? found : first(stations, id.substring(0, id.length() - 1), "nameCn");
    }

    JsonObject cityOf(JsonObject station) {
        return city(str(station, "city"));
    }

    ZoneId zone(JsonObject city) {
        return ZoneId.of(city == null ? "Asia/Shanghai" : str(city, "tz"));
    }

    static String offset(LocalDateTime time, ZoneId zone) {
        String id = time.atZone(zone).getOffset().getId();
        return "Z".equals(id) ? "+00:00" : id;
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())), DATE);
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(410, "bad date: " + text);
        }
    }

    // ---- timetables

    /** One trip on a timetable: a train between two of its stops, or a flight over one or more legs. */
    static final class Ride {
        int type;
        String number, operator = "", depTerm = "", arrTerm = "", terminus = "";
        JsonObject from, to;
        LocalDateTime dep, arr;
        ZoneId depZone, arrZone;
        boolean cancelled;

        long minutes() {
            return Duration.between(dep.atZone(depZone), arr.atZone(arrZone)).toMinutes();
        }
    }

    /** A train's stop on a given run: arrival and departure are null at the ends. */
    static final class Stop {
        JsonObject station;
        LocalDateTime arr, dep;
    }

    JsonObject train(String trainNo) {
        return first(trains, trainNo, "trainNo");
    }

    JsonObject flight(String flightNo) {
        return first(flights, flightNo, "flightNo");
    }

    private static boolean listed(JsonObject schedule, String key, LocalDate date) {
        for (JsonElement day : arr(schedule, key)) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    private static LocalDateTime at(LocalDate origin, int day, String time) {
        return blank(time) ? null : LocalDateTime.of(origin.plusDays(day), LocalTime.parse(time));
    }

    List<Stop> stops(JsonObject train, LocalDate origin) {
        List<Stop> stops = new ArrayList<>();
        for (JsonElement e : arr(train, "stops")) {
            JsonObject row = e.getAsJsonObject();
            Stop stop = new Stop();
            stop.station = station(str(row, "code"));
            stop.arr = at(origin, num(row, "day"), str(row, "arr"));
            stop.dep = at(origin, num(row, "day"), str(row, "dep"));
            stops.add(stop);
        }
        return stops;
    }

    /** Index of the first station from `after` on that is `id` (code or name), else the first in `city`. */
    private int find(List<JsonObject> places, String id, String city, int after) {
        JsonObject wanted = station(id);
        for (int i = after; i < places.size(); i++) {
            if (wanted != null && places.get(i) == wanted) {
                return i;
            }
        }
        for (int i = after; city != null && i < places.size(); i++) {
            if (city.equalsIgnoreCase(str(places.get(i), "city"))) {
                return i;
            }
        }
        return -1;
    }

    /** The train from one stop to a later one, leaving the first on depDate; null if there is none. */
    Ride trainRide(String trainNo, String from, String to, String depCity, String arrCity, LocalDate depDate) {
        JsonObject train = train(trainNo);
        if (train == null) {
            return null;
        }
        List<JsonObject> places = new ArrayList<>();
        for (Stop stop : stops(train, depDate)) {
            places.add(stop.station);
        }
        int i = find(places, from, depCity, 0);
        int j = i < 0 ? -1 : find(places, to, arrCity, i + 1);
        if (j < 0) {
            return null;
        }
        LocalDate origin = depDate.minusDays(num(arr(train, "stops").get(i).getAsJsonObject(), "day"));
        List<Stop> stops = stops(train, origin);
        Ride ride = new Ride();
        ride.type = 1;
        ride.number = str(train, "trainNo");
        ride.from = places.get(i);
        ride.to = places.get(j);
        ride.dep = stops.get(i).dep;
        ride.arr = stops.get(j).arr;
        ride.depZone = zone(cityOf(ride.from));
        ride.arrZone = zone(cityOf(ride.to));
        ride.terminus = str(places.get(places.size() - 1), "nameCn");
        ride.cancelled = listed(train, "stoppedWeekdays", origin);
        return ride;
    }

    /** The flight from one airport to a later one, leaving the first on depDate; null if it does not fly. */
    Ride flightRide(String flightNo, String from, String to, String depCity, String arrCity, LocalDate depDate) {
        JsonObject flight = flight(flightNo);
        if (flight == null) {
            return null;
        }
        JsonArray legs = arr(flight, "legs");
        List<JsonObject> departures = new ArrayList<>();
        List<JsonObject> arrivals = new ArrayList<>();
        for (JsonElement leg : legs) {
            departures.add(station(str(leg.getAsJsonObject(), "from")));
            arrivals.add(station(str(leg.getAsJsonObject(), "to")));
        }
        int i = find(departures, from, depCity, 0);
        int j = i < 0 ? -1 : find(arrivals, to, arrCity, i);
        return j < 0 ? null : flightRide(flight, i, j, depDate);
    }

    /** Legs i..j of a flight whose leg i leaves on depDate; null when the flight does not fly that day. */
    Ride flightRide(JsonObject flight, int i, int j, LocalDate depDate) {
        JsonArray legs = arr(flight, "legs");
        JsonObject first = legs.get(i).getAsJsonObject();
        JsonObject last = legs.get(j).getAsJsonObject();
        LocalDate origin = depDate.minusDays(num(first, "day"));
        if (flight.has("weekdays") && !listed(flight, "weekdays", origin)) {
            return null;
        }
        Ride ride = new Ride();
        ride.type = 2;
        ride.number = str(flight, "flightNo");
        ride.operator = str(flight, "airline");
        ride.from = station(str(first, "from"));
        ride.to = station(str(last, "to"));
        ride.dep = at(origin, num(first, "day"), str(first, "dep"));
        ride.arr = at(origin, last.has("arrDay") ? num(last, "arrDay") : num(last, "day"), str(last, "arr"));
        ride.depZone = zone(cityOf(ride.from));
        ride.arrZone = zone(cityOf(ride.to));
        ride.depTerm = str(first, "depTerm");
        ride.arrTerm = str(last, "arrTerm");
        ride.terminus = str(ride.to, "nameCn");
        ride.cancelled = listed(flight, "cancelledWeekdays", origin);
        return ride;
    }

    Ride ride(int type, String number, String from, String to, String depCity, String arrCity, LocalDate depDate) {
        return type == 1 ? trainRide(number, from, to, depCity, arrCity, depDate)
                : flightRide(number, from, to, depCity, arrCity, depDate);
    }
}
