/*
 * Turns a reverse-geocoding JSON response into an address model. The model holds administrative
 * names, a formatted description, nested street number, building, neighborhood and business-area
 * objects, and lists of POIs, roads, crossings and AOIs. ReverseGeo.parser reads the "regeocode"
 * object and delegates each nested part to the matching static parser, adding list items through
 * private add methods, so instances are filled only by parsing. The nested classes share one
 * pattern: public fields, getters, private setters, a toString for logging, and a static parser
 * that splits a "longitude,latitude" location string when one is present.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 逆地址编码信息 逆地址编码是将地图上的一个电子地图坐标点解析成结构化的地址描述（用文字来描述地理位置信息）
 */
public class ReverseGeo {
	public String mCountry;
	public String mProvince;
	public String mCity;
	public String mDistrict;
	public String mCityCode;
	public String mTownship;
	public String mSeaArea;
	public NeighborHood mNeighborHood;
	public Building mBuilding;
	public String mDesc;
	/**
	 * The four lists start as empty ArrayLists and parser only appends to them. mBusinessAreas, by
	 * contrast, is assigned whatever BusinessArea.parserArray returns, which is null for a missing
	 * or empty array.
	 */
	public List<POI> mPoiList = new ArrayList<POI>();
	public List<Cross> mCrossList = new ArrayList<Cross>();
	public List<Road> mRoadList = new ArrayList<Road>();
	public List<AOI> mAOIList = new ArrayList<AOI>();
	public StreetNumber mStreetNumber;
	public List<BusinessArea> mBusinessAreas;

	/**
	 * 获取城市名称 直辖市的城镇级别的city显示为直辖市名称如：北京市来表示
	 * 
	 * @return
	 */
	public String getCity() {
		return mCity;
	}

	/**
	 * 获取国家
	 * 
	 * @return
	 */
	public String getCountry() {
		return mCountry;
	}

	/**
	 * 获取描述 <br>
	 * 可能对应点的地址可能不能到具体的门牌号一级<br>
	 * 或者其他原因没有查询到合适的description
	 * 
	 * @return
	 */
	public String getDesc() {
		return mDesc;
	}

	/**
	 * 获取区的级别
	 * 
	 * @return
	 */
	public String getDistrict() {
		return mDistrict;
	}

	/**
	 * 获取路口
	 * 
	 * @return
	 */
	public List<Cross> getCrossList() {
		return mCrossList;
	}

	/**
	 * 获取道路的列表
	 * 
	 * @return
	 */
	public List<Road> getRoadList() {
		return mRoadList;
	}

	/**
	 * 获取POI的列表
	 * 
	 * @return
	 */
	public List<POI> getPoiList() {
		return mPoiList;
	}

	/**
	 * 获取AOI 列表
	 * 
	 * @return
	 */
	public List<AOI> getAOIList() {
		return mAOIList;
	}

	/**
	 * 获取省份
	 * 
	 * @return
	 */
	public String getProvince() {
		return mProvince;
	}

	/**
	 * Address结构的城市城市编码
	 * 
	 * @return
	 */
	public String getCityCode() {
		return mCityCode;
	}

	/**
	 * 获取乡镇街道信息
	 * 
	 * @return
	 */
	public String getTownship() {
		return mTownship;
	}

	/**
	 * 获取门牌号的信息
	 * 
	 * @return
	 */
	public StreetNumber getStreetNumber() {
		return mStreetNumber;
	}

	/**
	 * 当地址位于海域时，此项返回信息。
	 * 
	 * @return
	 */
	public String getSeaArea() {
		return mSeaArea;
	}

	/**
	 * 获取社区信息
	 * 
	 * @return
	 */
	public NeighborHood getNeighborHood() {
		return mNeighborHood;
	}

	/**
	 * 获取建筑信息
	 * 
	 * @return
	 */
	public Building getBuilding() {
		return mBuilding;
	}

	/**
	 * 获取商圈的信息
	 * 
	 * @return
	 */
	public List<BusinessArea> getBusinessAreas() {
		return mBusinessAreas;
	}

