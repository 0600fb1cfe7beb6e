/*
 * Builds bus line records from JSON: a line's descriptive fields, its route polyline and its
 * ordered stations, each station carrying the subway lines listed for it. Busline.parser reads the
 * scalar fields and rebuilds the path from two parallel comma-separated coordinate strings. It
 * then passes the stations array to Station.parserArray, which passes each station's subways array
 * to Subway.parserArray. Busline numeric fields fall back to -1 when absent (station_num falls
 * back to 0), and toString skips prices that are not positive. Each parserArray here returns an
 * empty list, never null, for a null or empty array.
 */
package com.autonavi.its.protocol.model.realtimebus;

import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公交车线路
 * */
public class Busline {
	/**
	 * Read from the id key as a string. It is empty when the key is absent, since optString
	 * defaults to an empty string.
	 */
	public String         mId;
	/** 反方向公交线路编号 */
	public String         mDirectInverseId;
	/** 始发站名称 */
	public String         mFrontName;
	/** 终点站名称 */
	public String         mTerminalName;
	/** 总价格 */
	public float          mTotalPrice;
	/** 起价 */
	public float          mBasicPrice;
	/** 空调车起价 */
	public float          mBasicPriceAir;
	/** 线路类型 */
	public int            mType;
	/** 首班车始发时间 */
	public String         mStartTime;
	/**
	 * Read from end_time as raw text; toString labels it as the last bus's departure time.
	 */
	public String         mEndTime;
	/** 线路状态 */
	public int            mStatus;
	/** 线路长度 单位：公里 */
	public float            mLength;
	/** 实时公交 */
	public int            mIsRealTime;
	/** 是否空调车 */
	public int            mAir;
	/**
	 * Copied unparsed from the color key.
	 */
	public String         mColor;
	/** 线路名称 */
	public String         mName;
	/**
	 * Read from description; toString does not print it.
	 */
	public String         mDescription;
	/** 发车间隔 单位：分钟 */
	public int            mInterval;
	/**
	 * Front and terminal spellings come from front_spell and terminal_spell; neither appears in
	 * toString.
	 */
	public String         mFrontSpell;
	public String         mTerminalsSpell;
	/**
	 * Read from areacode; toString does not print it.
	 */
	public String         mAreaCode;
	/**
	 * Read from auto, with -1 when the key is absent.
	 */
	public int            mAuto;
	/**
	 * Read from company; toString does not print it.
	 */
	public String         mCompany;
	/** IC卡是否可用，缺失为-1 */
	public int            mIcCard;
	/**
	 * From key_name; toString prints it as the line's keyword name.
	 */
	public String         mKeyName;
	/**
	 * Starts empty, and parser appends to it in place through getPath. It stays empty when the
	 * xs/ys strings are missing or their counts differ.
	 */
	public List<Coordinate> mPath            = new ArrayList<Coordinate>(); // 线路上的坐标点
	/**
	 * parser replaces it with the list from Station.parserArray, which is never null.
	 */
	public List<Station>     mStations       = new ArrayList<Station>();

