/*
 * Holds one point of interest on top of the inherited coordinate and builds it from the JSON of a
 * search result. parser reads each known key of one result object into string fields. It splits
 * the "location" string into longitude and latitude and hands the nested "indoor_data", "biz_ext"
 * and "photos" values to the static parsers of the three nested classes. parserArray applies
 * parser to each element of an array. fromJson and toJson form a smaller pair that reads and
 * writes only name, address, longitude and latitude, and toString builds a labelled multi-line
 * dump through Util.createLine.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import com.autonavi.its.common.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POI对象
 */
public class POI extends Coordinate {

	/**
	 * These four keys are shared by fromJson and toJson, so an object written by toJson can be
	 * read back by fromJson under the same names.
	 */
	public static final String JSON_KEY_NAME = "name";
	public static final String JSON_KEY_ADDRESS = "address";
	public static final String JSON_KEY_LONG = "longitude";
	public static final String JSON_KEY_LAT = "latitude";

	/** 地址 */
	public String mAddress;

	/** 名称 */
	public String mName = null;

	/**
	 * 返回结果关键字：id 唯一标识当前POI
	 */
	public String mId;

	/**
	 * 返回结果关键字：type 当前POI类型
	 */
	public String mType;

	/**
	 * 返回结果关键字：district当前POI所在的行政区域
	 */
	public String mDistrict;

	/**
	 * 返回结果关键字：adcode 区域编码
	 */
	public String mAdCode;

	/**
	 * 返回结果关键字：direction 方向
	 */
	public String mDirection;

	/**
	 * 返回结果关键字：tel 该POI的电话
	 */
	public String mTel;

	/**
	 * 返回结果关键字：distance 离中心点的距离
	 */
	public double mDistance = -1;

	/**
	 * 返回结果关键字：typecode 当前POI类型编码
	 */
	public String mTypeCode;

	/**
	 * 返回结果关键字：tag POI的特色内容
	 */
	public String mTag;

	/**
	 * 返回结果关键字：biz_type 行业类型
	 */
	public String mBusinessInfoType;

	/**
	 * 返回结果关键字：postcode 邮编
	 */
	public String mPostcode;

	/**
	 * 返回结果关键字：website POI的网址
	 */
	public String mWebsite;

	/**
	 * 返回结果关键字：email POI的邮箱
	 */
	public String mEmail;

	/**
	 * 返回结果关键字：pcode 省份编码
	 */
	public String mPCode;

	/**
	 * 返回结果关键字：pname 省份名称
	 */
	public String mPName;

	/**
	 * 返回结果关键字：citycode 城市编码
	 */
	public String mCityCode;

	/**
	 * 返回结果关键字：cityname 城市名称
	 */
	public String mCityName;

	/**
	 * 返回结果关键字：adname 区域名
	 */
	public String mADName;

	/**
	 * 返回结果关键字：entr_location 此POI的入口经纬度
	 */
	public Coordinate mEntrLocation;

	/**
	 * 返回结果关键字：exit_location 此POI的出口经纬度
	 */
	public Coordinate mExitLocation;

	/**
	 * 返回结果关键字：navi_poiid 地图编号
	 */
	public String mNaviPOIId;

	/**
	 * 返回结果关键字：gridcode 地理格ID
	 */
	public String mGridCode;

	/**
	 * 返回结果关键字：alias POI别名
	 */
	public String mAlias;

	/**
	 * 返回结果关键字：businessarea / business_area 所在商圈
	 */
	public String mBusinessArea;

	/**
	 * 返回结果关键字：parking_type 停车场类型
	 */
	public String mParkingType;

	/**
	 * 返回结果关键字：biz_ext 商家信息扩展字段（评分、人均消费）
	 */
	public BusinessDepthInfo mBusinessDepthInfo;

	/**
	 * 返回结果关键字：indoor_map 是否有室内地图 <br/>
	 * 参数值：<br/>
	 * 1：有<br/>
	 * 0：没有
	 */
	public boolean mHasIndoorMap;

	/**
	 * 返回结果关键字：indoor_data<br/>
	 * 室内地图相关信息（父级POI id、楼层索引、所在楼层）
	 */
	public IndoorData mIndoorData;

	/**
	 * 返回结果关键字：photos<br/>
	 * POI的照片列表（照片标题、照片链接地址）
	 */
	public List<Photo> mPhotos;

