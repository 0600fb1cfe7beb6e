/*
 * Turns a public-transit routing response, held as org.json objects, into a tree of plain objects:
 * a route holds transit plans, each plan holds segments, and each segment may hold a walking leg,
 * bus lines or a railway leg. Each type has a static parser that reads one JSON object and a
 * parserArray that walks a JSON array in order. Parsers fill fields through private setters, so
 * the objects are only populated during parsing. Numeric fields read with optInt(key, -1) keep -1
 * when the key is absent, and several isEmpty checks rely on that marker. Nested toString methods
 * indent with one more tab per level to print the whole tree.
 */
package com.autonavi.its.protocol.model.direction;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.Point;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * @description 公交关键对象
 */
public class TRoute {
	/**
	 * 公交的起点
	 */
	public Coordinate mStartPoint;
	/**
	 * 公交的终点
	 */
	public Coordinate mEndPoint;


	/**
	 * 出租车费用
	 */
	public Double mTaxiCost;
	/**
	 * 公交起终点距离
	 */
	public int mDistance;
	/**
	 * 换乘方案列表
	 */
	public List<Transit> mTransits;


	/**
	 * Builds a route from the top-level object. A null argument gives a route whose distance is 0
	 * and whose other fields are null, because no setter runs. Points are parsed with
	 * Coordinate.parserProtocolString, and transit plans go through Transit.parserArray.
	 */
	public static TRoute parser(JSONObject object) {
		TRoute route = new TRoute();
		if (object != null) {
			route.setStartPoint(Coordinate.parserProtocolString(object.optString("origin")));
			route.setEndPoint(Coordinate.parserProtocolString(object.optString("destination")));
			// The -1 default applies only when the object exists but has no "distance" key, which
			// is different from the 0 left by a null object.
			route.setDistance(object.optInt("distance", -1));
			// A missing "taxi_cost" becomes 0, then setTaxiCost rounds it to 0.0.
			route.setTaxiCost(object.optDouble("taxi_cost", 0));
			// This stays null, not an empty list, when "transits" is missing or is an empty array,
			// because parserArray returns null in both cases.
			route.setTransits(Transit.parserArray(object.optJSONArray("transits")));
		}
		return route;
	}

	public int getDistance() {
		return mDistance;
	}

	public Coordinate getEndPoint() {
		return mEndPoint;
	}

	public Coordinate getStartPoint() {
		return mStartPoint;
	}

	/**
	 * Returns the boxed value, which is null only when parser received a null object.
	 */
	public Double getTaxiCost() {
		return mTaxiCost;
	}

	public List<Transit> getTransits() {
		return mTransits;
	}


	private void setDistance(int distance) {
		this.mDistance = distance;
	}

	private void setEndPoint(Coordinate endPoint) {
		this.mEndPoint = endPoint;
	}

	private void setStartPoint(Coordinate startPoint) {
		this.mStartPoint = startPoint;
	}

/**
 * Rounds to two decimals, half-up, through BigDecimal. For example, 23.456 becomes 23.46. new
 * BigDecimal(double) uses the exact binary value, so an input that looks like it ends in 5 at the
 * third decimal can round either way.
 */
private void setTaxiCost(double taxiCost) {
	BigDecimal b = new BigDecimal(taxiCost);
	this.mTaxiCost = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
}
	private void setTransits(List<TRoute.Transit> transits) {
		this.mTransits = transits;
	}

	@Override
	public String toString() {
		// Prints the route with its nested transits, whose own toString methods add more tab
		// indentation. Distance is labelled in metres.
		return StringUtils.newBuilder("\n[ TRoute ")
				.append(StringUtils.createBuilder("\n \t起点: ").append(getStartPoint()).toString())
				.append("\n \t终点: " + getEndPoint())
				.append("\n \t起终点距离: " + getDistance() + "米")
				.append("\n \t出租车费用: " + getTaxiCost())
				.append("\n \t换乘方案列表: " + getTransits())
				.append("\n]\n").toString();
	}


	/**
	 * One transit plan, with cost, duration, night-bus flag, total and walking distances, and its
	 * ordered list of segments.
	 */
	public static class Transit {
		public double mCost;

		public int mDuration;

		public boolean mIsNightBus;

		public int mDistance;

		public int mWalkingDistance;

		public List<TRoute.Transit.Segment> mSegments;


		/**
		 * Reads one plan. The argument is dereferenced directly, so callers must pass a non-null
		 * object. Missing cost, duration, distance and walking distance all become -1, and cost is
		 * then rounded to -1.0 by setCost.
		 */
		public static Transit parser(JSONObject object) {
			Transit transit = new Transit();
			transit.setCost(object.optDouble("cost", -1));
			transit.setDuration(object.optInt("duration", -1));
			// A missing "nightflag" reads as 0, so mIsNightBus stays at its default false. Only
			// the value 1 sets it to true.
			if (object.optInt("nightflag") == 1) {
				transit.setIsNightBus(true);
			}
			transit.setDistance(object.optInt("distance", -1));
			transit.setWalkingDistance(object.optInt("walking_distance", -1));
			transit.setSegments(Segment.parserArray(object.optJSONArray("segments")));
			return transit;
		}