	@Override
	public String toString() {
		// Prints only country, province, city, district, description and the four lists. City
		// code, township, sea area and the nested single objects are left out.
		StringBuffer buf = new StringBuffer();
		buf.append("[ReverseGeo :");
		buf.append(StringUtils.createBuilder(" country: ").append(getCountry()).toString());
		buf.append(" provice:" + getProvince());
		buf.append(" city:" + getCity());
		buf.append(" district:" + getDistrict());
		buf.append(" desc:" + getDesc());
		buf.append(" poi list:" + getPoiList());
		buf.append("\n cross list:" + getCrossList());
		buf.append("\n road list:" + getRoadList());
		buf.append("\n AOI list:" + getAOIList());
		buf.append(" ]");
		return buf.toString();
	}

	private void addAOI(AOI aoi) {
		this.mAOIList.add(aoi);
	}

	private void addCross(Cross cross) {
		this.mCrossList.add(cross);
	}

	private void addPoi(POI poi) {
		this.mPoiList.add(poi);
	}

	private void addRoad(Road road) {
		this.mRoadList.add(road);
	}

	/**
	 * Delegates to Util.filterEmpty. parser applies it to most address strings, but not to
	 * country, province or the formatted address.
	 */
	public static String filterEmpty(String value) {
		return Util.filterEmpty(value);
	}

	/**
	 * 判断是否是直辖市
	 * 
	 * @param value
	 * @return
	 */
	static public boolean isMunicipality(String value) {
		// Exact match against four fixed city names. parser uses it to fill a blank city from the
		// province.
		return "北京市".equals(value) || "上海市".equals(value) || "天津市".equals(value) || "重庆市".equals(value);
	}

	/**
	 * o must not be null. A response without a "regeocode" object returns a ReverseGeo with null
	 * strings and empty lists rather than null, so callers cannot use a null result to detect a
	 * missing answer.
	 */
	static public ReverseGeo parser(JSONObject o) {
		JSONObject regeocode = o.optJSONObject("regeocode");
		ReverseGeo geo = new ReverseGeo();
		if (regeocode == null) {
			return geo;
		}

		geo.setDesc(regeocode.optString("formatted_address"));

		JSONObject addressComponent = regeocode.optJSONObject("addressComponent");
		if (addressComponent != null) {
			geo.setCountry(addressComponent.optString("country"));
			geo.setProvince(addressComponent.optString("province"));
			// When the filtered city is null or empty and the province is accepted by
			// isMunicipality, the province doubles as the city; e.g. city "" with province "北京市"
			// gives city "北京市". For any other province the city stays null.
			if (!TextUtils.isEmpty(filterEmpty(addressComponent.optString("city")))) {
				geo.setCity(filterEmpty(addressComponent.optString("city")));
			} else {
				if (ReverseGeo.isMunicipality(geo.getProvince())) {
					geo.setCity(geo.getProvince());
				}
			}
			// District, city code, township and sea area hold whatever Util.filterEmpty returns
			// for the raw optString value.
			geo.setDistrict(filterEmpty(addressComponent.optString("district")));
			geo.setCityCode(filterEmpty(addressComponent.optString("citycode")));
			geo.setTownship(filterEmpty(addressComponent.optString("township")));
			geo.setSeaArea(filterEmpty(addressComponent.optString("seaArea")));
			// Each nested parser returns null for a missing or non-object key, leaving the
			// matching field null.
			geo.setNeighborHood(NeighborHood.parser(addressComponent.optJSONObject("neighborhood")));
			geo.setBuilding(Building.parser(addressComponent.optJSONObject("building")));
			geo.setStreetNumber(StreetNumber.parser(addressComponent.optJSONObject("streetNumber")));
			geo.setBusinessAreas(BusinessArea.parserArray(addressComponent.optJSONArray("businessAreas")));
		}

		// Each array element is passed to its parser through optJSONObject, and the result is
		// added as returned. Each list therefore gets one entry per array element, in array order.
		JSONArray poiArray = regeocode.optJSONArray("pois");
		if (poiArray != null) {
			int count = poiArray.length();
			for (int i = 0; i < count; i++) {
				POI poi = POI.parser(poiArray.optJSONObject(i));
				geo.addPoi(poi);
			}
		}

		JSONArray roadArray = regeocode.optJSONArray("roads");
		if (roadArray != null) {
			int count = roadArray.length();
			for (int i = 0; i < count; i++) {
				Road road = Road.parser(roadArray.optJSONObject(i));
				geo.addRoad(road);
			}
		}

		// The JSON key for crossings is "roadinters", and each entry goes through Cross.parserRest
		// rather than a plain parser.
		JSONArray crossArray = regeocode.optJSONArray("roadinters");
		if (crossArray != null) {
			int count = crossArray.length();
			for (int i = 0; i < count; i++) {
				Cross cross = Cross.parserRest(crossArray.optJSONObject(i));
				geo.addCross(cross);
			}
		}

		// AOIs are parsed one by one here instead of through AOI.parserArray, so an empty array
		// leaves an empty list rather than null.
		JSONArray aoiArray = regeocode.optJSONArray("aois");
		if (aoiArray != null) {
			int count = aoiArray.length();
			for (int i = 0; i < count; i++) {
				AOI aoi = AOI.parser(aoiArray.optJSONObject(i));
				geo.addAOI(aoi);
			}
		}
		return geo;
	}