	/**
	 * Reads every key independently, so a missing key leaves that field at its default instead of
	 * failing. The JSONObject argument itself is dereferenced and must not be null.
	 */
	public static Busline parser(JSONObject jobjBusline) {
		Busline busline = new Busline();
		String areaCode = jobjBusline.optString("areacode");
		busline.setAreaCode(areaCode);
		String id = jobjBusline.optString("id");
		busline.setId(id);
		String direc = jobjBusline.optString("direc");
		busline.setDirectInverseId(direc);
		String frontName = jobjBusline.optString("front_name");
		busline.setFrontName(frontName);
		String frontSpell = jobjBusline.optString("front_spell");
		busline.setFrontSpell(frontSpell);
		String terminalName = jobjBusline.optString("terminal_name");
		busline.setTerminalName(terminalName);
		String terminalSpell = jobjBusline.optString("terminal_spell");
		busline.setTerminalsSpell(terminalSpell);
		String color = jobjBusline.optString("color");
		busline.setColor(color);
		// optDouble with a -1 default, narrowed to float. A missing price becomes -1, which
		// toString skips because it prints prices only when they are above zero.
		float basicPrice = (float) jobjBusline.optDouble("basic_price", -1);
		busline.setBasicPrice(basicPrice);
		int type = jobjBusline.optInt("type", -1);
		busline.setType(type);
		String startTime = jobjBusline.optString("start_time");
		busline.setStartTime(startTime);
		String keyname = jobjBusline.optString("key_name");
		busline.setKeyName(keyname);
		int status = jobjBusline.optInt("status", -1);
		busline.setStatus(status);
		// -1 marks a missing ic_card value, matching the convention stated on the field.
		int iccard = jobjBusline.optInt("ic_card", -1);
		busline.setIcCard(iccard);
		String description = jobjBusline.optString("description");
		busline.setDescription(description);
		int auto = jobjBusline.optInt("auto", -1);
		busline.setAuto(auto);
		String company = jobjBusline.optString("company");
		busline.setCompany(company);
		float TotalPrice = (float) jobjBusline.optDouble("total_price", -1);
		busline.setTotalPrice(TotalPrice);
		String name = jobjBusline.optString("name");
		busline.setName(name);
		float basicPriceAir = (float) jobjBusline.optDouble("basic_price_air", -1);
		busline.setBasicPriceAir(basicPriceAir);

		int interval = jobjBusline.optInt("interval", -1);
		busline.setInterval(interval);
		int air = jobjBusline.optInt("air", -1);
		busline.setAir(air);
		// Read with optDouble and narrowed to float, so mLength keeps any fractional part.
		float length = (float) jobjBusline.optDouble("length", -1);
		busline.setLength(length);
		String endTime = jobjBusline.optString("end_time");
		busline.setEndTime(endTime);
		int isRealTime = jobjBusline.optInt("is_realtime", -1);
		busline.setIsRealTime(isRealTime);
		// 路线
		String pathXStr = jobjBusline.optString("xs");
		String pathYStr = jobjBusline.optString("ys");
		// split never returns null, and it turns an empty string into a single empty element,
		// which is why the checks below test the strings' lengths rather than the arrays. Trailing
		// empty fields are dropped, so "1,2," counts as two values.
		String[] xs = pathXStr.split(",");
		String[] ys = pathYStr.split(",");
		// If either string is empty or the two counts differ, no point is added and mPath stays
		// empty. A non-numeric entry makes parseDouble throw NumberFormatException out of parser.
		if (xs != null && ys != null && pathXStr.length() > 0 && pathYStr.length() > 0
				&& xs.length == ys.length) {
			int iLen = xs.length;

			for (int i = 0; i < iLen; i++) {
				Coordinate coord = new Coordinate(Double.parseDouble(xs[i]), Double.parseDouble(ys[i]));
				busline.getPath().add(coord);
			}
		}
		// A missing or empty stations array yields an empty list, so mStations is non-null after
		// parsing.
		List<Station> stationList = Station.parserArray(jobjBusline.optJSONArray("stations"));
		busline.setStations(stationList);
		return busline;
	}

	public static List<Busline> parserArray(JSONArray arrJson) {
		// Returns a list even for null input, with the lines in JSON array order.
		List<Busline> blines = new ArrayList<Busline>();
		if (arrJson != null && arrJson.length() > 0) {
			int iLen = arrJson.length();
			JSONObject jsonObj;
			for (int i = 0; i < iLen; i++) {
				jsonObj = arrJson.optJSONObject(i);
				Busline line = Busline.parser(jsonObj);
				blines.add(line);
			}
		}
		return blines;
	}

	private void setAir(int air) {
		this.mAir = air;
	}

	private void setAreaCode(String areaCode) {
		this.mAreaCode = areaCode;
	}

