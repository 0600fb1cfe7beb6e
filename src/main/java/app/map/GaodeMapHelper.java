/*
 * Builds departure reminders from Gaode web requests that run as a chain of callbacks into
 * onSuccess. startReminder sends three requests: it converts the trip's departure point (tagged
 * "server") and the current location from GPS coordinates, and it searches for the departure
 * station by keyword. When all three have succeeded, resolveCoordinates picks the first search
 * result near the converted departure point as the destination. It then reverse-geocodes the
 * current position to get a city, which the transit and driving route requests need. When both
 * routes arrive, buildAndSendReminder is scheduled, and getReminderItems later turns the stored
 * route results into at most two items sorted by duration. The coordinate fields, both request
 * lists and taxiPrice are instance state shared along this chain, and startReminder resets it.
 */
package app.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import c.d.d.f.location.LocationHandler;
import app.notify.NotificationHelper;
import app.resources.ActionDispatcher;
import app.scheduler.TaskScheduler;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.ReqCallback;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.POI;
import com.autonavi.its.protocol.model.Point;
import com.autonavi.its.protocol.model.ReverseGeo;
import com.autonavi.its.protocol.model.direction.DRoute;
import com.autonavi.its.protocol.model.direction.TRoute;
import com.autonavi.its.protocol.restapi.ReqCoordinateConvert;
import com.autonavi.its.protocol.restapi.ReqDirectionDriving;
import com.autonavi.its.protocol.restapi.ReqDirectionTransit;
import com.autonavi.its.protocol.restapi.ReqKeywordSearch;
import com.autonavi.its.protocol.restapi.ReqReverseGeoCode;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.uidata.DepReminderData;
import com.miui.smarttravel.lib_common.location.LocationData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GaodeMapHelper extends MapReminderHelper implements ReqCallback {

    /**
     * These localized labels are matched by substring against each bus line's type string to tell
     * ordinary buses from subway lines.
     */
    public static final String normalBusLabel = STApp.appContext.getString(R.string.reminder_trans_type_normal_bus);
    public static final String subwayLabel = STApp.appContext.getString(R.string.reminder_trans_type_subway);

    /**
     * Set only by the constructor, which runs once through Holder, so a refused or failed init is
     * not retried while the class stays loaded.
     */
    public static boolean initialized;

    /**
     * Holds the finished transit and driving results of the current round; it is cleared when the
     * reverse geocode succeeds and is read by getReminderItems.
     */
    public final List<BaseRequest> transitRequests = new ArrayList<>();
    /**
     * Collects the two coordinate conversions and the keyword search; it is cleared by each
     * startReminder so the count of three only covers this round.
     */
    public final List<BaseRequest> pendingRequests = new ArrayList<>();
    /**
     * The converted departure point of the trip; the search results are measured against it.
     */
    public Coordinate serverCoordinate;
    /**
     * The converted current location, which is the route origin.
     */
    public Coordinate startCoordinate;
    /**
     * The search result chosen as the route destination.
     */
    public Coordinate endCoordinate;
    /**
     * Taxi fare from the transit route, times 100; it is copied onto the taxi item in
     * getReminderItems and then reset.
     */
    public int taxiPrice = 0;

    private static final class Holder {
        public static final GaodeMapHelper instance = new GaodeMapHelper();
    }

    /**
     * Skips setup entirely when privacy consent is missing, leaving initialized false and
     * isMapSdkReady reporting false.
     */
    private GaodeMapHelper() {
        if (!initialized && NotificationHelper.isPrivacyAgreed()) {
            try {
                RequestManager.initRequestQueue(RequestManager.mContext = STApp.appContext.getApplicationContext());
                RequestManager.setUserKey("lbs.amap.com.normal", "YOUR_AMAP_API_KEY");
                initialized = true;
                NotificationHelper.logInfoMasked("GDMapHelper", "init done", false);
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed("GDMapHelper", "init error", false, e);
            }

        } else {
            NotificationHelper.logWarn("GDMapHelper", "init return " + initialized, false);
        }
    }

    public static GaodeMapHelper getInstance() {
        return Holder.instance;
    }

    @Override
    public DepReminderData.MapPriority getMapPriority() {
        return DepReminderData.MapPriority.GAODE;
    }

    @Override
    public boolean isMapSdkReady() {
        return initialized;
    }

    @Override
    public void startReminder() {
        // Without a known current position there is no route origin, so no request is sent.
        Location lastLocation = LocationHandler.getLastKnownLocation();
        if (LocationData.isEmpty(lastLocation)) {
            NotificationHelper.logWarn("GDMapHelper", "updateReminderDataInner fail, lastLocation is null", false);
            return;
        }
        // Looper.prepare throws if the thread already has a Looper, hence the check before calling
        // it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Cleared so that values from an earlier run cannot pass the null checks in
        // resolveCoordinates and onSuccess.
        serverCoordinate = null;
        startCoordinate = null;
        endCoordinate = null;
        pendingRequests.clear();
        // The "server" tag is how resolveCoordinates tells this result apart from the
        // current-location conversion, which has a null tag.
        requestCoordinateConvert(travel.getDepLng(), travel.getDepLat(), "server");
        requestCoordinateConvert(lastLocation.getLongitude(), lastLocation.getLatitude(), null);
        // The third result that onSuccess waits for before resolveCoordinates runs.
        new ReqKeywordSearch("YOUR_AMAP_API_KEY", travel.getDepStationName(),
                travel.getDepLocation(), 1, 5).doRequest(this);
    }

    @Override
    public void onStart(BaseRequest request) {

    }

    @Override
    public void onSuccess(BaseRequest request) {
        switch (request.getType()) {
            case "ReqKeywordSearch":
            case "ReqCoordinateConvert":
                // The add and the size check happen under one lock, so the third arriving success
                // triggers resolveCoordinates exactly once; if any of the three fails, onFail only
                // logs and the chain stops here.
                synchronized (pendingRequests) {
                    pendingRequests.add(request);
                    if (pendingRequests.size() == 3) {
                        resolveCoordinates();
                    }
                }
                break;
            case "ReqReverseGeoCode":
                ReverseGeo reverseGeo = ((ReqReverseGeoCode) request).getReverseGeo();
                // The transit request needs a city, and both routes need both endpoints, so any
                // missing piece ends the chain.
                if (reverseGeo == null || reverseGeo.getCity() == null || startCoordinate == null || endCoordinate == null) {
                    break;
                }
                // Emptied before the two route requests so that the size-two check below counts
                // only this round's results.
                transitRequests.clear();
                Point start = new Point(startCoordinate.getLongitude(), startCoordinate.getLatitude());
                Point end = new Point(endCoordinate.getLongitude(), endCoordinate.getLatitude());
                String city = reverseGeo.getCity();
                new ReqDirectionTransit("YOUR_AMAP_API_KEY", start, end, city,
                        travel.getDepLocation(), false, -1, false, null, -1, -1).doRequest(this);
                new ReqDirectionDriving("YOUR_AMAP_API_KEY", start, end).doRequest(this);
                break;
            case "ReqDirectionTransit":
            case "ReqDirectionDriving":
                synchronized (transitRequests) {
                    transitRequests.add(request);
                    // The end coordinates are copied into locals before scheduling, so the task
                    // keeps this round's destination even if a new startReminder clears
                    // endCoordinate meanwhile.
                    if (transitRequests.size() == 2 && endCoordinate != null) {
                        double endLng = endCoordinate.getLongitude();
                        double endLat = endCoordinate.getLatitude();
                        TaskScheduler.execute2(() -> buildAndSendReminder(endLng, endLat));
                    }
                }
            default:
                break;

        }
    }

    @Override
    public void onFail(BaseRequest request) {
        // Failures are only logged, and no counter advances, so the waiting step of the chain
        // never completes for this round.
        NotificationHelper.logWarn("GDMapHelper", "onFail() : request type is " + request.getType()
                + " and content is " + request.getResponseContent(), false);
    }

    @Override
    public void onNetError(BaseRequest request) {
        NotificationHelper.logWarn("GDMapHelper", "onNetError() : " + request.getException().toString(), false);
    }

    /**
     * Rounds to six decimal places by formatting and reparsing, e.g. 116.39742851 becomes
     * "116.397429" and then 116.397429, before asking for a conversion from the "gps" system.
     */
    public final void requestCoordinateConvert(double lng, double lat, String tag) {
        DecimalFormat decimalFormat = new DecimalFormat("0.000000");
        double longitude = Double.parseDouble(decimalFormat.format(lng));
        double latitude = Double.parseDouble(decimalFormat.format(lat));
        Coordinate coordinate = new Coordinate(longitude, latitude);
        new ReqCoordinateConvert("YOUR_AMAP_API_KEY", coordinate, "gps").doRequest(this, tag);
    }

    /**
     * Runs once all three requests have succeeded; it fills serverCoordinate and startCoordinate
     * from the conversions, then chooses endCoordinate from the search results.
     */
    public final void resolveCoordinates() {
        for (int i = 0; i < pendingRequests.size(); i++) {
            BaseRequest request = pendingRequests.get(i);
            if ("ReqCoordinateConvert".equals(request.getType())) {
                List<Coordinate> coordinateList = ((ReqCoordinateConvert) request).getConvertedCoodinateList();
                if (coordinateList != null && !coordinateList.isEmpty()) {
                    if ("server".equals(request.getTag())) {
                        serverCoordinate = coordinateList.get(0);
                    } else {
                        startCoordinate = coordinateList.get(0);
                    }
                } else {
                    NotificationHelper.logWarnDetailed("GDMapHelper", "Coordinate list is null" +
                            " or empty ", false, null);
                }
            }
        }
        // Without the converted departure point no search result can be checked for distance, so
        // the chain ends here.
        if (serverCoordinate == null) {
            NotificationHelper.logWarnDetailed("GDMapHelper", "mServerCoordinate == null ? ", false, null);
            return;
        }
        for (int i = 0; i < pendingRequests.size(); i++) {
            BaseRequest request = pendingRequests.get(i);
            if ("ReqKeywordSearch".equals(request.getType())) {
                List<POI> poiList = ((ReqKeywordSearch) request).getPoiList();
                if (poiList != null && !poiList.isEmpty()) {
                    // The radius is 5000 m for flights and 3000 m otherwise, and the first result
                    // in list order inside it wins. For example, with results at 4200 m and then
                    // 2500 m, a non-flight trip skips the first and takes the second, while a
                    // flight takes the first.
                    int MAX_LIMIT = travel != null && travel.isFlight() ? 5000 : 3000;
                    for (POI poi : poiList) {
                        if (poi == null) {
                            continue;
                        }
                        double distanceM = LocationHandler.distanceMeters(poi.getLatitude(), poi.getLongitude(),
                                serverCoordinate.getLatitude(), serverCoordinate.getLongitude());
                        if (distanceM <= MAX_LIMIT) {
                            endCoordinate = new Coordinate(poi.getLongitude(), poi.getLatitude());
                            break;
                        } else {
                            NotificationHelper.logDebugDetailed("GDMapHelper", "distanceM ="
                                    + distanceM + " , " + poi.toString(), true, null);
                        }
                    }
                } else {
                    NotificationHelper.logWarnDetailed("GDMapHelper", "poi list is null or empty ", false, null);
                }
            }
        }
        // The reverse geocode of the current position supplies the city for the transit request
        // sent from onSuccess.
        if (startCoordinate != null && endCoordinate != null) {
            Point point = new Point(startCoordinate.getLongitude(), startCoordinate.getLatitude());
            new ReqReverseGeoCode("YOUR_AMAP_API_KEY", point.getLongitude(), point.getLatitude()).doRequest(this);
        } else {
            NotificationHelper.logWarnDetailed("GDMapHelper", "mSCoordinate == null ? " +
                    (startCoordinate == null) + ", mECoordinate == null ? " + (endCoordinate == null), false, null);
        }
    }

    /**
     * Opens a route plan in the app named by setPackage, with the reminder's departure point as
     * the destination.
     */
    @Override
    public void showReminder(Context context, DepReminderData reminderData) {
        StringBuilder strPreBuilder = new StringBuilder();
        strPreBuilder.append("amapuri://route/plan/?sourceApplication=").append(context.getPackageName())
                .append("&dlat=").append(reminderData.getDepLat())
                .append("&dlon=").append(reminderData.getDepLng());
        String strPre = strPreBuilder.append("&dev=0").append("&t=1").toString();
        Intent intent = new Intent();
        intent.setData(Uri.parse(strPre));
        intent.setPackage("com.autonavi.minimap");
        ActionDispatcher.dispatch(context, intent);
    }

    @Override
    public void showReminderFallback(Context context, DepReminderData reminderData) {
        StringBuilder strPreBuilder = new StringBuilder();
        strPreBuilder.append("amapuri://drive/takeTaxi?sourceApplication=").append(context.getPackageName())
                .append("&dlat=").append(reminderData.getDepLat()).append("&dlon=").append(reminderData.getDepLng())
                .append("&dname=").append(Uri.encode(reminderData.getDepStationName()));
        String strPre = strPreBuilder.toString();
        Intent intent = new Intent();
        intent.setData(Uri.parse(strPre));
        intent.setPackage("com.autonavi.minimap");
        ActionDispatcher.dispatch(context, intent);
    }

    @Override
    public List<DepReminderData.Item> getReminderItems() {
        List<DepReminderData.Item> items = new ArrayList<>();
        if (!transitRequests.isEmpty()) {
            List<DepReminderData.Item> itemList;
            for (BaseRequest request : transitRequests) {
                itemList = new ArrayList<>();
                switch (request.getType()) {
                    case "ReqDirectionTransit":
                        TRoute route = ((ReqDirectionTransit) request).getRoute();
                        itemList = new ArrayList<>();
                        if (route == null) {
                            NotificationHelper.logWarn("GDMapHelper", "transit , route is null", false);
                            break;
                        }
                        // The fare is stored times 100, e.g. a cost of 35.5 becomes 3550; it is
                        // applied to the taxi item after the loop.
                        taxiPrice = (int) (route.getTaxiCost() * 100);
                        List<TRoute.Transit> transitList = route.getTransits();
                        if (transitList == null || transitList.isEmpty()) {
                            NotificationHelper.logWarn("GDMapHelper", "transit is null or empty", false);
                            break;
                        }
                        for (int j = 0; j < transitList.size(); j++) {
                            TRoute.Transit transit = transitList.get(j);
                            List<TRoute.Transit.Segment> segments = transit.getSegments();
                            DepReminderData.Item item = null;
                            // The duration is in seconds and is compared in milliseconds against
                            // 21600000, which is six hours; longer or zero-length options leave
                            // item null, and insertItem ignores null.
                            if (transit.getDuration() != 0L && transit.getDuration() * 1000 <= 21600000) {
                                List<String> allStep = new ArrayList<>();
                                int stopNum = 0;
                                String departureAroundStation = null;
                                String lastArrivalStopName = null;
                                // 1 = bus, 3 = subway, 4 = bus then subway, 5 = subway then bus
                                int labelType = 0;
                                boolean hasRailway = false;
                                for (int k = 0; k < segments.size(); k++) {
                                    TRoute.Transit.Segment.Bus bus = segments.get(k).getBus();
                                    if (bus != null && !bus.isEmpty()) {
                                        List<TRoute.Transit.Segment.Bus.BusLine> busLineList = bus.getBusLines();
                                        for (int m = 0; m < busLineList.size(); m++) {
                                            TRoute.Transit.Segment.Bus.BusLine busLine = busLineList.get(m);
                                            if (TextUtils.isEmpty(departureAroundStation)) {
                                                departureAroundStation = busLine.getDepartureStop().getName();
                                            }
                                            // labelType works as a small state machine. A bus
                                            // first gives 1, and a subway afterwards adds 3 to
                                            // give 4; a subway first gives 3, and a bus afterwards
                                            // gives 5. Once the value is 4 or 5, later lines of
                                            // either kind leave it unchanged.
                                            String type = busLine.getType();
                                            if (!TextUtils.isEmpty(type)) {
                                                int busLabelType = labelType;
                                                if (type.contains(normalBusLabel)) {
                                                    if (labelType < 3) {
                                                        busLabelType = 1;
                                                    } else if (labelType == 3) {
                                                        busLabelType = 5;
                                                    }
                                                }
                                                if (type.contains(subwayLabel) && labelType < 3) {
                                                    labelType = labelType + 3;
                                                } else {
                                                    labelType = busLabelType;
                                                }
                                            }
                                            // Each line counts its intermediate stops plus one for
                                            // its arrival stop.
                                            stopNum += busLine.getViaNum() + 1;
                                            String name = busLine.getName();
                                            int bracket = name.indexOf('(');
                                            name = bracket >= 0 ? name.substring(0, bracket) : name;
                                            allStep.add(name);
                                            TRoute.Transit.Segment.Bus.BusLine.BusStop stop = busLine.getArrivalStop();
                                            if (stop != null && !TextUtils.isEmpty(stop.getName())) {
                                                String arrivalStopName = stop.getName();
                                                // Alternative lines to the same stop are merged into one step
                                                if (arrivalStopName.equals(lastArrivalStopName)) {
                                                    // This takes back the stop count just added and
                                                    // replaces the last two steps with one joined name,
                                                    // e.g. "12" and "15" become "12/15".
                                                    stopNum -= busLine.getViaNum() + 1;
                                                    String virtualName = allStep.get(allStep.size() - 2) + "/" + name;
                                                    allStep.remove(allStep.size() - 1);
                                                    allStep.remove(allStep.size() - 1);
                                                    allStep.add(virtualName);
                                                }
                                                lastArrivalStopName = arrivalStopName;
                                            }
                                        }
                                    }
                                    // A railway leg adds its trip as a step, and its presence
                                    // overrides the bus and subway label below.
                                    TRoute.Transit.Segment.Railway railway = segments.get(k).getRailway();
                                    if (railway != null) {
                                        allStep.add(railway.getTrip());
                                        hasRailway = true;
                                    }
                                }
                                item = new DepReminderData.Item();
                                item.setType(DepReminderData.TransType.BUS);
                                String typeDesc = null;
                                if (hasRailway) {
                                    typeDesc = STApp.appContext.getString(R.string.reminder_list_type_desc_railway);
                                } else {
                                    switch (labelType) {
                                        case 5:
                                            typeDesc = STApp.appContext.getString(R.string.reminder_list_type_desc_subway_bus);
                                            break;
                                        case 4:
                                            typeDesc = STApp.appContext.getString(R.string.reminder_list_type_desc_bus_subway);
                                            break;
                                        case 3:
                                            typeDesc = STApp.appContext.getString(R.string.reminder_list_type_desc_subway);
                                            break;
                                        default:
                                            typeDesc = STApp.appContext.getString(R.string.reminder_list_type_desc_bus);
                                            break;
                                    }
                                }
                                item.setTypeDesc(typeDesc);
                                // Duration is stored in milliseconds and price times 100, matching
                                // the units used for taxiPrice.
                                item.setDuration(transit.getDuration() * 1000);
                                item.setPrice((int) (transit.getCost() * 100));
                                item.setDistance(transit.getDistance());
                                item.setWalkDistance(transit.getWalkingDistance());
                                item.setStopNum(stopNum);
                                item.setStartStation(departureAroundStation);
                                item.setAllStep(allStep);
                            }
                            // insertItem keeps only the two shortest transit options from this
                            // request.
                            insertItem(itemList, item);
                        }
                        break;
                    case "ReqDirectionDriving":
                        DRoute dRoute = ((ReqDirectionDriving) request).getRoute();
                        itemList = new ArrayList<>();
                        if (dRoute == null) {
                            NotificationHelper.logWarn("GDMapHelper", "driving , route is null", false);
                            break;
                        }
                        List<DRoute.Path> paths = dRoute.getPaths();
                        if (paths == null || paths.isEmpty()) {
                            NotificationHelper.logWarn("GDMapHelper", "paths is null or empty", false);
                            break;
                        }
                        // Each driving path becomes a taxi item if it takes under six hours.
                        for (DRoute.Path path : paths) {
                            DepReminderData.Item item = new DepReminderData.Item();
                            item.setType(DepReminderData.TransType.TAXI);
                            item.setTypeDesc(STApp.appContext.getString(R.string.reminder_list_type_taxi));
                            item.setDuration(path.getDuration() * 1000);
                            item.setDistance(path.getDistance());
                            if (item.getDuration() < 21600000) {
                                itemList.add(item);
                            }
                        }
                        // Only the first path in response order survives; the paths are not sorted
                        // by duration here.
                        while (itemList.size() > 1) {
                            itemList.remove(itemList.size() - 1);
                        }
                        break;
                    default:
                        NotificationHelper.logDebug("GDMapHelper", "convert2Items , request type : " + request.getType(), false);
                }
                // Merging through insertItem leaves the two shortest options across transit and
                // driving.
                if (!itemList.isEmpty()) {
                    for (DepReminderData.Item item : itemList) {
                        insertItem(items, item);
                    }
                }
            }
        }
        // Taxi items get their fare only here, after the loop, so the order of the transit and
        // driving results does not matter; taxiPrice is reset once it is used.
        if (!items.isEmpty()) {
            for (DepReminderData.Item item : items) {
                if (DepReminderData.TransType.TAXI.equals(item.getType())) {
                    item.setPrice(taxiPrice);
                    taxiPrice = 0;
                }
            }
        }
        return items;
    }

    // Keeps the list sorted by duration and at most two entries long
    public final void insertItem(List<DepReminderData.Item> itemList, DepReminderData.Item item) {
        // Null input, e.g. a transit option over six hours, is dropped.
        if (item == null) {
            return;
        }
        // Walks back from the end while the new item is shorter, so equal durations go after the
        // existing ones. For example, [10 min, 30 min] plus a 20 min item gives [10, 20, 30], and
        // then the 30 min item is dropped.
        if (!itemList.isEmpty()) {
            int position = itemList.size();
            for (int i = itemList.size() - 1; i >= 0; i--) {
                if (item.getDuration() < itemList.get(i).getDuration()) {
                    position = i;
                } else {
                    break;
                }
            }
            itemList.add(position, item);
            if (itemList.size() > 2) {
                itemList.remove(itemList.size() - 1);
            }
        } else {
            itemList.add(item);
        }
    }
}