		/**
		 * Returns null for a missing or empty array. Otherwise it returns one Transit per element
		 * in array order. Elements are passed to parser without a null check, unlike the inner
		 * parserArray methods.
		 */
		public static List<TRoute.Transit> parserArray(JSONArray arr) {
			if (arr == null || arr.length() == 0) {
				return null;
			}
			List<TRoute.Transit> transits = new ArrayList<TRoute.Transit>();
			int count = arr.length();
			for (int i = 0; i < count; i++) {
				transits.add(parser(arr.optJSONObject(i)));
			}
			return transits;
		}


		/**
		 * Same two-decimal half-up rounding as the route's taxi cost. For example, 3.999 becomes
		 * 4.0 and the -1 default stays -1.0.
		 */
		private void setCost(double cost) {
			BigDecimal b = new BigDecimal(cost);
			this.mCost = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}

		private void setDistance(int distance) {
			this.mDistance = distance;
		}

		private void setDuration(int duration) {
			this.mDuration = duration;
		}

		private void setIsNightBus(boolean isNightBus) {
			this.mIsNightBus = isNightBus;
		}

		private void setSegments(List<TRoute.Transit.Segment> segments) {
			this.mSegments = segments;
		}

		private void setWalkingDistance(int walkingDistance) {
			this.mWalkingDistance = walkingDistance;
		}

		public double getCost() {
			return mCost;
		}

		public int getDistance() {
			return mDistance;
		}

		public int getDuration() {
			return mDuration;
		}

		public List<TRoute.Transit.Segment> getSegments() {
			return mSegments;
		}

		public int getWalkingDistance() {
			return mWalkingDistance;
		}

		public boolean isNightBus() {
			return mIsNightBus;
		}

		@Override
		public String toString() {
			return StringUtils.newBuilder("\n\t[ Transit ")
					.append(StringUtils.createBuilder("\n \t\t换乘方案价格: ").append(getCost()).append("元").toString())
					.append("\n \t\t换乘方案预期时间: " + getDuration() + "秒")
					.append("\n \t\t是否夜班车: " + isNightBus())
					.append("\n \t\t总距离: " + getDistance())
					.append("\n \t\t总步行距离: " + getWalkingDistance())
					.append("\n \t\t换乘路段列表: " + getSegments())
					.append("\n\t]\n").toString();
		}


		/**
		 * One leg of a plan. It can carry entrance and exit points plus at most one of each leg
		 * kind: walking, bus and railway. A part that parses as empty is left null.
		 */
		public static class Segment {
			public Point mEntrance;

			public Point mExit;

			public TRoute.Transit.Segment.Walking mWalking;

			public TRoute.Transit.Segment.Bus mBus;

			public TRoute.Transit.Segment.Railway mRailway;


			/**
			 * Fills the points first, then the three leg kinds. Each leg parser returns null for a
			 * missing key, and the Segment setters also drop legs whose own isEmpty is true, so
			 * absent or empty legs end up as null.
			 */
			public static Segment parser(JSONObject object) {
				Segment seg = new Segment();

				// Both checks must pass. The value must not be empty as a string according to
				// Util.isEmpty, and it must also be a JSON object, since its "location" and "name"
				// are read from that object to build the Point.
				if (!Util.isEmpty(object.optString("entrance")) && object.optJSONObject("entrance") != null) {
					JSONObject e = object.optJSONObject("entrance");
					seg.setEntrance(new Point(
							Coordinate.parserProtocolString(e.optString("location")),
							e.optString("name")));
				}

				// Same two-part check as for the entrance, applied to "exit".
				if (!Util.isEmpty(object.optString("exit")) && object.optJSONObject("exit") != null) {
					JSONObject exit = object.optJSONObject("exit");
					seg.setExit(new Point(
							Coordinate.parserProtocolString(exit.optString("location")),
							exit.optString("name")));
				}
				// The order of these three calls does not matter, because each setter touches only
				// its own field.
				seg.setWalking(Walking.parser(object.optJSONObject("walking")));
				seg.setBus(Bus.parser(object.optJSONObject("bus")));
				seg.setRailway(Railway.parser(object.optJSONObject("railway")));
				return seg;
			}

			/**
			 * Returns null for a missing or empty array. Otherwise it returns only the segments
			 * that hold at least one part, so the result can be an empty, non-null list when every
			 * element is empty.
			 */
			public static List<TRoute.Transit.Segment> parserArray(JSONArray arr) {
				if (arr == null || arr.length() == 0) {
					return null;
				}
				List<TRoute.Transit.Segment> segments = new ArrayList<TRoute.Transit.Segment>();
				int count = arr.length();
				for (int i = 0; i < count; i++) {
					// The element is parsed once for the emptiness test and parsed again to
					// produce the stored instance. Both parses read the same JSON, so they give
					// equal content.
					if (!parser(arr.optJSONObject(i)).isEmpty()) {
						segments.add(parser(arr.optJSONObject(i)));
					}
				}
				return segments;
			}


			/**
			 * Stores the bus only when it has bus lines. This keeps mBus null for an empty bus,
			 * which Segment.isEmpty depends on.
			 */
			private void setBus(TRoute.Transit.Segment.Bus bus) {
				if (bus != null && !bus.isEmpty()) {
					this.mBus = bus;
				}
			}

			private void setEntrance(Point entrance) {
				this.mEntrance = entrance;
			}

			private void setExit(Point exit) {
				this.mExit = exit;
			}

