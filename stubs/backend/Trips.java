// Stands in for the app's backend (app/glide/options/TravelApi): the trips, settings and footprints
// that the app uploads, kept in memory per device (imeiSHA2, which may be empty), and the lists and
// trip pages built from them.
package backend;

import static backend.Catalog.HOME;
import static backend.Catalog.arr;
import static backend.Catalog.blank;
import static backend.Catalog.obj;
import static backend.Catalog.str;

import backend.BackendServer.Fail;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.Catalog.Ride;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

final class Trips {
    static final int PAGE = 10;
    /** Card titles by the card ids of the trip page (MainRepository.dispatchCard). */
    static final Map<Integer, String> TITLES = Map.ofEntries(Map.entry(1, "火车票"), Map.entry(2, "机票"),
            Map.entry(3, "天气"), Map.entry(4, "汇率换算"), Map.entry(5, "境外上网"), Map.entry(6, "交通卡"),
            Map.entry(9, "大使馆"), Map.entry(10, "游玩攻略"), Map.entry(11, "出行必备"), Map.entry(12, "出发提醒"),
            Map.entry(13, "闹钟"), Map.entry(15, "精选推荐"), Map.entry(16, "旅行贴士"), Map.entry(17, "疫情数据"),
            Map.entry(18, "疫情资讯"), Map.entry(19, "旅途娱乐"), Map.entry(20, "行程清单"), Map.entry(21, "问卷调查"));

    static final class Trip {
        final String device;
        String id;
        Ride ride;
        String status = "0", orderNo = "", passengerInfo = "", checkIn = "";
        Instant arrivedAt;
        boolean endReported;
        Integer score;

        Trip(String id, String device) {
            this.id = id;
            this.device = device;
        }

        Instant depAt() {
            return ride.dep.atZone(ride.depZone).toInstant();
        }

        Instant arrAt() {
            return ride.arr.atZone(ride.arrZone).toInstant();
        }

        boolean departed(Instant now) {
            return !now.isBefore(depAt());
        }

        boolean arrived(Instant now) {
            return arrivedAt != null || !now.isBefore(arrAt());
        }

        /** Ended when the app reported END, or a day after the arrival. */
        boolean ended(Instant now) {
            return endReported || !now.isBefore(arrAt().plus(Duration.ofDays(1)));
        }

        boolean cancelled() {
            return "490".equals(status) || "499".equals(status) || "500".equals(status);
        }

        boolean same(Ride other) {
            return ride.type == other.type && ride.number.equalsIgnoreCase(other.number) && ride.from == other.from
                    && ride.to == other.to && ride.dep.equals(other.dep);
        }
    }

    /** A visited place for the footprint map: from the calendar or from the trips. */
    static final class Visit {
        String tripNo, depCity, arrCity, depDate;

        String key() {
            return tripNo + "|" + depDate + "|" + depCity + "|" + arrCity;
        }
    }

    static final class Device {
        final Map<String, Trip> trips = new LinkedHashMap<>();
        final Map<String, Visit> visits = new LinkedHashMap<>();
        Boolean residentSwitch, offlineSwitch;
        String imeiMD5;
    }

    private static final Comparator<Trip> BY_DEPARTURE = Comparator.comparing(Trip::depAt).thenComparing(t -> t.id);

    private final Catalog cat;
    private final Services services;
    private final Gson gson = new Gson();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Trip> trips = new HashMap<>();
    /** Trip ids are never reused, not even by another server in the same JVM (the app caches by trip id). */
    private static long lastId = 100000;

    Trips(Catalog cat, Services services) {
        this.cat = cat;
        this.services = services;
    }

    private Device device(Req q) {
        Device device = devices.computeIfAbsent(q.str("imeiSHA2"), k -> new Device());
        if (!blank(q.get("imeiMD5"))) {
            device.imeiMD5 = q.get("imeiMD5");
        }
        return device;
    }

    /** The device's trip, or any device's trip with that id (trip ids are unique); 1001 if none. */
    private Trip trip(Device device, String tripId) {
        Trip trip = device.trips.get(tripId);
        trip = trip != null ? trip : trips.get(tripId == null ? "" : tripId);
        if (trip == null) {
            throw new Fail(1001, "trip not found: " + tripId);
        }
        return trip;
    }

    private void remove(Trip trip) {
        trips.remove(trip.id);
        devices.get(trip.device).trips.remove(trip.id);
    }