	private void setBuilding(Building building) {
		this.mBuilding = building;
	}

	private void setBusinessAreas(List<BusinessArea> businessAreas) {
		this.mBusinessAreas = businessAreas;
	}

	private void setCity(String city) {
		this.mCity = city;
	}

	private void setCityCode(String cityCode) {
		this.mCityCode = cityCode;
	}

	private void setCountry(String country) {
		this.mCountry = country;
	}

	private void setDesc(String desc) {
		this.mDesc = desc;
	}

	private void setDistrict(String district) {
		this.mDistrict = district;
	}

	private void setNeighborHood(NeighborHood neighborHood) {
		this.mNeighborHood = neighborHood;
	}

	private void setProvince(String province) {
		this.mProvince = province;
	}

	private void setSeaArea(String seaArea) {
		this.mSeaArea = seaArea;
	}

	private void setStreetNumber(StreetNumber streetNumber) {
		this.mStreetNumber = streetNumber;
	}

	private void setTownship(String township) {
		this.mTownship = township;
	}

	/**
	 * AOI 信息
	 */
	static public final class AOI {
		public String mName;
		public String mId;
		public String mAdcode;
		/**
		 * Longitude and latitude stay 0.0 when the location string is empty.
		 */
		public double mLongitude;
		public double mLatitude;
		public double mArea;

		/**
		 * 获取AOI 的地址<br>
		 * 一般指数据ID
		 * 
		 * @return
		 */
		public String getAdcode() {
			return mAdcode;
		}

		/**
		 * 获取AOI 所在面积
		 * 
		 * @return
		 */
		public double getArea() {
			return mArea;
		}

		/**
		 * 获取名称
		 * 
		 * @return
		 */
		public String getName() {
			return mName;
		}

		/**
		 * 获取AOI 的ID
		 * 
		 * @return
		 */
		public String getId() {
			return mId;
		}

		/**
		 * 获取经度
		 * 
		 * @return
		 */
		public double getLongitude() {
			return mLongitude;
		}

		/**
		 * 获取纬度
		 * 
		 * @return
		 */
		public double getLatitude() {
			return mLatitude;
		}

		@Override
		public String toString() {
			// AOI prints in a multi-line form with each field on its own indented line. The other
			// nested classes print on a single line.
			StringBuffer buf = new StringBuffer();
			buf.append("\n[AOI :");
			buf.append(StringUtils.createBuilder("\n   name: ").append(getName()).toString());
			buf.append("\n   id:" + getId());
			buf.append("\n   longitude:" + getLongitude());
			buf.append("\n   latitude:" + getLatitude());
			buf.append("\n   adcode:" + getAdcode());
			buf.append("\n   area:" + getArea());
			buf.append("\n]");
			return buf.toString();
		}

		static public AOI parser(JSONObject o) {
			// o must not be null, since optString is called on it directly.
			AOI aoi = new AOI();
			String str = o.optString("location");
			// location is read as "longitude,latitude": "116.40,39.90" splits into array[0] =
			// "116.40" for longitude and array[1] = "39.90" for latitude. A value without a comma,
			// or with a non-numeric part, throws from the array access or from Double.parseDouble.
			if (!Util.isEmpty(str)) {
				String[] array = str.split(",");
				aoi.setLongitude(Double.parseDouble(array[0]));
				aoi.setLatitude(Double.parseDouble(array[1]));
			}
			aoi.setName(o.optString("name"));
			aoi.setId(o.optString("id"));
			aoi.setAdcode(o.optString("adcode"));
			// optDouble yields NaN when "area" is missing or not numeric.
			aoi.setArea(o.optDouble("area"));
			return aoi;
		}

