// Stands in for the app's backend (app/glide/options/TravelApi): the lookup endpoints (utils/*,
// service/*), answered from the data files by the request's parameters.
package backend;

import static backend.Catalog.all;
import static backend.Catalog.arr;
import static backend.Catalog.blank;
import static backend.Catalog.first;
import static backend.Catalog.num;
import static backend.Catalog.obj;
import static backend.Catalog.str;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Services {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    private final Catalog cat;

    Services(Catalog cat) {
        this.cat = cat;
    }

    // ---- lookups, also used to choose a trip's cards

    /** The weather row of a city given by name, English name or location key. */
    JsonObject weatherOf(String city) {
        JsonObject row = cat.city(city);
        JsonElement w = row == null ? null : cat.weather.getAsJsonObject("cities").get(str(row, "name"));
        return w == null ? null : w.getAsJsonObject();
    }

    /** The mission in the city when there is one, else the country's first (its embassy). */
    JsonObject embassy(String country, String city) {
        List<JsonObject> rows = all(cat.embassies, "country", country);
        JsonObject inCity = first(toArray(rows), cityName(city), "city");
        return inCity != null ? inCity : rows.isEmpty() ? null : rows.get(0);
    }

    /** The city's guide, else the country-wide one (blank city). */
    JsonObject guide(String country, String city) {
        JsonObject inCity = first(cat.guides, cityName(city), "city");
        if (inCity != null) {
            return inCity;
        }
        for (JsonObject row : all(cat.guides, "country", country)) {
            if (blank(str(row, "city"))) {
                return row;
            }
        }
        return null;
    }

    JsonObject sim(String country) {
        return first(arr(cat.services, "globalsim"), country, "country");
    }

    JsonObject busCard(String city) {
        return first(arr(cat.services, "buscards"), cityName(city), "city");
    }

    List<JsonObject> featured(String city) {
        return all(arr(cat.recommend, "featured"), "city", cityName(city));
    }

    JsonObject tips(String country) {
        return first(cat.tips, country, "country");
    }

    JsonObject region(String city) {
        return first(arr(cat.covid, "regions"), cityName(city), "city");
    }

    /** Templates for everyone, for trips abroad and for the country, merged by category in file order. */
    List<Map<String, Object>> todo(String country) {
        boolean abroad = !blank(country) && !Catalog.HOME.equalsIgnoreCase(country);
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (JsonElement e : cat.todo) {
            JsonObject row = e.getAsJsonObject();
            String scope = str(row, "scope");
            if ("ALL".equals(scope) || (abroad && "ABROAD".equals(scope)) || scope.equalsIgnoreCase(country)) {
                List<Object> items = byCategory.computeIfAbsent(str(row, "category"), k -> new ArrayList<>());
                for (JsonElement item : arr(row, "items")) {
                    items.add(obj("title", item.getAsString(), "done", false, "selected", true));
                }
            }
        }
        List<Map<String, Object>> templates = new ArrayList<>();
        byCategory.forEach((category, items) -> templates.add(obj("category", category, "itemList", items)));
        return templates;
    }

    private String cityName(String city) {
        JsonObject row = cat.city(city);
        return row == null ? city : str(row, "name");
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** A data row without the keys used to look it up. */
    private static JsonObject without(JsonObject row, String... keys) {
        JsonObject copy = row.deepCopy();
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    // ---- utils/*

    Reply stationSearch(Req q) {
        String name = q.str("name").trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (JsonElement e : cat.stations) {
            JsonObject s = e.getAsJsonObject();
            boolean match = !name.isEmpty() && "train".equals(str(s, "kind"))
                    && (str(s, "nameCn").contains(name) || str(s, "nameEn").toLowerCase(Locale.ROOT).contains(name)
                    || str(s, "code").equalsIgnoreCase(name));
            if (match) {
                found.add(obj("stationCode", str(s, "code"), "stationNameCn", str(s, "nameCn"), "stationNameEn", str(s, "nameEn")));
            }
        }
        return Reply.ok(obj("stationList", found));
    }

    /** The stops of a train with their times; the run is chosen so that it leaves depStationCode (else its first stop) on depDate. */
    Reply trainStops(Req q) {
        LocalDate date = Catalog.date(q.required("depDate"));
        JsonObject train = cat.train(q.required("trainNo"));
        List<Object> stops = new ArrayList<>();
        if (train == null) {
            return Reply.ok(stops);
        }
        String from = q.str("depStationCode");
        int day = 0;
        if (!blank(from)) {
            JsonObject station = cat.station(from);
            day = -1;
            for (JsonElement e : arr(train, "stops")) {
                if (station != null && station == cat.station(str(e.getAsJsonObject(), "code"))) {
                    day = num(e.getAsJsonObject(), "day");
                    break;
                }
            }
            if (day < 0) {
                return Reply.ok(stops);
            }
        }
        for (Catalog.Stop stop : cat.stops(train, date.minusDays(day))) {
            String stay = stop.arr == null || stop.dep == null ? "0"
                    : String.valueOf(java.time.Duration.between(stop.arr, stop.dep).toMinutes());
            stops.add(obj("stationName", str(stop.station, "nameCn"), "stationCode", str(stop.station, "code"),
                    "depDateTime", format(stop.dep), "arrDateTime", format(stop.arr), "stayMinutes", stay));
        }
        return Reply.ok(stops);
    }

    private static String format(LocalDateTime time) {
        return time == null ? "" : time.format(Catalog.DATE_TIME);
    }

    /** Each leg of the flight flying on that date, and the whole route when it has several legs. */
    Reply flights(Req q) {
        LocalDate date = Catalog.date(q.required("date"));
        JsonObject flight = cat.flight(q.required("flightNo"));
        List<Object> found = new ArrayList<>();
        int legs = flight == null ? 0 : arr(flight, "legs").size();
        for (int i = 0; i < legs + (legs > 1 ? 1 : 0); i++) {
            Catalog.Ride ride = i < legs ? cat.flightRide(flight, i, i, date.plusDays(num(arr(flight, "legs").get(i).getAsJsonObject(), "day")))
                    : cat.flightRide(flight, 0, legs - 1, date);
            if (ride != null) {
                found.add(obj("flightNo", ride.number, "date", ride.dep.format(Catalog.DATE),
                        "depAirport", str(ride.from, "nameCn"), "arrAirport", str(ride.to, "nameCn"),
                        "depPlanDateTime", format(ride.dep), "arrPlanDateTime", format(ride.arr),
                        "depZone", Catalog.offset(ride.dep, ride.depZone), "arrZone", Catalog.offset(ride.arr, ride.arrZone),
                        "depStationCode", str(ride.from, "code"), "arrStationCode", str(ride.to, "code"),
                        "flyDuration", ride.minutes()));
            }
        }
        return Reply.ok(found);
    }

    // ---- service/*

    /** Forecast rows cycle through the city's week of data by day number. */
    private static JsonArray day(JsonObject cityWeather, LocalDate date) {
        JsonArray days = arr(cityWeather, "days");
        return days.get((int) Math.floorMod(date.toEpochDay(), (long) days.size())).getAsJsonArray();
    }

    private static Map<String, Object> today(JsonArray day) {
        return obj("temperature", obj("from", day.get(2).getAsInt(), "to", day.get(3).getAsInt()),
                "phenomenon", obj("from", day.get(0).getAsInt(), "to", day.get(1).getAsInt()));
    }

    /** Four days from today at the arrival city (the card has four day slots), today at both ends, and a prompt for the arrival day. */
    Reply weather(Req q) {
        String arrCity = blank(q.get("arrKey")) || weatherOf(q.get("arrKey")) == null ? q.get("arrLocation") : q.get("arrKey");
        String depCity = blank(q.get("depKey")) || weatherOf(q.get("depKey")) == null ? q.get("depLocation") : q.get("depKey");
        JsonObject arrWeather = weatherOf(arrCity);
        if (arrWeather == null) {
            return Reply.none();
        }
        ZoneId zone = cat.zone(cat.city(arrCity));
        LocalDate today = LocalDate.now(zone);
        LocalDate arrival = blank(q.get("arrTime")) ? today : Catalog.date(q.get("arrTime"));
        List<Object> phenomena = new ArrayList<>();
        List<Object> temperatures = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Map<String, Object> d = today(day(arrWeather, today.plusDays(i)));
            phenomena.add(d.get("phenomenon"));
            temperatures.add(d.get("temperature"));
        }
        JsonArray now = arr(arrWeather, "now");
        JsonObject depWeather = weatherOf(depCity);
        return Reply.ok(obj(
                "arrDaily", obj("startTime", today.atStartOfDay(zone).format(ISO), "phenomenon", phenomena, "temperature", temperatures),
                "arrCurrent", obj("phenomenon", now.get(0).getAsInt(), "temperature", now.get(1).getAsInt()),
                "arrToday", today(day(arrWeather, today)),
                "depToday", depWeather == null ? null : today(day(depWeather, LocalDate.now(cat.zone(cat.city(depCity))))),
                "prompts", List.of(obj("text", prompt(day(arrWeather, arrival))))));
    }

    private String prompt(JsonArray day) {
        String kind = "mild";
        for (JsonElement code : arr(cat.weather, "rainCodes")) {
            if (code.getAsInt() == day.get(0).getAsInt() || code.getAsInt() == day.get(1).getAsInt()) {
                kind = "rain";
            }
        }
        if ("mild".equals(kind)) {
            kind = day.get(3).getAsInt() >= 30 ? "hot" : day.get(2).getAsInt() <= 5 ? "cold" : "mild";
        }
        return str(cat.weather.getAsJsonObject("prompts"), kind);
    }

    Reply embassy(Req q) {
        JsonObject row = embassy(q.get("countryCode"), q.get("locationName"));
        return Reply.ok(row == null ? obj() : without(row, "country", "city"));
    }

    Reply globalSim(Req q) {
        JsonObject row = sim(q.get("country"));
        return Reply.ok(obj("product", row == null ? null : without(row, "country")));
    }

    Reply guide(Req q) {
        JsonObject row = guide(q.get("countryCode"), q.get("locationName"));
        return row == null ? Reply.none() : Reply.ok(without(row, "country", "city"));
    }

    Reply travelTip(Req q) {
        JsonObject row = tips(q.get("arrCountryCode"));
        return row == null ? Reply.none() : Reply.ok(without(row, "country"));
    }

    Reply todoTemplate(Req q) {
        return Reply.ok(todo(q.get("arrCountryCode")));
    }

    Reply offline(Req q) {
        return Reply.ok(cat.recommend.get("offline"));
    }

    Reply playNecessary(Req q) {
        return Reply.ok(obj("items", cat.recommend.get("apps")));
    }

    /** The city's picks; type 2 hotels, 3 attractions, 4 food when all are of one kind, else 1 (mixed). */
    Reply featured(Req q) {
        String city = cat.city(q.get("cityName")) != null ? q.get("cityName") : q.get("cityEnName");
        List<Object> items = new ArrayList<>();
        String kind = null;
        for (JsonObject row : featured(city)) {
            kind = kind == null || kind.equals(str(row, "kind")) ? str(row, "kind") : "mix";
            items.add(obj("zone", str(row, "zone"), "imageUrl", "", "name", str(row, "name"), "price", str(row, "price"),
                    "commentScore", str(row, "commentScore"), "commentCount", str(row, "commentCount"),
                    "label", row.get("label"), "actions", List.of()));
        }
        int type = kind == null ? 0 : List.of("mix", "hotel", "attraction", "food").indexOf(kind) + 1;
        return Reply.ok(obj("type", type, "city", cityName(city), "dataList", items,
                "moreBtn", obj("title", "查看更多", "actions", List.of())));
    }

    /** Minutes to keep before departure, and the map source: Amap (1) at home, Baidu (2) abroad. */
    Reply recommendedRoute(Req q) {
        int type = q.tripType();
        String country = q.str("arrCountryCode");
        boolean home = blank(country) || Catalog.HOME.equalsIgnoreCase(country);
        return Reply.ok(obj("reservedTime", type == 1 ? 30 : home ? 90 : 150, "source", home ? 1 : 2));
    }

    Reply busCard(Req q) {
        JsonObject row = busCard(blank(q.get("city")) ? q.get("province") : q.get("city"));
        List<Object> cards = new ArrayList<>();
        if (row != null) {
            String status = arr(row, "activatedSeids").contains(new JsonPrimitive(q.str("seid"))) ? "已开通" : "未开通";
            cards.add(obj("cardName", str(row, "cardName"), "cardBg", str(row, "cardBg"), "cardDesc", str(row, "cardDesc"),
                    "cardPromoInfo", str(row, "cardPromoInfo"), "cardStatus", status, "intent", str(row, "intent")));
        }
        return Reply.ok(obj("buscards", cards));
    }

    /** A rate for every pair of currencies, computed from their rates against the base, and its inverse the other way. */
    Reply exchangeRate(Req q) {
        List<Map.Entry<String, JsonElement>> rates = new ArrayList<>(cat.rates.getAsJsonObject("rates").entrySet());
        List<Object> pairs = new ArrayList<>();
        for (int i = 0; i < rates.size(); i++) {
            for (int j = i + 1; j < rates.size(); j++) {
                BigDecimal r = rates.get(j).getValue().getAsBigDecimal()
                        .divide(rates.get(i).getValue().getAsBigDecimal(), new MathContext(6));
                pairs.add(obj("n1", rates.get(i).getKey(), "n2", rates.get(j).getKey(), "r", r.stripTrailingZeros().toPlainString()));
                pairs.add(obj("n1", rates.get(j).getKey(), "n2", rates.get(i).getKey(),
                        "r", BigDecimal.ONE.divide(r, new MathContext(6)).stripTrailingZeros().toPlainString()));
            }
        }
        return Reply.ok(obj("rate", pairs));
    }

    Reply exchangeMap(Req q) {
        List<Object> codes = new ArrayList<>();
        for (String code : q.str("countryCodes").split(",")) {
            String currency = cat.currency(code.trim());
            if (currency != null) {
                codes.add(obj("countryCode", code.trim().toUpperCase(Locale.ROOT), "currencyCode", currency));
            }
        }
        return Reply.ok(codes);
    }

    /** The city of a station or airport code (or a city given directly). */
    private JsonObject cityOfCode(String code) {
        JsonObject station = cat.station(code);
        return station != null ? cat.cityOf(station) : cat.city(code);
    }

    /** Figures of the arrival city, dated today at midnight there. */
    Reply plagueLive(Req q) {
        JsonObject city = cityOfCode(q.get("stationCode"));
        JsonObject row = city == null ? null : region(str(city, "name"));
        if (row == null) {
            return Reply.none();
        }
        long deadline = LocalDate.now(cat.zone(city)).atStartOfDay(cat.zone(city)).toEpochSecond();
        return Reply.ok(obj("regionName", str(city, "name"),
                "cityLive", obj("statisticsDeadline", deadline, "totalSureCount", num(row, "sure"),
                        "totalCureCount", num(row, "cure"), "totalDieCount", num(row, "die")),
                "countryLive", obj("actions", cat.covid.get("countryActions"))));
    }

    /** News for the arrival city and general news, newest first, timed from now. */
    Reply plagueInfo(Req q) {
        JsonObject city = cityOfCode(q.get("stationCode"));
        if (city == null) {
            return Reply.none();
        }
        List<Object> news = new ArrayList<>();
        for (JsonElement e : arr(cat.covid, "news")) {
            JsonObject row = e.getAsJsonObject();
            if (blank(str(row, "city")) || str(city, "name").equals(str(row, "city"))) {
                String time = LocalDateTime.now(cat.zone(city)).minusHours(num(row, "hoursAgo")).format(Catalog.DATE_TIME);
                news.add(obj("title", str(row, "title"), "time", time, "actions", List.of()));
            }
        }
        return Reply.ok(obj("regionName", str(city, "name"), "informationList", news, "menus", cat.covid.get("menus")));
    }
}