    private List<Trip> pending(Device device, Instant now) {
        return device.trips.values().stream().filter(t -> !t.ended(now)).sorted(BY_DEPARTURE).collect(Collectors.toList());
    }

    // ---- the trip as the app's TravelEntity

    private String statusText(Trip t, Instant now) {
        if (t.ride.type == 1) {
            return "499".equals(t.status) ? "停运" : t.arrived(now) ? "已到达" : t.departed(now) ? "运行中" : "正点";
        }
        return "500".equals(t.status) ? "取消" : t.arrived(now) ? "到达" : t.departed(now) ? "起飞" : "计划";
    }

    /** 1 when the arrival city is the one the device leaves from most, 2 when not, 0 with the switch off. */
    private int arrIsResident(Trip t) {
        Device device = devices.get(t.device);
        if (Boolean.FALSE.equals(device.residentSwitch)) {
            return 0;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        device.trips.values().forEach(o -> counts.merge(str(o.ride.from, "city"), 1, Integer::sum));
        String home = counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
        return home == null ? -1 : home.equals(str(t.ride.to, "city")) ? 1 : 2;
    }

    Map<String, Object> entity(Trip t, Instant now) {
        Ride r = t.ride;
        JsonObject dep = cat.cityOf(r.from);
        JsonObject arr = cat.cityOf(r.to);
        boolean train = r.type == 1;
        String status = statusText(t, now);
        String arrReal = t.arrivedAt != null ? LocalDateTime.ofInstant(t.arrivedAt, r.arrZone).format(Catalog.DATE_TIME)
                : t.arrived(now) ? r.arr.format(Catalog.DATE_TIME) : null;
        List<Object> banner = new ArrayList<>();
        if ("499".equals(t.status) || "500".equals(t.status)) {
            banner.add(obj("type", train ? "train_stop" : "flight_canceled", "title", status,
                    "text", r.number + (train ? " 次列车当日停运" : " 航班当日取消") + "，请办理改签或退票"));
        }
        return obj("tripId", t.id, "tripType", r.type, "tripName", r.number + " " + str(dep, "name") + "-" + str(arr, "name"),
                "tripStatus", t.status,
                "depDateTime", r.dep.format(Catalog.DATE_TIME), "arrDateTime", r.arr.format(Catalog.DATE_TIME),
                "depTimestamp", t.depAt().getEpochSecond(),
                "depReadyDateTime", r.dep.format(Catalog.DATE_TIME), "arrReadyDateTime", r.arr.format(Catalog.DATE_TIME),
                "depRealDateTime", t.departed(now) ? r.dep.format(Catalog.DATE_TIME) : null, "arrRealDateTime", arrReal,
                "depStationName", str(r.from, "nameCn"), "arrStationName", str(r.to, "nameCn"),
                "depLocation", str(dep, "name"), "depLocationEn", str(dep, "nameEn"),
                "arrLocation", str(arr, "name"), "arrLocationEn", str(arr, "nameEn"),
                train ? "trainNo" : "flightNo", r.number, "depTerm", r.depTerm, "arrTerm", r.arrTerm,
                train ? "trainStatus" : "flightStatus", status, "flightCalcStatus", train ? null : status,
                "depStationCode", str(r.from, "code"), "arrStationCode", str(r.to, "code"),
                "depLocationKey", str(dep, "key"), "arrLocationKey", str(arr, "key"),
                "depCountryCode", str(dep, "country"), "arrCountryCode", str(arr, "country"),
                "arrMcc", arr(cat.country(str(arr, "country")), "mcc").toString(),
                "depZone", Catalog.offset(r.dep, r.depZone), "arrZone", Catalog.offset(r.arr, r.arrZone),
                "checkIn", t.checkIn, "duration", r.minutes(), "terStationName", r.terminus,
                "airlineCopName", train ? null : r.operator,
                "depProvince", str(dep, "province"), "arrProvince", str(arr, "province"),
                "depLat", r.from.get("lat"), "depLng", r.from.get("lng"), "arrLat", r.to.get("lat"), "arrLng", r.to.get("lng"),
                "arrIsResident", arrIsResident(t), "bannerTips", gson.toJson(banner), "passengerInfo", t.passengerInfo);
    }

    // ---- the trip page: which cards, from the trip's data

    List<Map<String, Object>> cards(Trip t, Instant now) {
        Ride r = t.ride;
        JsonObject depCity = cat.cityOf(r.from);
        JsonObject arrCity = cat.cityOf(r.to);
        String city = str(arrCity, "name");
        String country = str(arrCity, "country");
        boolean abroad = !HOME.equals(country);
        boolean departed = t.departed(now);
        boolean arrived = t.arrived(now);
        Map<Integer, Boolean> chosen = new LinkedHashMap<>();
        chosen.put(r.type == 1 ? 1 : 2, !arrived);
        if (!t.cancelled()) {
            if (!departed) {
                chosen.put(12, false);
                if (r.dep.getHour() < 9) {
                    chosen.put(13, false);
                }
            }
            if (services.weatherOf(city) != null) {
                chosen.put(3, false);
            }
            if (!Objects.equals(cat.currency(str(depCity, "country")), cat.currency(country))) {
                chosen.put(4, arrived);
            }
            if (abroad && services.sim(country) != null) {
                chosen.put(5, false);
            }
            if (services.busCard(city) != null) {
                chosen.put(6, arrived);
            }
            if (abroad && services.embassy(country, city) != null) {
                chosen.put(9, false);
            }
            if (services.guide(country, city) != null) {
                chosen.put(10, false);
            }
            if (abroad && arr(cat.recommend, "apps").size() > 0) {
                chosen.put(11, false);
            }
            if (!services.featured(city).isEmpty()) {
                chosen.put(15, false);
            }
            if (services.tips(country) != null) {
                chosen.put(16, false);
            }
            if (services.region(city) != null) {
                chosen.put(17, false);
                chosen.put(18, false);
            }
            if (!departed && r.minutes() >= 120 && !Boolean.FALSE.equals(devices.get(t.device).offlineSwitch)) {
                chosen.put(19, false);
            }
            if (!departed && !services.todo(country).isEmpty()) {
                chosen.put(20, false);
            }
            // the survey until the user closed (2) or submitted (3) it (score/action/upload)
            if (t.score == null || t.score == 1) {
                chosen.put(21, false);
            }
        }
        List<Map<String, Object>> cards = new ArrayList<>();
        chosen.forEach((id, fypShow) -> cards.add(obj("id", id, "title", TITLES.get(id), "fypShow", fypShow, "position", cards.size())));
        return cards;
    }

    private Map<String, Object> listBean(Trip t, Instant now) {
        List<Object> fyp = cards(t, now).stream().filter(c -> (Boolean) c.get("fypShow")).map(c -> c.get("id")).collect(Collectors.toList());
        return obj("fypShowCards", fyp, "tripInfo", entity(t, now));
    }

    Reply detail(Req q) {
        Instant now = Instant.now();
        Trip t = trip(device(q), q.required("tripId"));
        if (t.ended(now)) {
            return Reply.fail(1003, "trip ended");
        }
        return Reply.ok(obj("tripInfo", entity(t, now), "cards", cards(t, now)));
    }

    // ---- lists

    /** Trips not ended yet, by departure. */
    Reply list(Req q) {
        Instant now = Instant.now();
        return Reply.ok(pending(device(q), now).stream().map(t -> listBean(t, now)).collect(Collectors.toList()));
    }

    /** The next two trips, as the app compares them with its first two rows. */
    Reply latest(Req q) {
        Instant now = Instant.now();
        return Reply.ok(pending(device(q), now).stream().limit(2).map(t -> listBean(t, now)).collect(Collectors.toList()));
    }

    /** Ended trips, latest departure first, a page at a time from the cursor (the next page's first trip). */
    Reply history(Req q) {
        Instant now = Instant.now();
        List<Trip> ended = device(q).trips.values().stream().filter(t -> t.ended(now))
                .sorted(BY_DEPARTURE.reversed()).collect(Collectors.toList());
        long cursor = q.longValue("nextDepTimestamp", 0);
        String cursorId = q.str("nextTripId");
        int start = 0;
        while (cursor > 0 && start < ended.size()) {
            Trip t = ended.get(start);
            long ts = t.depAt().getEpochSecond();
            if (ts < cursor || (ts == cursor && (cursorId.isEmpty() || t.id.compareTo(cursorId) <= 0))) {
                break;
            }
            start++;
        }
        List<Trip> page = ended.subList(start, Math.min(ended.size(), start + PAGE));
        Trip next = start + PAGE < ended.size() ? ended.get(start + PAGE) : null;
        return Reply.ok(obj("nextDepTimestamp", next == null ? 0 : next.depAt().getEpochSecond(),
                "nextTripId", next == null ? "" : next.id,
                "tripList", page.stream().map(t -> listBean(t, now)).collect(Collectors.toList())));
    }

    // ---- uploads and changes

    /** Stores a trip found on the timetable: 1002/1003 when it has arrived/ended, 1004 (stored) when it does not run. */
    private Reply store(Device device, String sha, Ride ride, Req q) {
        if (ride == null) {
            throw new Fail(1001, "no such trip on the timetable");
        }
        Instant now = Instant.now();
        Trip t = device.trips.values().stream().filter(o -> o.same(ride)).findFirst().orElse(null);
        if (t == null) {
            t = new Trip(null, sha);
            t.ride = ride;
        }
        if (t.ended(now)) {
            return Reply.fail(1003, "trip ended");
        }
        if (t.arrived(now)) {
            return Reply.fail(1002, "trip arrived");
        }
        t.id = t.id == null ? String.valueOf(++lastId) : t.id;
        t.status = ride.cancelled ? (ride.type == 1 ? "499" : "500") : "0";
        t.passengerInfo = blank(q.get("passengerInfo")) ? t.passengerInfo : q.get("passengerInfo");
        t.orderNo = blank(q.get("orderNo")) ? t.orderNo : q.get("orderNo");
        t.checkIn = blank(q.get("checkIn")) ? t.checkIn : q.get("checkIn");
        device.trips.put(t.id, t);
        trips.put(t.id, t);
        Map<String, Object> entity = entity(t, now);
        return ride.cancelled ? new Reply(1004, "trip cancelled", entity) : Reply.ok(entity);
    }

    /** A trip added by hand: number, station or airport codes and the departure date. */
    Reply manualUpload(Req q) {
        Ride ride = cat.ride(q.tripType(), q.required("tripNo"), q.get("departCode"), q.get("arriveCode"),
                null, null, Catalog.date(q.required("departDate")));
        return store(device(q), q.str("imeiSHA2"), ride, q);
    }

    /** A ticket read from an SMS: station names (or cities), number and departure date. */
    Reply autoUpload(Req q) {
        Ride ride = cat.ride(q.tripType(), q.required("tripNo"), q.get("departStation"), q.get("arriveStation"),
                cityName(q.get("depCity")), cityName(q.get("arrCity")), Catalog.date(q.required("departDate")));
        return store(device(q), q.str("imeiSHA2"), ride, q);
    }

    private String cityName(String city) {
        JsonObject row = cat.city(city);
        return row == null ? city : str(row, "name");
    }

    /** A rebooked ticket: the device's trip with that order number becomes "480" (changed). */
    Reply change(Req q) {
        int type = q.tripType();
        String orderNo = q.required("newOrderNo");
        Instant now = Instant.now();
        for (Trip t : pending(device(q), now)) {
            if (t.ride.type == type && orderNo.equalsIgnoreCase(t.orderNo) && !"480".equals(t.status) && !t.cancelled()) {
                t.status = "480";
                return Reply.ok(obj("changeTripId", t.id));
            }
        }
        throw new Fail(1001, "no trip with order " + orderNo);
    }

    /** A refunded ticket: the device's trip with that number and date becomes "490" (withdrawn). */
    Reply cancel(Req q) {
        int type = q.tripType();
        String number = q.required("tripNo");
        String date = Catalog.date(q.required("departDate")).format(Catalog.DATE);
        for (Trip t : pending(device(q), Instant.now())) {
            if (t.ride.type == type && number.equalsIgnoreCase(t.ride.number) && date.equals(t.ride.dep.format(Catalog.DATE))
                    && !"490".equals(t.status)) {
                t.status = "490";
                return Reply.ok(obj("cancelTripId", t.id));
            }
        }
        throw new Fail(1001, "no trip " + number + " on " + date);
    }

    Reply delete(Req q) {
        remove(trip(device(q), q.required("tripId")));
        return Reply.ok(obj());
    }

    /** Deletes up to a page of the device's trips; nextTripId names what is left. */
    Reply deleteScan(Req q) {
        Device device = device(q);
        List<Trip> all = new ArrayList<>(device.trips.values());
        all.subList(0, Math.min(PAGE, all.size())).forEach(this::remove);
        return Reply.ok(obj("nextTripId", device.trips.isEmpty() ? "" : device.trips.keySet().iterator().next()));
    }

    Reply event(Req q) {
        Trip t = trip(device(q), q.required("tripId"));
        Instant now = Instant.now();
        if (t.ended(now)) {
            return Reply.fail(1003, "trip ended");
        }
        switch (q.required("eventType")) {
            case "ARRIVE":
                t.arrivedAt = t.arrivedAt == null ? now : t.arrivedAt;
                break;
            case "END":
                t.endReported = true;
                break;
            case "LEAVE":
                break;
            default:
                throw new Fail(400, "unknown eventType");
        }
        return Reply.ok(obj());
    }

    /** Moves a train trip's arrival to a later stop; a device trip that becomes its twin is deleted. */
    Reply updateDestination(Req q) {
        Device device = device(q);
        Trip t = trip(device, q.required("tripId"));
        Ride ride = t.ride.type != 1 ? null : cat.trainRide(t.ride.number, str(t.ride.from, "code"), q.required("arriveCode"),
                null, null, t.ride.dep.toLocalDate());
        if (ride == null) {
            throw new Fail(400, "not a later stop of " + t.ride.number);
        }
        Trip twin = devices.get(t.device).trips.values().stream().filter(o -> o != t && o.same(ride)).findFirst().orElse(null);
        t.ride = ride;
        if (twin != null) {
            remove(twin);
        }
        return Reply.ok(obj("deleteTripId", twin == null ? "" : twin.id));
    }

    Reply score(Req q) {
        trip(device(q), q.required("tripId")).score = q.integer("action");
        return Reply.ok(obj());
    }

    /** The trip's survey page (card 21), on the host the request came to. */
    Reply surveyUrl(Req q) {
        trip(device(q), q.required("tripId"));
        return Reply.ok(obj("scoreUrl", "http://" + q.host + "/score/page"));
    }

    // ---- settings and device ids

    Reply settingsSet(Req q) {
        Device device = device(q);
        device.residentSwitch = q.get("residentSwitch") == null ? device.residentSwitch : Boolean.valueOf(q.get("residentSwitch"));
        device.offlineSwitch = q.get("offlineSwitch") == null ? device.offlineSwitch : Boolean.valueOf(q.get("offlineSwitch"));
        return Reply.ok(obj());
    }

    Reply settingsGet(Req q) {
        Device device = device(q);
        return Reply.ok(obj("settings", obj("residentSwitch", device.residentSwitch, "offlineSwitch", device.offlineSwitch)));
    }

    Reply deviceId(Req q) {
        device(q);
        return Reply.ok(obj());
    }

    // ---- covid

    /** The device's trips from the last 14 days on; those on a listed risk train or flight are flagged. */
    Reply virus(Req q) {
        Instant now = Instant.now();
        Set<String> risky = new LinkedHashSet<>();
        arr(cat.covid, "riskTrips").forEach(e -> risky.add(e.getAsString().toUpperCase()));
        List<Object> normal = new ArrayList<>();
        List<Object> virus = new ArrayList<>();
        for (Trip t : device(q).trips.values().stream().sorted(BY_DEPARTURE.reversed()).collect(Collectors.toList())) {
            if (t.depAt().isAfter(now.minus(Duration.ofDays(14)))) {
                Map<String, Object> info = entity(t, now);
                boolean hit = risky.contains(t.ride.number.toUpperCase());
                info.put("hasCovid19", hit);
                (hit ? virus : normal).add(obj("tripInfo", info));
            }
        }
        return Reply.ok(obj("normalTripList", normal, "virusTripList", virus, "virusSearchBtn", cat.covid.get("searchBtn"),
                "gtgjActions", cat.covid.get("gtgjActions"), "hbgjActions", cat.covid.get("hbgjActions"),
                "updateTime", LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(Catalog.DATE_TIME)));
    }

    /** Banner buttons for both tabs, to phones of the home region (the request carries no device). */
    Reply banner(Req q) {
        boolean home = HOME.equalsIgnoreCase(q.str("region"));
        JsonObject banner = cat.covid.getAsJsonObject("banner");
        return Reply.ok(obj("unfinishedTabBanner", home ? obj("buttons", banner.get("unfinished")) : null,
                "historyTabBanner", home ? obj("buttons", banner.get("history")) : null));
    }

    // ---- footprint

    private void visit(Device device, String tripNo, String depCity, String arrCity, String depDate) {
        Visit v = new Visit();
        v.tripNo = tripNo;
        v.depCity = cityName(depCity);
        v.arrCity = cityName(arrCity);
        v.depDate = depDate;
        device.visits.put(v.key(), v);
    }

    /** Calendar trips: a JSON array of {tripNo, depStation, arrStation, depCity, arrCity, depDate, ...}. */
    Reply syncCalendar(Req q) {
        Device device = device(q);
        JsonElement data;
        try {
            data = JsonParser.parseString(q.required("jsonData"));
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null || !data.isJsonArray()) {
            throw new Fail(400, "jsonData is not a JSON array");
        }
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            String depCity = blank(str(row, "depCity")) ? str(cat.cityOf(cat.station(str(row, "depStation"))), "name") : str(row, "depCity");
            String arrCity = blank(str(row, "arrCity")) ? str(cat.cityOf(cat.station(str(row, "arrStation"))), "name") : str(row, "arrCity");
            if (!blank(arrCity)) {
                visit(device, str(row, "tripNo"), depCity, arrCity, str(row, "depDate"));
            }
        }
        return Reply.ok(obj());
    }