			/**
			 * Stores the railway only when Railway.isEmpty is false, so a railway object with no
			 * usable fields leaves mRailway null.
			 */
			private void setRailway(TRoute.Transit.Segment.Railway railway) {
				if (railway != null && !railway.isEmpty()) {
					this.mRailway = railway;
				}
			}

			/**
			 * Stores the walking leg only when Walking.isEmpty is false.
			 */
			private void setWalking(TRoute.Transit.Segment.Walking walking) {
				if (walking != null && !walking.isEmpty()) {
					this.mWalking = walking;
				}
			}

			public TRoute.Transit.Segment.Bus getBus() {
				return mBus;
			}

			public Point getEntrance() {
				return mEntrance;
			}

			public Point getExit() {
				return mExit;
			}

			public TRoute.Transit.Segment.Railway getRailway() {
				return mRailway;
			}

			public TRoute.Transit.Segment.Walking getWalking() {
				return mWalking;
			}

			/**
			 * True only when all five parts are null. Because the setters store only non-empty
			 * legs, a segment whose JSON has just empty sub-objects counts as empty and is dropped
			 * by parserArray.
			 */
			public boolean isEmpty() {
				return getEntrance() == null && getExit() == null
						&& getWalking() == null && getBus() == null
						&& getRailway() == null;
			}

			@Override
			public String toString() {
				return StringUtils.newBuilder("\n\t\t[ Segment ")
						.append(StringUtils.createBuilder("\n \t\t\t地铁入口: ").append(getEntrance()).toString())
						.append("\n \t\t\t地铁出口: " + getExit())
						.append("\n \t\t\t步行导航: " + getWalking())
						.append("\n \t\t\t公交导航: " + getBus())
						.append("\n \t\t\t火车乘坐信息: " + getRailway())
						.append("\n\t\t]\n").toString();
			}

			/**
			 * A railway leg. It has text fields, a distance, departure and arrival stops, stops
			 * along the way, alternatives and seat classes with prices.
			 */
			public static class Railway {
				public String mId;

				public String mTime;

				public String mName;

				public String mTrip;

				public int mDistance;

				public String mType;

				public TRoute.Transit.Segment.Railway.RailwayStop mDepartureStop;

				public TRoute.Transit.Segment.Railway.RailwayStop mArriveStop;

				public List<TRoute.Transit.Segment.Railway.RailwayStop> mViaStops;

				public List<TRoute.Transit.Segment.Railway.Alter> mAlters;

				public List<TRoute.Transit.Segment.Railway.Space> mSpaces;


				/**
				 * Returns null for a missing object. Otherwise it fills the fields in order inside
				 * a try block.
				 */
				public static Railway parser(JSONObject object) {
					if (object == null) {
						return null;
					}
					Railway railway = new Railway();
					// Any exception here is swallowed. Fields set before the failing call keep
					// their values, later ones keep their defaults, and the partly filled object
					// is still returned.
					try {
						railway.setId(object.optString("id"));
						railway.setTime(object.optString("time"));
						railway.setName(object.optString("name"));
						railway.setTrip(object.optString("trip"));
						// The -1 default is the value isEmpty checks for to treat distance as
						// absent.
						railway.setDistance(object.optInt("distance", -1));
						railway.setType(object.optString("type"));
						railway.setDepartureStop(RailwayStop.parser(object.optJSONObject("departure_stop")));
						railway.setArriveStop(RailwayStop.parser(object.optJSONObject("arrival_stop")));
						railway.setViaStops(RailwayStop.parserArray(object.optJSONArray("via_stops")));
						railway.setAlters(Alter.parserArray(object.optJSONArray("alters")));
						// Each nested parserArray returns null for a missing or empty array, and
						// isEmpty tests these lists against null.
						railway.setSpaces(Space.parserArray(object.optJSONArray("spaces")));
					} catch (Exception e) {
					}
					return railway;
				}

				private void setAlters(List<TRoute.Transit.Segment.Railway.Alter> alters) {
					this.mAlters = alters;
				}

				private void setArriveStop(TRoute.Transit.Segment.Railway.RailwayStop arriveStop) {
					this.mArriveStop = arriveStop;
				}

				private void setDepartureStop(TRoute.Transit.Segment.Railway.RailwayStop departureStop) {
					this.mDepartureStop = departureStop;
				}

				private void setDistance(int distance) {
					this.mDistance = distance;
				}

				private void setId(String id) {
					this.mId = id;
				}

				private void setName(String name) {
					this.mName = name;
				}

				private void setSpaces(List<TRoute.Transit.Segment.Railway.Space> spaces) {
					this.mSpaces = spaces;
				}

				private void setTime(String time) {
					this.mTime = time;
				}

				private void setTrip(String trip) {
					this.mTrip = trip;
				}

				private void setType(String type) {
					this.mType = type;
				}

				private void setViaStops(List<TRoute.Transit.Segment.Railway.RailwayStop> viaStops) {
					this.mViaStops = viaStops;
				}

				public List<TRoute.Transit.Segment.Railway.Alter> getAlters() {
					return mAlters;
				}

				public TRoute.Transit.Segment.Railway.RailwayStop getArriveStop() {
					return mArriveStop;
				}

				public TRoute.Transit.Segment.Railway.RailwayStop getDepartureStop() {
					return mDepartureStop;
				}