	private void setAuto(int auto) {
		this.mAuto = auto;
	}

	private void setBasicPrice(float basicPrice) {
		this.mBasicPrice = basicPrice;
	}

	private void setBasicPriceAir(float basicPriceAir) {
		this.mBasicPriceAir = basicPriceAir;
	}

	private void setColor(String color) {
		this.mColor = color;
	}

	private void setCompany(String company) {
		this.mCompany = company;
	}

	private void setDescription(String description) {
		this.mDescription = description;
	}

	private void setDirectInverseId(String directInverseId) {
		this.mDirectInverseId = directInverseId;
	}

	private void setEndTime(String endTime) {
		this.mEndTime = endTime;
	}

	private void setFrontName(String frontName) {
		this.mFrontName = frontName;
	}

	private void setFrontSpell(String frontSpell) {
		this.mFrontSpell = frontSpell;
	}

	private void setIcCard(int icCard) {
		this.mIcCard = icCard;
	}

	private void setId(String id) {
		this.mId = id;
	}

	private void setInterval(int interval) {
		this.mInterval = interval;
	}

	private void setIsRealTime(int isRealTime) {
		this.mIsRealTime = isRealTime;
	}

	private void setKeyName(String keyName) {
		this.mKeyName = keyName;
	}

	private void setLength(float length) {
		this.mLength = length;
	}

	private void setName(String name) {
		this.mName = name;
	}

	private void setPath(List<Coordinate> path) {
		this.mPath = path;
	}

	private void setStartTime(String startTime) {
		this.mStartTime = startTime;
	}

	private void setStations(List<Station> stations) {
		this.mStations = stations;
	}

	private void setStatus(int status) {
		this.mStatus = status;
	}

	private void setTerminalName(String terminalName) {
		this.mTerminalName = terminalName;
	}

	private void setTerminalsSpell(String terminalsSpell) {
		this.mTerminalsSpell = terminalsSpell;
	}

	private void setTotalPrice(float totalPrice) {
		this.mTotalPrice = totalPrice;
	}

	private void setType(int type) {
		this.mType = type;
	}

	public int getAir() {
		return mAir;
	}

	public String getAreaCode() {
		return mAreaCode;
	}

	public int getAuto() {
		return mAuto;
	}

	public float getBasicPrice() {
		return mBasicPrice;
	}

	public float getBasicPriceAir() {
		return mBasicPriceAir;
	}

	public String getColor() {
		return mColor;
	}

