// Part of the map-service stand-ins (the Amap REST stand-in and the Baidu search stand-ins), which
// stand in for the map providers' route servers: road distance, durations from average speeds and
// fares from distance, shared by both.
package standin.map;

public final class TripMath {

    public static final double ROAD_FACTOR = 1.3;
    public static final double WALK_SPEED = 1.2;          // m/s
    public static final double CYCLE_SPEED = 4.0;         // m/s
    public static final double BUS_SPEED = 18 / 3.6;      // m/s
    public static final double SUBWAY_SPEED = 35 / 3.6;   // m/s
    public static final double CITY_CAR_SPEED = 25 / 3.6; // m/s, first 10 km
    public static final double ROAD_CAR_SPEED = 60 / 3.6; // m/s, beyond
    public static final int WAIT_SECONDS = 300;
    public static final double BUS_STOP_SPACING = 700;
    public static final double SUBWAY_STOP_SPACING = 1800;
    /** From this straight distance on, a subway line is planned. */
    public static final double SUBWAY_FROM = 3000;

    private TripMath() {
    }

    public static double road(double straightMetres) {
        return straightMetres * ROAD_FACTOR;
    }

    public static long carSeconds(double roadMetres) {
        return Math.round(Math.min(roadMetres, 10000) / CITY_CAR_SPEED + Math.max(0, roadMetres - 10000) / ROAD_CAR_SPEED);
    }

    /** Yuan, one decimal: 13 for the first 3 km, then 2.3 a km. */
    public static double taxiFare(double roadMetres) {
        return Math.round((13 + 2.3 * Math.max(0, roadMetres / 1000 - 3)) * 10) / 10.0;
    }

    /** Yuan: 2 up to 10 km, then 1 more each 5 km. */
    public static double busFare(double rideMetres) {
        return 2 + Math.max(0, Math.ceil((rideMetres / 1000 - 10) / 5));
    }

    /** Yuan, by distance bands. */
    public static double subwayFare(double rideMetres) {
        double km = rideMetres / 1000;
        return km <= 6 ? 3 : km <= 12 ? 4 : km <= 22 ? 5 : km <= 32 ? 6 : 6 + Math.ceil((km - 32) / 20);
    }

    public static int stops(double rideMetres, double spacing) {
        return Math.max(0, (int) Math.round(rideMetres / spacing) - 1);
    }

    /** A line number made from the two end points, so that the same trip gets the same line. */
    public static int lineNumber(double lat, double lng) {
        return (int) (Math.abs(lat * 1000 + lng * 1000) % 900) + 1;
    }
}