				public int getDistance() {
					return mDistance;
				}

				public String getId() {
					return mId;
				}

				public String getName() {
					return mName;
				}

				public List<TRoute.Transit.Segment.Railway.Space> getSpaces() {
					return mSpaces;
				}

				public String getTime() {
					return mTime;
				}

				public String getTrip() {
					return mTrip;
				}

				public String getType() {
					return mType;
				}

				public List<TRoute.Transit.Segment.Railway.RailwayStop> getViaStops() {
					return mViaStops;
				}

				/**
				 * True only when every text field is empty per Util.isEmpty, distance is -1, both
				 * stops are null, and the alters and spaces lists are null. Via stops are not
				 * checked, so a railway with only via stops still counts as empty and
				 * Segment.setRailway drops it.
				 */
				public boolean isEmpty() {
					return Util.isEmpty(getId()) && Util.isEmpty(getTime())
							&& Util.isEmpty(getName()) && Util.isEmpty(getTrip())
							&& getDistance() == -1 && Util.isEmpty(getType())
							&& getDepartureStop() == null && getArriveStop() == null
							&& getAlters() == null && getSpaces() == null;
				}

				@Override
				public String toString() {
					// Prints the leg with its stops, alternatives and seat classes nested one tab
					// deeper each.
					return StringUtils.newBuilder("\n\t\t\t\t\t\t[ Railway ")
							.append(StringUtils.createBuilder("\n \t\t\t\t\t\t\t线路编号: ").append(getId()).toString())
							.append("\n \t\t\t\t\t\t\t车段耗时： " + getTime())
							.append("\n \t\t\t\t\t\t\t线路名称: " + getName())
							.append("\n \t\t\t\t\t\t\t车次号: " + getTrip())
							.append("\n \t\t\t\t\t\t\t行车距离: " + getDistance())
							.append("\n \t\t\t\t\t\t\t车次类型: " + getType())
							.append("\n \t\t\t\t\t\t\t始发站: " + getDepartureStop())
							.append("\n \t\t\t\t\t\t\t途径站: " + getViaStops())
							.append("\n \t\t\t\t\t\t\t终点站: " + getArriveStop())
							.append("\n \t\t\t\t\t\t\t聚合的备选方案: " + getAlters())
							.append("\n \t\t\t\t\t\t\t仓位及价格信息: " + getSpaces())
							.append("\n\t\t\t\t\t\t]\n").toString();
				}


				/**
				 * A seat class code with its price.
				 */
				public static class Space {
					public String mCode;

					public Double mCost;


					/**
					 * Returns null for a null object, so parserArray can skip elements that are
					 * not JSON objects.
					 */
					public static Space parser(JSONObject object) {
						if (object == null) {
							return null;
						}
						Space space = new Space();
						// The code goes through Util.filterEmpty before storing, while the cost is
						// read with a default of 0.
						space.setCode(Util.filterEmpty(object.optString("code")));
						space.setCost(object.optDouble("cost", 0));
						return space;
					}

					/**
					 * Returns null for a missing or empty array. Elements for which parser returns
					 * null are left out, so the list can be shorter than the array, or empty.
					 */
					public static List<TRoute.Transit.Segment.Railway.Space> parserArray(JSONArray arr) {
						if (arr == null || arr.length() == 0) {
							return null;
						}
						List<TRoute.Transit.Segment.Railway.Space> spaces = new ArrayList<TRoute.Transit.Segment.Railway.Space>();
						int count = arr.length();
						for (int i = 0; i < count; i++) {
							Space space = parser(arr.optJSONObject(i));
							if (space != null) {
								spaces.add(space);
							}
						}
						return spaces;
					}


					private void setCode(String code) {
						this.mCode = code;
					}

					/**
					 * The argument is unboxed, so it must not be null. parser always passes the
					 * optDouble result, which is never null. The value is rounded to two decimals
					 * half-up, so 0 becomes 0.0 and 128.555 may become 128.56 or 128.55 depending
					 * on its binary form.
					 */
					private void setCost(Double cost) {
						BigDecimal b = new BigDecimal(cost.doubleValue());
						this.mCost = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					}

					public String getCode() {
						return mCode;
					}

					/**
					 * Unboxes mCost. On instances built by parser it is always set by setCost.
					 */
					public double getCost() {
						return mCost;
					}

					@Override
					public String toString() {
						return StringUtils.newBuilder("\n\t\t\t\t\t\t\t\t[ Space ")
								.append(StringUtils.createBuilder("\n \t\t\t\t\t\t\t\t\t仓位编码: ").append(getCode()).toString())
								.append("\n \t\t\t\t\t\t\t\t\t仓位费用： " + getCost())
								.append("\n\t\t\t\t\t\t\t\t]\n").toString();
					}
				}


				/**
				 * An alternative line, holding only an id and a name.
				 */
				public static class Alter {
					public String mId;

					public String mName;


					/**
					 * Returns null for a null object. id and name are stored as optString returns
					 * them, without filtering.
					 */
					public static Alter parser(JSONObject object) {
						if (object == null) {
							return null;
						}
						Alter alter = new Alter();
						alter.setId(object.optString("id"));
						alter.setName(object.optString("name"));
						return alter;
					}