		static public List<AOI> parserArray(JSONArray array) {
			// Returns null for a null or empty array; otherwise it returns one AOI per element, in
			// array order.
			if (array == null || array.length() == 0) {
				return null;
			}
			List<AOI> list = new ArrayList<ReverseGeo.AOI>();
			int count = array.length();
			for (int i = 0; i < count; i++) {
				AOI aoi = parser(array.optJSONObject(i));
				list.add(aoi);
			}
			return list;
		}

		private void setAdcode(String adcode) {
			this.mAdcode = adcode;
		}

		private void setArea(double area) {
			this.mArea = area;
		}

		private void setId(String id) {
			this.mId = id;
		}

		private void setLatitude(double latitude) {
			this.mLatitude = latitude;
		}

		private void setLongitude(double longitude) {
			this.mLongitude = longitude;
		}

		private void setName(String name) {
			this.mName = name;
		}
	}

	/**
	 * 商圈信息
	 */
	static public final class BusinessArea {
		public String mName;
		public double mLongitude;
		public double mLatitude;
		public String mId;

		/**
		 * 获取商圈Id
		 * 
		 * @return
		 */
		public String getId() {
			return mId;
		}

		/**
		 * 获取商圈的纬度
		 * 
		 * @return
		 */
		public double getLatitude() {
			return mLatitude;
		}

		/**
		 * 获取商圈经度
		 * 
		 * @return
		 */
		public double getLongitude() {
			return mLongitude;
		}

		/**
		 * 获取商圈名称
		 * 
		 * @return
		 */
		public String getName() {
			return mName;
		}

		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("[BusinessArea :");
			buf.append(StringUtils.createBuilder(" name: ").append(getName()).toString());
			buf.append(" id:" + getId());
			buf.append(" longitude:" + getLongitude());
			buf.append(" latitude:" + getLatitude());
			buf.append(" ]");
			return buf.toString();
		}

		static public BusinessArea parser(JSONObject o) {
			BusinessArea item = new BusinessArea();
			// Reads location the same way as AOI.parser, taking the first comma-separated field as
			// longitude and the second as latitude. The coordinates stay 0.0 when location is
			// empty.
			String str = o.optString("location");
			if (!Util.isEmpty(str)) {
				String[] array = str.split(",");
				item.setLongitude(Double.parseDouble(array[0]));
				item.setLatitude(Double.parseDouble(array[1]));
			}
			item.setName(o.optString("name"));
			item.setId(o.optString("id"));
			return item;
		}

		static public List<BusinessArea> parserArray(JSONArray a) {
			if (a == null || a.length() == 0) {
				return null;
			}
			List<BusinessArea> list = new ArrayList<BusinessArea>();
			int count = a.length();
			for (int i = 0; i < count; i++) {
				// Elements that are not JSON objects are skipped, so the returned list can be
				// shorter than the array. Null or empty input returns null.
				if(a.optJSONObject(i)!=null){
					BusinessArea item = parser(a.optJSONObject(i));
					list.add(item);
				}
			}
			return list;
		}

		private void setId(String id) {
			this.mId = id;
		}

		private void setLatitude(double latitude) {
			this.mLatitude = latitude;
		}

		private void setLongitude(double longitude) {
			this.mLongitude = longitude;
		}