	/**
	 * One entry of the "photos" array. Its setters are private, so parser is the one place in this
	 * document that fills it.
	 */
	public static class Photo {
		/** 标题 */
		public String mTitle;

		/** 链接地址 */
		public String mUrl;

		/**
		 * Only a null object gives null. Both keys are read with optString, so a missing title or
		 * url becomes an empty string rather than null.
		 */
		public static Photo parser(JSONObject obj) {
			if (obj == null) {
				return null;
			}

			Photo photo = new Photo();
			photo.setTitle(obj.optString("title"));
			photo.setUrl(obj.optString("url"));
			return photo;
		}

		/**
		 * Returns null, not an empty list, for a null or empty array, so callers must null-check
		 * getPhotos. An element that is not a JSON object comes back null from optJSONObject and
		 * then from parser, and is skipped. For example, [{...}, 5, {...}] yields two photos, so
		 * the list can be shorter than the array.
		 */
		public static List<Photo> parserArray(JSONArray jsonArray) {
			if (jsonArray == null || jsonArray.length() == 0) {
				return null;
			}

			int len = jsonArray.length();
			List<Photo> photoList = new ArrayList<POI.Photo>();
			for (int i = 0; i < len; i++) {
				Photo photo = parser(jsonArray.optJSONObject(i));
				if (photo != null) {
					photoList.add(photo);
				}
			}

			return photoList;
		}

		private void setTitle(String title) {
			mTitle = title;
		}

		private void setUrl(String url) {
			mUrl = url;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getUrl() {
			return mUrl;
		}

		@Override
		public String toString() {
			// Each line is indented with eight spaces so the block nests under the POI dump. There
			// it appears through the list's own toString on the photo-list line.
			StringBuffer sb = new StringBuffer("\n        " + "照片" + " [");

			String title = "        " + "标题";
			Util.createLine(sb, title, getTitle());

			String urlName = "        " + "链接地址";
			Util.createLine(sb, urlName, getUrl());

			sb.append("\n         ]");

			return sb.toString();
		}
	}

	/**
	 * Rating and per-person cost from "biz_ext". Both are kept as the strings that
	 * Util.filterEmpty returns.
	 */
	public static class BusinessDepthInfo {
		/** 评分 */
		public String mRating;

		/** 人均消费 金额/人 **/
		public String mCost;

		/**
		 * Only a null object gives null. An object with neither key still yields an instance,
		 * which isEmpty then reports so that POI.toString can print it as blank.
		 */
		public static BusinessDepthInfo parser(JSONObject obj) {
			if (obj == null) {
				return null;
			}

			BusinessDepthInfo info = new BusinessDepthInfo();
			info.setRating(Util.filterEmpty(obj.optString("rating")));
			info.setCost(Util.filterEmpty(obj.optString("cost")));
			return info;
		}

		private void setCost(String cost) {
			mCost = cost;
		}

		private void setRating(String rating) {
			mRating = rating;
		}

		public String getCost() {
			return mCost;
		}

		public String getRating() {
			return mRating;
		}

		/**
		 * True only when both cost and rating are null or empty. POI.toString uses this to print
		 * an empty string instead of the bracketed block.
		 */
		public boolean isEmpty() {
			return TextUtils.isEmpty(getCost()) && TextUtils.isEmpty(getRating());
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer("\n        " + "商业深度信息" + " [");

			String rating = "        " + "评分";
			Util.createLine(sb, rating, getRating());

			String cost = "        " + "人均消费";
			Util.createLine(sb, cost, getCost());

			sb.append("\n         ]");

			return sb.toString();
		}
	}

	/**
	 * Indoor-map details from "indoor_data": a parent POI id, a numeric floor index and a floor
	 * label.
	 */
	public static class IndoorData {
		/** 父级POI id */
		public String mCPID;

		/** 楼层索引 */
		public int mFloor;

		/** 所在楼层 **/
		public String mTrueFloor;