	public String getCompany() {
		return mCompany;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getDirectInverseId() {
		return mDirectInverseId;
	}

	public String getEndTime() {
		return mEndTime;
	}

	public String getFrontName() {
		return mFrontName;
	}

	public String getFrontSpell() {
		return mFrontSpell;
	}

	public int getIcCard() {
		return mIcCard;
	}

	public String getId() {
		return mId;
	}

	public int getInterval() {
		return mInterval;
	}

	public int getIsRealTime() {
		return mIsRealTime;
	}

	public String getKeyName() {
		return mKeyName;
	}

	public float getLength() {
		return mLength;
	}

	public String getName() {
		return mName;
	}

	/**
	 * Returns the stored list itself, not a copy; parser adds path points through this getter.
	 */
	public List<Coordinate> getPath() {
		return mPath;
	}

	public String getStartTime() {
		return mStartTime;
	}

	public List<Station> getStations() {
		return mStations;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getTerminalName() {
		return mTerminalName;
	}

	public String getTerminalsSpell() {
		return mTerminalsSpell;
	}

	public float getTotalPrice() {
		return mTotalPrice;
	}

	public int getType() {
		return mType;
	}

	@Override
	public String toString() {
		// Only prices are hidden when they are not positive. Type, status, interval, length and
		// the other numeric fields print even when they hold the -1 default.
		StringBuffer strBus = new StringBuffer();
		strBus.append("\n[Busline :");
		strBus.append("\n     id: ").append(this.getId());
		strBus.append("\n     线路名称: " + this.getName());
		strBus.append("\n     线路关键字名称:" + this.getKeyName());
		strBus.append("\n     始发站名称:" + this.getFrontName());
		strBus.append("\n     终点站名称:" + this.getTerminalName());
		if (this.getTotalPrice() > 0) {
			strBus.append("\n     总价:").append(this.getTotalPrice()).append("元");
		}
		if (this.getBasicPrice() > 0) {
			strBus.append("\n     起价:").append(this.getBasicPrice()).append("元");
		}
		if (this.getBasicPriceAir() > 0) {
			strBus.append("\n     空调车起价:").append(this.getBasicPriceAir()).append("元");
		}
		strBus.append("\n     线路类型:").append(this.getType());
		strBus.append("\n     线路状态:" + this.getStatus());
		strBus.append("\n     首班车发车时间:" + this.getStartTime());
		strBus.append("\n     末班车发车时间:" + this.getEndTime());
		strBus.append("\n     发车时间间隔:" + this.getInterval() + "分钟");
		strBus.append("\n     线路长度:" + this.getLength() + "公里");
		strBus.append("\n     实时公交:" + this.getIsRealTime());
		strBus.append("\n     是否空调车:" + this.getAir());
		// Uses the list's own toString, which calls Station.toString for each element in order.
		strBus.append("\n     站点信息列表:" + this.getStations());
		strBus.append("\n   ]\n");
		return strBus.toString();
	}

	/**
	 * 站点
	 * */
	public static class Station {
		/**
		 * Read from code; toString labels it as the administrative region code.
		 */
		public String     mCode;
		/**
		 * Built by Coordinate.parserProtocolString from the xy_coords text, split on ";".
		 */
		public Coordinate  mCoordinate;             // 站点坐标
		public String     mName;
		public String     mSpell;
		/**
		 * Read with optInt and no explicit default, so a missing station_num becomes 0.
		 */
		public int        mStationNum;
		public List<Subway> mSubwayList = new ArrayList<Subway>();
		/**
		 * Read from station_id.
		 */
		public String     mStationId;
		/**
		 * Set from poiid1 and poiid2. Unlike the other Station fields, they have public setters.
		 */
		public String mPOIId1;
		public String mPOIId2;

		/**
		 * Works like Busline.parser: each key is read on its own, and a missing string key gives
		 * an empty string.
		 */
		public static Station parser(JSONObject jobjStation) {
			Station station = new Station();
			String code = jobjStation.optString("code");
			station.setCode(code);
			String name = jobjStation.optString("name");
			station.setName(name);
			String spell = jobjStation.optString("spell");
			station.setSpell(spell);
			int stationNumber = jobjStation.optInt("station_num");
			station.setStationNum(stationNumber);
			String stationId = jobjStation.optString("station_id");
			station.setStationId(stationId);
			String coordinates = jobjStation.optString("xy_coords");
			Coordinate coord = Coordinate.parserProtocolString(coordinates, ";");
			station.setCoordinate(coord);
			// Subway.parserArray returns an empty list for a missing array, so mSubwayList stays
			// non-null after parsing.
			List<Subway> subwayList = Subway.parserArray(jobjStation.optJSONArray("subways"));
			station.setSubwayList(subwayList);
			station.setPOIId1(jobjStation.optString("poiid1"));
			station.setPOIId2(jobjStation.optString("poiid2"));
			return station;
		}

		public static List<Station> parserArray(JSONArray jsonArray) {
			List<Station> stationList = new ArrayList<Station>();
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject jobjStation;
				int iLen = jsonArray.length();
				for (int i = 0; i < iLen; i++) {
					jobjStation = jsonArray.optJSONObject(i);
					Station station = Station.parser(jobjStation);
					stationList.add(station);
				}
			}
			return stationList;
		}

		private void setCode(String code) {
			this.mCode = code;
		}

		private void setCoordinate(Coordinate coordinate) {
			this.mCoordinate = coordinate;
		}

		private void setName(String name) {
			this.mName = name;
		}

		private void setSpell(String spell) {
			this.mSpell = spell;
		}

		private void setStationId(String stationId) {
			this.mStationId = stationId;
		}

		private void setStationNum(int stationNum) {
			this.mStationNum = stationNum;
		}

		private void setSubwayList(List<Subway> subwayList) {
			this.mSubwayList = subwayList;
		}

		public String getCode() {
			return mCode;
		}

		public Coordinate getCoordinate() {
			return mCoordinate;
		}

		public String getName() {
			return mName;
		}
		
		public String getPOIId1() {
			return mPOIId1;
		}

		public String getPOIId2() {
			return mPOIId2;
		}

		public String getSpell() {
			return mSpell;
		}

		public String getStationId() {
			return mStationId;
		}

		public int getStationNum() {
			return mStationNum;
		}

		public List<Subway> getSubwayList() {
			return mSubwayList;
		}

		public void setPOIId1(String pOIId1) {
			mPOIId1 = pOIId1;
		}

		public void setPOIId2(String pOIId2) {
			mPOIId2 = pOIId2;
		}

		@Override
		public String toString() {
			StringBuffer str = new StringBuffer();
			str.append("\n       [Station :");
			str.append("\n           政区编码: ").append(this.getCode());
			str.append("\n           站点名称: " + this.getName());
			str.append("\n           名称拼音:" + this.getSpell());
			str.append("\n           站序号码:" + this.getStationNum());
			str.append("\n           站点ID:" + this.getStationId());
			// Prints longitude, then latitude, separated by ";", the same separator parser splits
			// on.
			str.append("\n           站点坐标:").append(this.getCoordinate().getLongitude()).append(";")
					.append(this.getCoordinate().getLatitude());
			// The subway section is added only when the station lists at least one subway.
			if (this.getSubwayList().size() > 0) {
				str.append("\n           可换乘地铁线路:").append(this.getSubwayList());
			}
			str.append("\n       ]\n");
			return str.toString();
		}

		/**
		 * 地铁
		 * */
		public static class Subway {
			/**
			 * Both Subway fields are copied as plain strings from the color and line_key keys.
			 */
			public String mColor;      // 地铁标签色值
			public String mLineKey;    // 线路key

			public static Subway parser(JSONObject jobjSubway) {
				Subway subway = new Subway();
				String color = jobjSubway.optString("color");
				subway.setColor(color);
				String lineKey = jobjSubway.optString("line_key");
				subway.setLineKey(lineKey);
				return subway;
			}

			/**
			 * Same shape as Station.parserArray: an empty list for null or empty input, otherwise
			 * one Subway per entry in array order.
			 */
			public static List<Subway> parserArray(JSONArray jsonArray) {
				List<Subway> subwayList = new ArrayList<Subway>();
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jobjSubway;
					int iLen = jsonArray.length();
					for (int i = 0; i < iLen; i++) {
						jobjSubway = jsonArray.optJSONObject(i);
						Subway subway = Subway.parser(jobjSubway);
						subwayList.add(subway);
					}

				}
				return subwayList;
			}

			private void setColor(String color) {
				this.mColor = color;
			}

			private void setLineKey(String lineKey) {
				this.mLineKey = lineKey;
			}

			public String getColor() {
				return mColor;
			}

			public String getLineKey() {
				return mLineKey;
			}

			@Override
			public String toString() {
				// Prints the line key, then the color, inside a bracketed block indented deeper
				// than its station's block.
				StringBuffer str = new StringBuffer();
				str.append("\n               [Subway :");
				str.append("\n                   线路key: ").append(this.getLineKey());
				str.append("\n                   标签色值: " + this.getColor());
				str.append("\n               ]\n");
				return str.toString();
			}

		}
	}

}