    /** Copies the device's trips (not refunded ones) into its footprint. */
    Reply syncSmartTrip(Req q) {
        Device device = device(q);
        for (Trip t : device.trips.values()) {
            if (!t.cancelled()) {
                visit(device, t.ride.number, str(t.ride.from, "city"), str(t.ride.to, "city"), t.ride.dep.format(Catalog.DATE));
            }
        }
        return Reply.ok(obj());
    }

    /** Deletes up to a page of visits; nextCity/nextCountry name what is left. */
    Reply footprintDeleteScan(Req q) {
        Device device = device(q);
        List<String> keys = new ArrayList<>(device.visits.keySet());
        keys.subList(0, Math.min(PAGE, keys.size())).forEach(device.visits::remove);
        Visit next = device.visits.isEmpty() ? null : device.visits.values().iterator().next();
        JsonObject city = next == null ? null : cat.city(next.arrCity);
        return Reply.ok(obj("nextCity", next == null ? "" : next.arrCity,
                "nextCountry", next == null ? "" : city == null ? "" : str(city, "country")));
    }

    Reply firstTripTime(Req q) {
        long first = device(q).trips.values().stream().mapToLong(t -> t.depAt().getEpochSecond()).min().orElse(0);
        return Reply.ok(obj("firstTripTimestamp", first));
    }