		/**
		 * Only a null object gives null. optInt returns 0 when "floor" is missing or not numeric,
		 * so a floor index of 0 cannot be told apart from an absent one.
		 */
		public static IndoorData parser(JSONObject obj) {
			if (obj == null) {
				return null;
			}

			IndoorData indoorData = new IndoorData();
			indoorData.setCPID(Util.filterEmpty(obj.optString("cpid")));
			indoorData.setFloor(obj.optInt("floor"));
			indoorData.setTrueFloor(Util.filterEmpty(obj.optString("truefloor")));
			return indoorData;
		}

		private void setCPID(String cpid) {
			mCPID = cpid;
		}

		private void setFloor(int floor) {
			mFloor = floor;
		}

		private void setTrueFloor(String trueFloor) {
			mTrueFloor = trueFloor;
		}

		public String getCPID() {
			return mCPID;
		}

		public int getFloor() {
			return mFloor;
		}

		public String getTrueFloor() {
			return mTrueFloor;
		}

		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer("\n        " + "室内地图" + " [");

			String cpid = "        " + "父级POI id";
			Util.createLine(sb, cpid, getCPID());

			String floor = "        " + "楼层索引";
			Util.createLine(sb, floor, getFloor());

			String trueFloor = "        " + "所在楼层";
			Util.createLine(sb, trueFloor, getTrueFloor());

			sb.append("\n         ]");

			return sb.toString();
		}
	}

	/**
	 * 解析JSON格式的POI值
	 */
	public static POI fromJson(JSONObject obj) {
		// Unlike parser, this reads only the four keys that toJson writes. optString gives an
		// empty string for a missing name or address. optDouble without a fallback gives NaN for a
		// missing coordinate, so a partial object produces NaN rather than an exception. There is
		// no null check, so a null obj throws NullPointerException.
		POI poi = new POI();
		poi.setName(obj.optString(JSON_KEY_NAME));
		poi.setAddress(obj.optString(JSON_KEY_ADDRESS));
		poi.setLatitude(obj.optDouble(JSON_KEY_LAT));
		poi.setLongitude(obj.optDouble(JSON_KEY_LONG));
		return poi;
	}