					/**
					 * Returns null for a missing or empty array and skips elements that do not
					 * parse.
					 */
					public static List<TRoute.Transit.Segment.Railway.Alter> parserArray(JSONArray arr) {
						if (arr == null || arr.length() == 0) {
							return null;
						}
						List<TRoute.Transit.Segment.Railway.Alter> alters = new ArrayList<TRoute.Transit.Segment.Railway.Alter>();
						int count = arr.length();
						for (int i = 0; i < count; i++) {
							Alter alter = parser(arr.optJSONObject(i));
							if (alter != null) {
								alters.add(alter);
							}
						}
						return alters;
					}


					private void setId(String id) {
						this.mId = id;
					}

					private void setName(String name) {
						this.mName = name;
					}

					public String getId() {
						return mId;
					}

					public String getName() {
						return mName;
					}

					@Override
					public String toString() {
						return StringUtils.newBuilder("\n\t\t\t\t\t\t\t\t[ Alter ")
								.append(StringUtils.createBuilder("\n \t\t\t\t\t\t\t\t\t备选方案ID: ").append(getId()).toString())
								.append("\n \t\t\t\t\t\t\t\t\t备选线路名称： " + getName())
								.append("\n\t\t\t\t\t\t\t\t]\n").toString();
					}
				}


				/**
				 * A railway stop, with id, name, location, region code, time, wait and start and
				 * end flags.
				 */
				public static class RailwayStop {
					public String mId;

					public String mName;

					public Coordinate mLocation;

					public String mAdcode;

					public String mTime;

					public int mWait;

					public boolean mIsStart;

					public boolean mIsEnd;


					/**
					 * Returns null for a null object, which makes a missing departure or arrival
					 * stop in Railway.parser stay null.
					 */
					public static RailwayStop parser(JSONObject object) {
						if (object == null) {
							return null;
						}
						RailwayStop stop = new RailwayStop();
						stop.setId(object.optString("id"));
						stop.setName(object.optString("name"));
						stop.setLocation(Coordinate.parserProtocolString(object.optString("location")));
						stop.setAdcode(object.optString("adcode"));
						stop.setTime(object.optString("time"));
						// A missing "wait" becomes -1. toString prints this value with a minutes
						// label.
						stop.setWait(object.optInt("wait", -1));
						// Missing "start" or "end" keys read as 0, so both flags default to false.
						// Only the value 1 sets a flag to true.
						stop.setIsStart(object.optInt("start") == 1);
						stop.setIsEnd(object.optInt("end") == 1);
						return stop;
					}

					/**
					 * Returns null for a missing or empty array. Otherwise it collects the stops
					 * that parse, in array order.
					 */
					public static List<TRoute.Transit.Segment.Railway.RailwayStop> parserArray(JSONArray arr) {
						if (arr == null || arr.length() == 0) {
							return null;
						}
						List<TRoute.Transit.Segment.Railway.RailwayStop> stops = new ArrayList<TRoute.Transit.Segment.Railway.RailwayStop>();
						int count = arr.length();
						for (int i = 0; i < count; i++) {
							RailwayStop stop = parser(arr.optJSONObject(i));
							if (stop != null) {
								stops.add(stop);
							}
						}
						return stops;
					}


					private void setAdcode(String adcode) {
						this.mAdcode = adcode;
					}

					private void setId(String id) {
						this.mId = id;
					}

					private void setIsEnd(boolean isEnd) {
						this.mIsEnd = isEnd;
					}

					private void setIsStart(boolean isStart) {
						this.mIsStart = isStart;
					}

					private void setLocation(Coordinate location) {
						this.mLocation = location;
					}

					private void setName(String name) {
						this.mName = name;
					}

					private void setTime(String time) {
						this.mTime = time;
					}

					private void setWait(int wait) {
						this.mWait = wait;
					}

					public String getAdcode() {
						return mAdcode;
					}

					public String getId() {
						return mId;
					}

					public Coordinate getLocation() {
						return mLocation;
					}

					public String getName() {
						return mName;
					}

					public String getTime() {
						return mTime;
					}

					public int getWait() {
						return mWait;
					}

					public boolean isEnd() {
						return mIsEnd;
					}

					public boolean isStart() {
						return mIsStart;
					}

					@Override
					public String toString() {
						// The tab depth here is one more than in Railway.toString, so stops print
						// nested under their leg.
						return StringUtils.newBuilder("\n\t\t\t\t\t\t\t[ RailwayStop ")
								.append(StringUtils.createBuilder("\n \t\t\t\t\t\t\t\t站点ID: ").append(getId()).toString())
								.append("\n \t\t\t\t\t\t\t\t站点名称： " + getName())
								.append("\n \t\t\t\t\t\t\t\t站点位置: " + getLocation())
								.append("\n \t\t\t\t\t\t\t\t城市码: " + getAdcode())
								.append("\n \t\t\t\t\t\t\t\t发车时间: " + getTime())
								.append("\n \t\t\t\t\t\t\t\t途径站点的停靠时间: " + getWait() + "分钟")
								.append("\n \t\t\t\t\t\t\t\t是否始发站: " + isStart())
								.append("\n \t\t\t\t\t\t\t\t是否终点站: " + isEnd())
								.append("\n\t\t\t\t\t\t\t]\n").toString();
					}
				}
			}


			/**
			 * A bus leg, which holds nothing but its list of bus lines.
			 */
			public static class Bus {
				public List<TRoute.Transit.Segment.Bus.BusLine> mBusLines;