    Reply footprintConfig(Req q) {
        device(q);
        return Reply.ok(cat.services.get("footprint"));
    }

    private static long km(JsonObject a, JsonObject b) {
        double lat1 = Math.toRadians(a.get("lat").getAsDouble()), lat2 = Math.toRadians(b.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)));
    }

    /** Cities, countries and provinces visited, the farthest city from home (the most frequent departure), and the share of users with fewer trips. */
    Reply overview(Req q) {
        Device device = device(q);
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        Map<String, Integer> departures = new LinkedHashMap<>();
        for (Visit v : device.visits.values()) {
            for (String name : new String[]{v.depCity, v.arrCity}) {
                JsonObject city = cat.city(name);
                if (city != null) {
                    cities.putIfAbsent(str(city, "name"), city);
                }
            }
            departures.merge(v.depCity, 1, Integer::sum);
        }
        Set<String> countries = new LinkedHashSet<>();
        Set<String> provinces = new LinkedHashSet<>();
        List<Object> cityList = new ArrayList<>();
        for (JsonObject city : cities.values()) {
            cityList.add(obj("city", str(city, "name"), "lat", city.get("lat"), "lng", city.get("lng")));
            countries.add(str(cat.country(str(city, "country")), "name"));
            if (HOME.equals(str(city, "country"))) {
                provinces.add(str(city, "province"));
            }
        }
        JsonObject home = cat.city(departures.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null));
        JsonObject farthest = home == null ? null
                : cities.values().stream().max(Comparator.comparingLong(c -> km(home, c))).filter(c -> c != home).orElse(null);
        int mine = device.visits.size();
        long users = devices.values().stream().filter(d -> !d.visits.isEmpty()).count();
        long fewer = devices.values().stream().filter(d -> !d.visits.isEmpty() && d.visits.size() < mine).count();
        return Reply.ok(obj("tripNum", mine == 0 ? "" : String.valueOf(mine),
                "abroad", cities.values().stream().anyMatch(c -> !HOME.equals(str(c, "country"))) ? 1 : 0,
                "leadPercent", (users == 0 ? 0 : Math.round(100.0 * fewer / users)) + "%",
                "farthestLocation", farthest == null ? null : obj("city", str(farthest, "name"), "distance", km(home, farthest)),
                "cityList", cityList, "countryList", new ArrayList<>(countries), "provinceList", new ArrayList<>(provinces)));
    }
}