		private void setName(String name) {
			this.mName = name;
		}
	}

	/**
	 * 通过经纬度返回的结构化地址信息(指该道路上一点位置信息)
	 * 
	 */
	static public final class StreetNumber {
		public String mStreet;
		public String mNumber;
		public double mLongitude;
		public double mLatitude;
		public String mDirection;
		public double mDistance;

		/**
		 * 获取经纬度坐标到该门牌号的的方位（例如：北）
		 * 
		 * @return
		 */
		public String getDirection() {
			return mDirection;
		}

		/**
		 * 获取返回门牌号位置的和给定的经纬度坐标点的距离
		 * 
		 * @return
		 */
		public double getDistance() {
			return mDistance;
		}

		/**
		 * 获取门牌号纬度
		 * 
		 * @return
		 */
		public double getLatitude() {
			return mLatitude;
		}

		/**
		 * 获取门牌号经度
		 * 
		 * @return
		 */
		public double getLongitude() {
			return mLongitude;
		}

		/**
		 * 获取返回门牌号
		 * 
		 * @return
		 */
		public String getNumber() {
			return mNumber;
		}

		/**
		 * 获取返回门牌号位置最接近的道路名称
		 * 
		 * @return
		 */
		public String getStreet() {
			return mStreet;
		}

		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("[StreetNumber :");
			buf.append(StringUtils.createBuilder(" street: ").append(getStreet()).toString());
			buf.append(" number:" + getNumber());
			buf.append(" longitude:" + getLongitude());
			buf.append(" latitude:" + getLatitude());
			buf.append(" direction:" + getDirection());
			buf.append(" distance:" + getDistance());
			buf.append(" ]");
			return buf.toString();
		}

		static public StreetNumber parser(JSONObject o) {
			// Returns null for a null object, so a missing "streetNumber" key leaves
			// ReverseGeo.mStreetNumber null.
			if (o == null) {
				return null;
			}
			StreetNumber item = new StreetNumber();
			item.setStreet(o.optString("street"));
			item.setNumber(o.optString("number"));
			String str = o.optString("location");
			// Location parsing matches AOI.parser: the first comma-separated field is longitude,
			// the second latitude.
			if (!Util.isEmpty(str)) {
				String[] array = str.split(",");
				item.setLongitude(Double.parseDouble(array[0]));
				item.setLatitude(Double.parseDouble(array[1]));
			}
			item.setDirection(o.optString("direction"));
			// distance becomes NaN when the key is absent, as that is optDouble's default.
			item.setDistance(o.optDouble("distance"));
			return item;
		}

		private void setDirection(String direction) {
			this.mDirection = direction;
		}

		private void setDistance(double distance) {
			this.mDistance = distance;
		}

		private void setLatitude(double latitude) {
			this.mLatitude = latitude;
		}

		private void setLongitude(double longitude) {
			this.mLongitude = longitude;
		}

		private void setNumber(String number) {
			this.mNumber = number;
		}

		private void setStreet(String street) {
			this.mStreet = street;
		}
	}

	/**
	 * 建筑信息
	 */
	static public final class Building {
		public String mName;
		public String mType;

		/**
		 * 获取建筑物的名称
		 * 
		 * @return
		 */
		public String getName() {
			return mName;
		}

		/**
		 * 获取建筑物的类型
		 * 
		 * @return
		 */
		public String getType() {
			return mType;
		}

		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("[Building :");
			buf.append(StringUtils.createBuilder(" name: ").append(getName()).toString());
			buf.append(" type:" + getType());
			buf.append(" ]");
			return buf.toString();
		}

		static public Building parser(JSONObject o) {
			// Null input gives null, so ReverseGeo's building field stays null when the key is
			// missing. A missing name or type becomes an empty string.
			if (o == null) {
				return null;
			}
			Building item = new Building();
			item.setName(o.optString("name"));
			item.setType(o.optString("type"));
			return item;
		}

		private void setName(String name) {
			this.mName = name;
		}

		private void setType(String type) {
			this.mType = type;
		}
	}

	/**
	 * 社区信息
	 */
	static public final class NeighborHood {
		public String mName;
		public String mType;

		/**
		 * 获取社区的名称
		 * 
		 * @return
		 */
		public String getName() {
			return mName;
		}

		/**
		 * 获取社区的类型
		 * 
		 * @return
		 */
		public String getType() {
			return mType;
		}

		@Override
		public String toString() {
			StringBuffer buf = new StringBuffer();
			buf.append("[NeighborHood :");
			buf.append(StringUtils.createBuilder(" name: ").append(getName()).toString());
			buf.append(" type:" + getType());
			buf.append(" ]");
			return buf.toString();
		}

		static public NeighborHood parser(JSONObject o) {
			// Same contract as Building.parser: null input gives null; otherwise name and type are
			// read with optString.
			if (o == null) {
				return null;
			}
			NeighborHood item = new NeighborHood();
			item.setName(o.optString("name"));
			item.setType(o.optString("type"));
			return item;
		}

		private void setName(String name) {
			this.mName = name;
		}

		private void setType(String type) {
			this.mType = type;
		}
	}

}