				/**
				 * Returns null for a missing object. A present object always yields a Bus, which
				 * may still be empty.
				 */
				public static Bus parser(JSONObject object) {
					if (object == null) {
						return null;
					}
					Bus bus = new Bus();
					// Null when "buslines" is missing or empty. An array whose elements all fail
					// to parse gives an empty, non-null list instead, which isEmpty does not treat
					// as empty.
					bus.setBusLines(BusLine.parserArray(object.optJSONArray("buslines")));
					return bus;
				}


				private void setBusLines(List<TRoute.Transit.Segment.Bus.BusLine> busLines) {
					this.mBusLines = busLines;
				}

				public List<TRoute.Transit.Segment.Bus.BusLine> getBusLines() {
					return mBusLines;
				}

				/**
				 * Emptiness depends only on whether the list is null, not on whether it has
				 * entries.
				 */
				public boolean isEmpty() {
					return getBusLines() == null;
				}

				@Override
				public String toString() {
					return StringUtils.newBuilder("\n\t\t\t\t[ Bus ")
							.append(StringUtils.createBuilder("\n \t\t\t\t\t路段信息: ").append(getBusLines()).toString())
							.append("\n\t\t\t\t]\n").toString();
				}


				/**
				 * One bus line within a bus leg. It has departure, arrival and via stops, text
				 * fields, distance, duration, operating times and a polyline.
				 */
				public static class BusLine {
					public String mName;

					public String mId;

					public String mType;

					public int mDistance;

					public int mDuration;

					public List<Coordinate> mPolyline;

					public String mStartTime;

					public String mEndTime;

					public int mViaNum;

					public List<TRoute.Transit.Segment.Bus.BusLine.BusStop> mViaStops;

					public TRoute.Transit.Segment.Bus.BusLine.BusStop mDepartureStop;

					public TRoute.Transit.Segment.Bus.BusLine.BusStop mArrivalStop;


					/**
					 * Returns null for a null object. Stops are parsed first, then the text fields
					 * through Util.filterEmpty, with -1 as the default for missing integers.
					 */
					public static BusLine parser(JSONObject object) {
						if (object == null) {
							return null;
						}
						BusLine busLine = new BusLine();
						busLine.setDepartureStop(BusStop.parser(object.optJSONObject("departure_stop")));
						busLine.setArrivalStop(BusStop.parser(object.optJSONObject("arrival_stop")));
						busLine.setName(Util.filterEmpty(object.optString("name")));
						busLine.setId(Util.filterEmpty(object.optString("id")));
						busLine.setType(Util.filterEmpty(object.optString("type")));
						busLine.setDistance(object.optInt("distance", -1));
						busLine.setDuration(object.optInt("duration", -1));
						// The polyline is read as a single string and handed to
						// Coordinate.parserArray, which produces the coordinate list.
						busLine.setPolyline(Coordinate.parserArray(object.optString("polyline")));
						busLine.setStartTime(Util.filterEmpty(object.optString("start_time")));
						busLine.setEndTime(Util.filterEmpty(object.optString("end_time")));
						// via_num is read as stored, separate from the length of the via_stops
						// list, so the two may differ.
						busLine.setViaNum(object.optInt("via_num", -1));
						busLine.setViaStops(BusStop.parserArray(object.optJSONArray("via_stops")));
						return busLine;
					}

					/**
					 * Returns null for a missing or empty array. Otherwise it keeps the lines that
					 * parse, in array order.
					 */
					public static List<TRoute.Transit.Segment.Bus.BusLine> parserArray(JSONArray arr) {
						if (arr == null || arr.length() == 0) {
							return null;
						}
						List<TRoute.Transit.Segment.Bus.BusLine> busLines = new ArrayList<TRoute.Transit.Segment.Bus.BusLine>();
						int count = arr.length();
						for (int i = 0; i < count; i++) {
							BusLine busLine = parser(arr.optJSONObject(i));
							if (busLine != null) {
								busLines.add(busLine);
							}
						}
						return busLines;
					}


					private void setArrivalStop(TRoute.Transit.Segment.Bus.BusLine.BusStop arrivalStop) {
						this.mArrivalStop = arrivalStop;
					}

					private void setDepartureStop(TRoute.Transit.Segment.Bus.BusLine.BusStop departureStop) {
						this.mDepartureStop = departureStop;
					}

					private void setDistance(int distance) {
						this.mDistance = distance;
					}

					private void setDuration(int duration) {
						this.mDuration = duration;
					}

					private void setEndTime(String endTime) {
						this.mEndTime = endTime;
					}

					private void setId(String id) {
						this.mId = id;
					}

					private void setName(String name) {
						this.mName = name;
					}

					private void setPolyline(List<Coordinate> polyline) {
						this.mPolyline = polyline;
					}

					private void setStartTime(String startTime) {
						this.mStartTime = startTime;
					}

					private void setType(String type) {
						this.mType = type;
					}

					private void setViaNum(int viaNum) {
						this.mViaNum = viaNum;
					}

					private void setViaStops(List<TRoute.Transit.Segment.Bus.BusLine.BusStop> viaStops) {
						this.mViaStops = viaStops;
					}

					public TRoute.Transit.Segment.Bus.BusLine.BusStop getArrivalStop() {
						return mArrivalStop;
					}