	/**
	 * Never returns null: a null jsonObj gives a blank POI with the field defaults, such as
	 * distance -1 and no indoor map. Keys are read in a fixed order, and that order matters for
	 * the business area: "businessarea" is read first and "business_area" later, both through
	 * setBusinessArea.
	 */
	public static POI parser(JSONObject jsonObj) {
		POI poi = new POI();
		if (jsonObj != null) {
			// The id is set only when non-empty, so a missing id leaves mId null rather than an
			// empty string.
			if (!TextUtils.isEmpty(jsonObj.optString("id"))) {
				poi.setId(jsonObj.optString("id"));
			}
			poi.setAddress(Util.filterEmpty(jsonObj.optString("address")));
			poi.setName(jsonObj.optString("name"));
			poi.setType(jsonObj.optString("type"));
			poi.setDistrict(jsonObj.optString("district"));
			poi.setAdCode(jsonObj.optString("adcode"));
			poi.setDirection(jsonObj.optString("direction"));
			poi.setBusinessArea(jsonObj.optString("businessarea"));
			poi.setTel(Util.filterEmpty(jsonObj.optString("tel")));
			// The fallback of -1 keeps the field's default when distance is missing. toString
			// treats that as absent, because it prints distance only when it is above zero.
			poi.setDistance(jsonObj.optDouble("distance", -1));
			poi.setTypeCode(jsonObj.optString("typecode"));

			// 经纬度解析，以逗号分隔，否则以空格分隔
			String locationStr = jsonObj.optString("location");
			// The location string holds longitude first, then latitude. A comma form such as
			// "116.48,39.99" splits into two parts directly. Anything that does not give exactly
			// two parts on commas is split again on single spaces, as in "116.48 39.99". If
			// neither split gives two parts, the coordinate is left unchanged.
			if (!Util.isEmpty(locationStr)) {
				String[] locationArr = locationStr.split(",");
				if (locationArr != null && locationArr.length != 2) {
					locationArr = locationStr.split(" ");
				}
				if (locationArr.length == 2) {
					// Double.parseDouble throws NumberFormatException for a non-numeric part, and
					// the exception propagates out of parser. Both values pass through
					// formatDouble6 before being stored.
					poi.setLongitude(formatDouble6(Double
							.parseDouble(locationArr[0])));
					poi.setLatitude(formatDouble6(Double
							.parseDouble(locationArr[1])));
				}
			}

			poi.setTag(Util.filterEmpty(jsonObj.optString("tag")));
			poi.setBusinessInfoType(Util.filterEmpty(jsonObj
					.optString("biz_type")));
			poi.setPostcode(Util
					.filterEmpty(jsonObj.optString("postcode")));
			poi.setWebsite(Util.filterEmpty(jsonObj.optString("website")));
			poi.setEmail(Util.filterEmpty(jsonObj.optString("email")));
			poi.setPCode(Util.filterEmpty(jsonObj.optString("pcode")));
			poi.setPName(Util.filterEmpty(jsonObj.optString("pname")));
			poi.setCityCode(Util.filterEmpty(jsonObj.optString("citycode")));
			poi.setCityName(Util.filterEmpty(jsonObj.optString("cityname")));
			poi.setADName(Util.filterEmpty(jsonObj.optString("adname")));

			// The entrance and exit values are whatever Coordinate.parserProtocolString returns,
			// stored as is; toString guards against either being null.
			poi.setEntrLocation(Coordinate.parserProtocolString(jsonObj.optString("entr_location")));
			poi.setExitLocation(Coordinate.parserProtocolString(jsonObj.optString("exit_location")));

			poi.setNaviPOIId(Util.filterEmpty(jsonObj.optString("navi_poiid")));
			poi.setGridCode(Util.filterEmpty(jsonObj.optString("gridcode")));
			poi.setAlias(Util.filterEmpty(jsonObj.optString("alias")));
			// This overrides the earlier "businessarea" value only when this key is non-empty,
			// because setBusinessArea ignores empty input.
			poi.setBusinessArea(jsonObj.optString("business_area"));
			poi.setParkingType(jsonObj.optString("parking_type"));

			// optInt gives 0 for a missing key, so only an explicit 1 marks an indoor map; 0, 2 or
			// no key all give false.
			poi.setHasIndoorMap(jsonObj.optInt("indoor_map") == 1);
			// IndoorData.parser and BusinessDepthInfo.parser return null when their object is
			// missing. Photo.parserArray returns null for a missing or empty array. So
			// mIndoorData, mBusinessDepthInfo and mPhotos can each be null after parsing.
			poi.setIndoorData(IndoorData.parser(jsonObj.optJSONObject("indoor_data")));
			poi.setBusinessDepthInfo(BusinessDepthInfo.parser(jsonObj.optJSONObject("biz_ext")));
			poi.setPhotos(Photo.parserArray(jsonObj.optJSONArray("photos")));
		}

		return poi;
	}

	/**
	 * Returns null for a null or empty array. Unlike Photo.parserArray it keeps one entry per
	 * index: a non-object element reaches parser as null and still adds a blank POI. The list
	 * length therefore always equals the array length.
	 */
	public static List<POI> parserArray(JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() == 0) {
			return null;
		}

