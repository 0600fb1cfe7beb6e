// Part of the map-service stand-ins (the Amap REST stand-in and the Baidu search stand-ins), which
// stand in for the map providers' servers: their small table of places (stations, airports and city
// centres, in GCJ-02), looked up by name and city or by nearness.
package standin.map;

import java.util.ArrayList;
import java.util.List;

public final class PlaceTable {

    public static final class Place {
        public final String name, type, province, city, district, adcode, citycode;
        public final double lng, lat;

        Place(String name, String type, String province, String city, String district, String adcode, String citycode,
              double lng, double lat) {
            this.name = name;
            this.type = type;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.citycode = citycode;
            this.lng = lng;
            this.lat = lat;
        }
    }

    private static final String STATION = "交通设施服务;火车站;火车站";
    private static final String AIRPORT = "交通设施服务;机场相关;飞机场";
    private static final String SIGHT = "风景名胜;风景名胜;风景名胜";

    public static final List<Place> PLACES = List.of(
            new Place("北京南站", STATION, "北京市", "北京市", "丰台区", "110106", "010", 116.378517, 39.865246),
            new Place("北京西站", STATION, "北京市", "北京市", "丰台区", "110106", "010", 116.321592, 39.894512),
            new Place("北京站", STATION, "北京市", "北京市", "东城区", "110101", "010", 116.427287, 39.902778),
            new Place("北京首都国际机场", AIRPORT, "北京市", "北京市", "顺义区", "110113", "010", 116.603039, 40.080525),
            new Place("北京大兴国际机场", AIRPORT, "北京市", "北京市", "大兴区", "110115", "010", 116.410829, 39.509588),
            new Place("天安门", SIGHT, "北京市", "北京市", "东城区", "110101", "010", 116.397455, 39.909187),
            new Place("上海虹桥站", STATION, "上海市", "上海市", "闵行区", "310112", "021", 121.320205, 31.193935),
            new Place("上海站", STATION, "上海市", "上海市", "静安区", "310106", "021", 121.455708, 31.249574),
            new Place("上海浦东国际机场", AIRPORT, "上海市", "上海市", "浦东新区", "310115", "021", 121.805213, 31.144123),
            new Place("人民广场", SIGHT, "上海市", "上海市", "黄浦区", "310101", "021", 121.475164, 31.228816),
            new Place("广州南站", STATION, "广东省", "广州市", "番禺区", "440113", "020", 113.269029, 22.988742),
            new Place("广州白云国际机场", AIRPORT, "广东省", "广州市", "花都区", "440114", "020", 113.307649, 23.392436),
            new Place("广州塔", SIGHT, "广东省", "广州市", "海珠区", "440105", "020", 113.324553, 23.106414),
            new Place("深圳北站", STATION, "广东省", "深圳市", "龙华区", "440309", "0755", 114.029365, 22.609725),
            new Place("杭州东站", STATION, "浙江省", "杭州市", "上城区", "330102", "0571", 120.212600, 30.290851),
            new Place("西湖", SIGHT, "浙江省", "杭州市", "西湖区", "330106", "0571", 120.141376, 30.247089));

    private PlaceTable() {
    }

    /** True when the given city (with or without the trailing 市) names the place's city, or is empty. */
    public static boolean inCity(Place place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        String own = place.city.endsWith("市") ? place.city.substring(0, place.city.length() - 1) : place.city;
        return c.startsWith(own) || place.city.startsWith(c);
    }

    /** Places whose name holds the keyword, or is held by it, in table order. */
    public static List<Place> search(String keyword, String city) {
        List<Place> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        String k = keyword.trim();
        for (Place place : PLACES) {
            if ((place.name.contains(k) || k.contains(place.name)) && inCity(place, city)) {
                result.add(place);
            }
        }
        return result;
    }

    /** The place nearest to a GCJ-02 point, or null when none lies within maxMetres. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = maxMetres;
        for (Place place : PLACES) {
            double d = GeoMath.distance(lat, lng, place.lat, place.lng);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }
}