					public TRoute.Transit.Segment.Bus.BusLine.BusStop getDepartureStop() {
						return mDepartureStop;
					}

					public int getDistance() {
						return mDistance;
					}

					public int getDuration() {
						return mDuration;
					}

					public String getEndTime() {
						return mEndTime;
					}

					public String getId() {
						return mId;
					}

					public String getName() {
						return mName;
					}

					public List<Coordinate> getPolyline() {
						return mPolyline;
					}

					public String getStartTime() {
						return mStartTime;
					}

					public String getType() {
						return mType;
					}

					public int getViaNum() {
						return mViaNum;
					}

					public List<TRoute.Transit.Segment.Bus.BusLine.BusStop> getViaStops() {
						return mViaStops;
					}

					@Override
					public String toString() {
						// Prints the line with its departure, via and arrival stops nested one
						// level deeper.
						return StringUtils.newBuilder("\n\t\t\t\t\t[ BusLine ")
								.append(StringUtils.createBuilder("\n \t\t\t\t\t\t路线名称: ").append(getName()).toString())
								.append("\n \t\t\t\t\t\t路线ID: " + getId())
								.append("\n \t\t\t\t\t\t公交类型: " + getType())
								.append("\n \t\t\t\t\t\t行驶距离: " + getDistance())
								.append("\n \t\t\t\t\t\t行驶时间: " + getDuration())
								.append("\n \t\t\t\t\t\t路段坐标集: " + getPolyline())
								.append("\n \t\t\t\t\t\t首班车时间: " + getStartTime())
								.append("\n \t\t\t\t\t\t末班车时间: " + getEndTime())
								.append("\n \t\t\t\t\t\t途经公交站数: " + getViaNum())
								.append("\n \t\t\t\t\t\t出发站: " + getDepartureStop())
								.append("\n \t\t\t\t\t\t途径站: " + getViaStops())
								.append("\n \t\t\t\t\t\t终点站: " + getArrivalStop())
								.append("\n\t\t\t\t\t]\n").toString();
					}


					/**
					 * A bus stop, with name, id and location.
					 */
					public static class BusStop {
						public String mName;

						public String mId;

						public Coordinate mLocation;


						/**
						 * Returns null for a null object. Name and id are stored without
						 * filterEmpty, unlike the BusLine text fields.
						 */
						public static BusStop parser(JSONObject object) {
							if (object == null) {
								return null;
							}
							BusStop stop = new BusStop();
							stop.setName(object.optString("name"));
							stop.setId(object.optString("id"));
							stop.setLocation(Coordinate.parserProtocolString(object.optString("location")));
							return stop;
						}

						/**
						 * Returns null for a missing or empty array and skips elements that are
						 * not JSON objects.
						 */
						public static List<TRoute.Transit.Segment.Bus.BusLine.BusStop> parserArray(JSONArray arr) {
							if (arr == null || arr.length() == 0) {
								return null;
							}
							List<TRoute.Transit.Segment.Bus.BusLine.BusStop> stops = new ArrayList<TRoute.Transit.Segment.Bus.BusLine.BusStop>();
							int count = arr.length();
							for (int i = 0; i < count; i++) {
								BusStop stop = parser(arr.optJSONObject(i));
								if (stop != null) {
									stops.add(stop);
								}
							}
							return stops;
						}


						private void setId(String id) {
							this.mId = id;
						}

						private void setLocation(Coordinate location) {
							this.mLocation = location;
						}

						private void setName(String name) {
							this.mName = name;
						}

						public String getId() {
							return mId;
						}

						public Coordinate getLocation() {
							return mLocation;
						}

						public String getName() {
							return mName;
						}

						@Override
						public String toString() {
							return StringUtils.newBuilder("\n\t\t\t\t\t\t[ BusStop ")
									.append(StringUtils.createBuilder("\n \t\t\t\t\t\t\t站点名称: ").append(getName()).toString())
									.append("\n \t\t\t\t\t\t\t站点ID: " + getId())
									.append("\n \t\t\t\t\t\t\t站点位置: " + getLocation())
									.append("\n\t\t\t\t\t\t]\n").toString();
						}
					}
				}
			}


			/**
			 * A walking leg, with origin, destination, distance, duration and turn-by-turn steps.
			 */
			public static class Walking {
				public Coordinate mOrigin;

				public Coordinate mDestination;

				public int mDistance;

				public int mDuration;

				public List<TRoute.Transit.Segment.Walking.Step> mSteps;


				/**
				 * Returns null for a missing object. Missing distance and duration become -1, the
				 * values isEmpty checks for.
				 */
				public static Walking parser(JSONObject object) {
					if (object == null) {
						return null;
					}
					Walking walking = new Walking();
					walking.setOrigin(Coordinate.parserProtocolString(object.optString("origin")));
					walking.setDestination(Coordinate.parserProtocolString(object.optString("destination")));
					walking.setDistance(object.optInt("distance", -1));
					walking.setDuration(object.optInt("duration", -1));
					walking.setSteps(Step.parserArray(object.optJSONArray("steps")));
					return walking;
				}


				private void setDestination(Coordinate destination) {
					this.mDestination = destination;
				}

				private void setDistance(int distance) {
					this.mDistance = distance;
				}

				private void setDuration(int duration) {
					this.mDuration = duration;
				}