		List<POI> poiList = new ArrayList<POI>();
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			POI poi = POI.parser(jsonArray.optJSONObject(i));
			poiList.add(poi);
		}

		return poiList;
	}

	public POI() {
	}

	/**
	 * Delegates with a null name, so getName returns null for POIs built this way. A parsed POI
	 * whose name key is missing instead holds an empty string.
	 */
	public POI(double longitude, double latitude, String address) {
		this(longitude, latitude, null, address);
	}

	/**
	 * POI定义
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param name
	 *            POI名称
	 * @param address
	 *            POI地址
	 */
	public POI(double longitude, double latitude, String name, String address) {
		super(longitude, latitude);
		mAddress = address;
		mName = name;
	}

	private POI setAddress(String address) {
		mAddress = address;
		return this;
	}

	private POI setId(String id) {
		mId = id;
		return this;
	}

	private POI setName(String name) {
		mName = name;
		return this;
	}

	private POI setType(String type) {
		mType = type;
		return this;
	}

	private void setDistrict(String district) {
		mDistrict = district;
	}

	private void setAdCode(String adCode) {
		mAdCode = adCode;
	}

	private void setDirection(String direction) {
		mDirection = direction;
	}

	/**
	 * Null or empty input is ignored instead of clearing the field. This lets parser feed both
	 * business-area keys and keep the first value when the later one is blank.
	 */
	private void setBusinessArea(String businessArea) {
		if (!TextUtils.isEmpty(businessArea)) {
			mBusinessArea = businessArea;
		}
	}

	private POI setTel(String tel) {
		mTel = tel;
		return this;
	}

	private POI setDistance(double distance) {
		mDistance = distance;
		return this;
	}

	private void setTypeCode(String typeCode) {
		mTypeCode = typeCode;
	}

	private void setTag(String tag) {
		mTag = tag;
	}

	private void setBusinessInfoType(String bizType) {
		mBusinessInfoType = bizType;
	}

	private void setPostcode(String postcode) {
		mPostcode = postcode;
	}

	private void setWebsite(String website) {
		mWebsite = website;
	}

	private void setEmail(String email) {
		mEmail = email;
	}

	private void setPCode(String pCode) {
		mPCode = pCode;
	}

	private void setPName(String pName) {
		mPName = pName;
	}

	private void setCityCode(String cityCode) {
		mCityCode = cityCode;
	}

	private void setCityName(String cityName) {
		mCityName = cityName;
	}

	private void setADName(String ADName) {
		mADName = ADName;
	}

	private void setEntrLocation(Coordinate entrLocation) {
		mEntrLocation = entrLocation;
	}

	private void setExitLocation(Coordinate exitLocation) {
		mExitLocation = exitLocation;
	}

	private void setNaviPOIId(String naviPOIId) {
		mNaviPOIId = naviPOIId;
	}

	private void setGridCode(String gridCode) {
		mGridCode = gridCode;
	}

	private void setAlias(String alias) {
		mAlias = alias;
	}

	private void setParkingType(String parkingType) {
		mParkingType = parkingType;
	}

	private void setHasIndoorMap(boolean hasIndoorMap) {
		mHasIndoorMap = hasIndoorMap;
	}

	private void setIndoorData(IndoorData indoorData) {
		mIndoorData = indoorData;
	}

	private void setBusinessDepthInfo(BusinessDepthInfo businessDepthInfo) {
		mBusinessDepthInfo = businessDepthInfo;
	}

	private void setPhotos(List<Photo> photos) {
		mPhotos = photos;
	}

	/**
	 * 获取POI地址
	 * 
	 * @return POI地址
	 */
	public String getAddress() {
		return mAddress;
	}

	/**
	 * 获取POI名称
	 * 
	 * @return POI名称
	 */
	public String getName() {
		return mName;
	}

	public String getId() {
		return mId;
	}

	public String getAdCode() {
		return mAdCode;
	}

	public String getBusinessArea() {
		return mBusinessArea;
	}

	public double getDistance() {
		return mDistance;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getDirection() {
		return mDirection;
	}

	public String getTel() {
		return mTel;
	}

	public String getType() {
		return mType;
	}

	public String getTypeCode() {
		return mTypeCode;
	}

	public String getTag() {
		return mTag;
	}

	public String getBusinessInfoType() {
		return mBusinessInfoType;
	}

	public String getPostcode() {
		return mPostcode;
	}

	public String getWebsite() {
		return mWebsite;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getPCode() {
		return mPCode;
	}

	public String getPName() {
		return mPName;
	}

	public String getCityCode() {
		return mCityCode;
	}

	public String getCityName() {
		return mCityName;
	}

	public String getADName() {
		return mADName;
	}

	public Coordinate getEntrLocation() {
		return mEntrLocation;
	}

	public Coordinate getExitLocation() {
		return mExitLocation;
	}

	public String getNaviPOIId() {
		return mNaviPOIId;
	}

	public String getGridCode() {
		return mGridCode;
	}

	public String getAlias() {
		return mAlias;
	}

	public String getParkingType() {
		return mParkingType;
	}

	public boolean hasIndoorMap() {
		return mHasIndoorMap;
	}

	public IndoorData getIndoorData() {
		return mIndoorData;
	}

	public BusinessDepthInfo getBusinessDepthInfo() {
		return mBusinessDepthInfo;
	}

	public List<Photo> getPhotos() {
		return mPhotos;
	}

	/**
	 * 转换为JSON格式
	 */
	public JSONObject toJson() {
		// Writes the keys that fromJson reads, in order. A NaN or infinite coordinate makes the
		// double put throw JSONException, which is caught silently. The returned object then holds
		// only the keys written before that point; for example, a NaN longitude leaves it empty.
		JSONObject obj = new JSONObject();
		try {
			obj.put(JSON_KEY_LONG, getLongitude());
			obj.put(JSON_KEY_LAT, getLatitude());
			obj.put(JSON_KEY_ADDRESS, getAddress());
			obj.put(JSON_KEY_NAME, getName());
		} catch (JSONException e) {
		}
		return obj;
	}

	@Override
	public String toString() {
		// Builds one labelled line per field with Util.createLine, with several conditions.
		// Distance appears only when above zero, so both the -1 default and an exact 0 are hidden.
		// Indoor data appears only when hasIndoorMap is true. The business block prints blank when
		// it is null or isEmpty. Null entrance, exit or photo values print as empty strings.
		StringBuffer sb = new StringBuffer("\nPOI [");

		String id = "id";
		Util.createLine(sb, id, getId());

		String address = "地址";
		Util.createLine(sb, address, getAddress());

		String name = "名称";
		Util.createLine(sb, name, getName());

		String type = "POI类型";
		Util.createLine(sb, type, getType());

		String typeCode = "POI类型编码";
		Util.createLine(sb, typeCode, getTypeCode());

		String adCode = "区域编码";
		Util.createLine(sb, adCode, getAdCode());

		String district = "街区信息";
		Util.createLine(sb, district, getDistrict());

		String businessArea = "所在商圈";
		Util.createLine(sb, businessArea, getBusinessArea());

		String direction =  "方向";
		Util.createLine(sb, direction, getDirection());

		String tel = "电话";
		Util.createLine(sb, tel, getTel());

		if (getDistance() > 0) {
			String distance = "离中心点距离（单位：米）";
			Util.createLine(sb, distance, getDistance());
		}

		String longitude = "经度";
		Util.createLine(sb, longitude, getLongitude());

		String latitude = "纬度";
		Util.createLine(sb, latitude, getLatitude());

		String tag = "POI的特色内容";
		Util.createLine(sb, tag, getTag());

		String bizType = "行业类型";
		Util.createLine(sb, bizType, getBusinessInfoType());

		String postcode = "邮编";
		Util.createLine(sb, postcode, getPostcode());

		String website = "POI网址";
		Util.createLine(sb, website, getWebsite());

		String email = "邮箱";
		Util.createLine(sb, email, getEmail());

		String pCode = "省份编码";
		Util.createLine(sb, pCode, getPCode());

		String pName = "省份名称";
		Util.createLine(sb, pName, getPName());

		String cityCode = "城市编码";
		Util.createLine(sb, cityCode, getCityCode());

		String cityName = "城市名";
		Util.createLine(sb, cityName, getCityName());

		String adName = "区域名称";
		Util.createLine(sb, adName, getADName());

		String entrLocation = "入口经纬度";
		Util.createLine(sb, entrLocation, getEntrLocation() == null ? "" : getEntrLocation().toString());

		String exitLocation = "出口经纬度";
		Util.createLine(sb, exitLocation, getExitLocation() == null ? "" : getExitLocation().toString());

		String naviPOIId = "地图编号";
		Util.createLine(sb, naviPOIId, getNaviPOIId());

		String gridCode = "地理格ID";
		Util.createLine(sb, gridCode, getGridCode());

		String alias = "别名";
		Util.createLine(sb, alias, getAlias());

		String businessAreaKey = "所在商圈";
		Util.createLine(sb, businessAreaKey, getBusinessArea());

		String parkingType = "停车场类型";
		Util.createLine(sb, parkingType, getParkingType());

		String hasIndoorMapName = "是否有室内地图";
		Util.createLine(sb, hasIndoorMapName, hasIndoorMap());

		if (hasIndoorMap()) {
			String indoorName = "室内地图相关数据";
			Util.createLine(sb, indoorName, getIndoorData() == null ? "" : getIndoorData().toString());
		}

		String bizExtName = "商业深度信息";
		Util.createLine(sb, bizExtName, getBusinessDepthInfo() == null || getBusinessDepthInfo().isEmpty() ? "" : getBusinessDepthInfo().toString());

		String photoName = "照片列表";
		Util.createLine(sb, photoName, getPhotos() == null ? "" : getPhotos().toString());
		sb.append("\n ]\n");
		return sb.toString();
	}
}
