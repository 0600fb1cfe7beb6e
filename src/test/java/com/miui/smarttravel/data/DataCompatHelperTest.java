/*
 * Covers DataCompatHelper's calendar-grant flow. With a trip already filed on the server under the
 * test IMEI, syncClearStatus must clear it and then import travel events from the calendar.
 * CalendarProvider, registered under CalendarContract.AUTHORITY, answers two queries: event ids
 * whose start falls in a time window, and an event's travel_record property. Of the four events, a
 * flight and a train fall in range with records, one has no record and one lies 400 days out. The
 * test waits for two local trips, then checks the server holds CA1501 and G1 but neither G2 nor
 * G79, and that the clear state and loaded preference are set.
 */
package com.miui.smarttravel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.common.DeviceManager;
import app.footprint.util.SPUtils;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * J20: on the calendar grant the trips filed under the device's IMEI are cleared on the backend,
 * then the calendar's travel events of the next year come in as trips.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCompatHelperTest {
    /** The calendar provider: events with a start time, some carrying a travel_record property. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Each row is {event id, start in epoch millis, travel_record JSON or null}; it is static
         * so the test and the provider instance Robolectric creates share it.
         */
        static final List<Object[]> EVENTS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // For the events URI, args[0] and args[1] are the window bounds in millis, with the
            // start inclusive and the end exclusive, and only ids are returned.
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                MatrixCursor events = new MatrixCursor(new String[]{CalendarContract.Events._ID});
                long from = Long.parseLong(args[0]);
                long to = Long.parseLong(args[1]);
                for (Object[] e : EVENTS) {
                    long start = (Long) e[1];
                    if (from <= start && start < to) {
                        events.addRow(new Object[]{e[0]});
                    }
                }
                return events;
            }
            // Any other URI is answered as the property query: args[0] is the event id as text and
            // args[1] the property name, and an event without a record yields an empty cursor.
            MatrixCursor property = new MatrixCursor(new String[]{CalendarContract.ExtendedProperties.VALUE});
            for (Object[] e : EVENTS) {
                if (String.valueOf(e[0]).equals(args[0]) && e[2] != null && "travel_record".equals(args[1])) {
                    property.addRow(new Object[]{e[2]});
                }
            }
            return property;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Before
    public void setUp() throws Exception {
        // Resetting every static flag makes syncClearStatus start from a state where nothing has
        // been cleared, loaded or left in progress.
        DataCompatHelper.calendarLoaded = false;
        DataCompatHelper.garriDorCleared = false;
        DataCompatHelper.footprintCleared = false;
        DataCompatHelper.travelsClearing = false;
        DataCompatHelper.footprintClearing = false;
        // Registered before each test so calendar queries reach this provider, and the shared
        // event list is emptied so no rows carry over.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        CalendarProvider.EVENTS.clear();
    }

    private static long at(String date, String time) {
        // Start times are computed in TripTestEnv.CHINA, so an event's millis match its local date
        // and time there; for example at(date, "08:00") is 00:00 UTC that day.
        return LocalDate.parse(date).atTime(LocalTime.parse(time)).atZone(TripTestEnv.CHINA).toInstant().toEpochMilli();
    }

    @Test
    public void oldTripsClearedThenCalendarTripsImported() throws Exception {
        DeviceManager.setTestIds("860000000000001", "");
        // One date serves the old server trip and both in-range events.
        String date = TripTestEnv.nextDeparture("08:00");
        // a trip the server filed under this IMEI before
        env.uploadTrip(1, "G2", "AOH", "VNP", date);
        assertTrue(env.serverTrips().contains("G2"));

        String flight = new JSONObject().put("type", 3).put("flightNo", "CA1501").put("airlineCopName", "中国国际航空")
                .put("depStationName", "北京首都国际机场").put("arrStation", "上海虹桥国际机场").put("depTerm", "T3")
                .put("depDate", date).put("depTime", "08:00").put("arrDate", date).put("arrTime", "10:15")
                .put("depLocation", "北京").put("arrLocation", "上海").put("passengers", new JSONArray().put("张三")).toString();
        String train = new JSONObject().put("type", 4).put("trainNo", "G1").put("depStation", "北京南").put("arrStation", "上海虹桥")
                .put("depDate", date).put("depTime", "09:00").put("arrDate", date).put("arrTime", "13:28")
                .put("depLocation", "北京").put("arrLocation", "上海")
                .put("passengers", new JSONArray().put(new JSONObject().put("passenger", "李四").put("seatNo", "08F"))).toString();
        // 400 days after the date lies past the next year of events that the import takes, so the
        // G79 copy is expected to be left out.
        String later = LocalDate.parse(date).plusDays(400).toString();
        // replace(date, later) changes both depDate and arrDate in the record, and the first
        // replace swaps the train number.
        String tooLate = train.replace("\"G1\"", "\"G79\"").replace(date, later);
        CalendarProvider.EVENTS.add(new Object[]{1L, at(date, "08:00"), flight});
        CalendarProvider.EVENTS.add(new Object[]{2L, at(date, "09:00"), train});
        CalendarProvider.EVENTS.add(new Object[]{3L, at(date, "12:00"), null});
        CalendarProvider.EVENTS.add(new Object[]{4L, at(later, "10:00"), tooLate});

        // what the calendar permission grant runs
        DataCompatHelper.syncClearStatus();

        // Exactly two trips: the flight and the in-range train, not the record-less event or the
        // late one.
        TripTestEnv.waitFor("both calendar trips in the trip list", () -> {
            List<TravelEntity> trips = TravelRepository.InstanceHolder.INSTANCE.travelDao.selectAllTravelList();
            return trips != null && trips.size() == 2;
        });
        String onServer = env.serverTrips();
        assertTrue(onServer.contains("CA1501"));
        assertTrue(onServer.contains("\"G1\""));
        // G2's absence shows the trip filed under this IMEI was cleared on the server.
        assertFalse(onServer.contains("G2"));
        assertFalse(onServer.contains("G79"));
        // The clear state and the preference confirm both halves of the flow finished, not just
        // the uploads.
        assertEquals(DataCompatHelper.ClearState.CLEARED, DataCompatHelper.getGarriDorClearState());
        assertTrue(SPUtils.getBoolean("sp_key_is_calendar_data_loaded"));
    }
}