				private void setOrigin(Coordinate origin) {
					this.mOrigin = origin;
				}

				private void setSteps(List<TRoute.Transit.Segment.Walking.Step> steps) {
					this.mSteps = steps;
				}

				public Coordinate getDestination() {
					return mDestination;
				}

				public int getDistance() {
					return mDistance;
				}

				public int getDuration() {
					return mDuration;
				}

				public Coordinate getOrigin() {
					return mOrigin;
				}

				public List<TRoute.Transit.Segment.Walking.Step> getSteps() {
					return mSteps;
				}

				/**
				 * True only when both points are null, distance and duration are both -1, and
				 * steps is null. For example, a "walking" object with distance 0 and nothing else
				 * is not empty, because 0 differs from -1, so Segment.setWalking keeps it.
				 */
				public boolean isEmpty() {
					return getOrigin() == null && getDestination() == null
							&& getDistance() == -1 && getDuration() == -1
							&& getSteps() == null;
				}

				@Override
				public String toString() {
					// Distance is labelled in metres and duration in seconds.
					return StringUtils.newBuilder("\n\t\t\t[ Walking ")
							.append(StringUtils.createBuilder("\n \t\t\t\t起点: ").append(getOrigin()).toString())
							.append("\n \t\t\t\t终点: " + getDestination())
							.append("\n \t\t\t\t步行距离 : " + getDistance() + "米")
							.append("\n \t\t\t\t步行时间: " + getDuration() + "秒")
							.append("\n \t\t\t\t路段信息: " + getSteps())
							.append("\n\t\t\t]\n").toString();
				}

				/**
				 * One instruction within a walking leg, with road, distance, duration, main and
				 * assistant action, and its own polyline.
				 */
				public static class Step {

					public String mInstruction;

					public String mRoad;

					public int mDistance;

					public int mDuration;

					public String mAction;

					public String mAssistantAction;

					public List<Coordinate> mPolyline;


					/**
					 * Returns null for a null object. Text fields go through Util.filterEmpty, and
					 * distance and duration default to -1.
					 */
					public static Step parser(JSONObject object) {
						if (object == null) {
							return null;
						}
						Step step = new Step();
						step.setInstruction(Util.filterEmpty(object.optString("instruction")));
						step.setRoad(Util.filterEmpty(object.optString("road")));
						step.setDistance(object.optInt("distance", -1));
						step.setDuration(object.optInt("duration", -1));
						step.setAction(Util.filterEmpty(object.optString("action")));
						step.setAssistantAction(Util.filterEmpty(object.optString("assistant_action")));
						// As with BusLine, the polyline arrives as one string and is converted by
						// Coordinate.parserArray.
						step.setPolyline(Coordinate.parserArray(object.optString("polyline")));
						return step;
					}

					/**
					 * Returns null for a missing or empty array, so Walking.mSteps is null rather
					 * than empty in that case. Elements that do not parse are skipped.
					 */
					public static List<TRoute.Transit.Segment.Walking.Step> parserArray(JSONArray arr) {
						if (arr == null || arr.length() == 0) {
							return null;
						}
						List<TRoute.Transit.Segment.Walking.Step> steps = new ArrayList<TRoute.Transit.Segment.Walking.Step>();
						int count = arr.length();
						for (int i = 0; i < count; i++) {
							Step step = parser(arr.optJSONObject(i));
							if (step != null) {
								steps.add(step);
							}
						}
						return steps;
					}


					private void setAction(String action) {
						this.mAction = action;
					}

					private void setAssistantAction(String assistantAction) {
						this.mAssistantAction = assistantAction;
					}

					private void setDistance(int distance) {
						this.mDistance = distance;
					}

					private void setDuration(int duration) {
						this.mDuration = duration;
					}

					private void setInstruction(String instruction) {
						this.mInstruction = instruction;
					}

					private void setPolyline(List<Coordinate> polyline) {
						this.mPolyline = polyline;
					}

					private void setRoad(String road) {
						this.mRoad = road;
					}

					public String getAction() {
						return mAction;
					}

					public String getAssistantAction() {
						return mAssistantAction;
					}

					public int getDistance() {
						return mDistance;
					}

					public int getDuration() {
						return mDuration;
					}

					public String getInstruction() {
						return mInstruction;
					}

					public List<Coordinate> getPolyline() {
						return mPolyline;
					}

					public String getRoad() {
						return mRoad;
					}

					@Override
					public String toString() {
						// Prints one step, with distance labelled in metres and duration in
						// seconds, indented under its walking leg.
						return StringUtils.newBuilder("\n\t\t\t\t[ Step ")
								.append(StringUtils.createBuilder("\n \t\t\t\t\t步行指示: ").append(getInstruction()).toString())
								.append("\n \t\t\t\t\t步行距离: " + getDistance() + "米")
								.append("\n \t\t\t\t\t道路名称 : " + getRoad())
								.append("\n \t\t\t\t\t步行时间: " + getDuration() + "秒")
								.append("\n \t\t\t\t\t路段坐标: " + getPolyline())
								.append("\n \t\t\t\t\t主要动作: " + getAction())
								.append("\n \t\t\t\t\t辅助动作: " + getAssistantAction())
								.append("\n\t\t\t\t]\n").toString();
					}
				}
			}
		}
	}
}
