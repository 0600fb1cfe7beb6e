/*
 * Turns one JSON response object into two independent lists: route plans under "paths", each split
 * into road steps, and per-departure-time results under "time_infos", each holding elements that
 * name a path by its index and carry traffic segments (TMC). Every nested class has a static parse
 * for one object and a parseArray that walks a JSONArray in order, so list positions match array
 * positions. Absent numbers become -1, absent strings become empty, and absent or empty arrays
 * become null lists. The toString methods nest into one indented multi-line dump.
 */
package com.autonavi.its.protocol.model.etd;

import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETDInfo {
	/**
	 * Null when "paths" is absent or empty; the field is public and the getter returns this same
	 * list, so callers can change it.
	 */
	public List<Path> mPaths;

	/**
	 * Null when "time_infos" is absent or empty; each entry's elements refer to positions in
	 * mPaths.
	 */
	public List<TimeInfo> mTimeInfos;

	/**
	 * Expects a non-null object. The two arrays are parsed separately, so a response with an empty
	 * "paths" array and one time info yields a null mPaths and a one-item mTimeInfos.
	 */
	public static ETDInfo parser(JSONObject jsonObject) {
		ETDInfo etdInfo = new ETDInfo();
		JSONArray path_arr = jsonObject.optJSONArray("paths");
		etdInfo.setPaths(Path.parseArray(path_arr));
		JSONArray timeinfos = jsonObject.optJSONArray("time_infos");
		etdInfo.setTimeInfos(TimeInfo.parseArray(timeinfos));
		return etdInfo;
	}

	/**
	 * The setters are private, so only the static parse methods fill an instance through them.
	 */
	private void setPaths(List<Path> value) {
		this.mPaths = value;
	}

	private void setTimeInfos(List<TimeInfo> value) {
		this.mTimeInfos = value;
	}

	public List<Path> getPaths() {
		return this.mPaths;
	}

	public List<TimeInfo> getTimeInfos() {
		return this.mTimeInfos;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n  [ ETDInfo ");
		// Appending a list calls each item's toString, which nests the Path and TimeInfo dumps; a
		// null list prints as "null".
		sb.append("\n     路径规划方案:").append(getPaths());
		sb.append("\n     ");
		sb.append("\n     不同时间的规划以及信息: " + getTimeInfos());
		sb.append("\n   ]");
		return sb.toString();
	}

	/**
	 * 路径规划
	 */
	public static class Path {
		public int mDistance;

		public List<Step> mSteps;

		public int mTrafficLights;

		public static Path parse(JSONObject jsonObject) {
			Path path = new Path();
		    // -1 stands for an absent or non-numeric distance or light count, kept apart from a
		    // real 0.
		    path.setDistance(jsonObject.optInt("distance", -1));
			path.setTrafficLights(jsonObject.optInt("traffic_lights", -1));
			JSONArray step_arr = jsonObject.optJSONArray("steps");
			path.setSteps(Step.parseArray(step_arr));
			return path;
		}

        /**
         * Returns null, not an empty list, for a null or empty array, so callers must check for
         * null. Otherwise it adds one Path per element in order: element 2 of the array becomes
         * list index 2, the position an Element's path index names.
         */
        public static List<Path> parseArray(JSONArray array) {
	        if (array == null || array.length() == 0) {
		        return null;
	        }
			List<Path> list= new ArrayList<Path>();
			int length = array.length();
			for (int i = 0; i < length; i++) {
		        list.add(parse(array.optJSONObject(i)));
            }
	        return list;
        }

		private void setDistance(int value) {
			this.mDistance = value;
		}


		private void setSteps(List<Step> value) {
			this.mSteps = value;
		}

		private void setTrafficLights(int value) {
			this.mTrafficLights = value;
		}

		/**
		 * 总距离(m)
		 */
		public int getDistance() {
			return this.mDistance;
		}

		public List<Step> getSteps() {
			return this.mSteps;
		}

		public int getTrafficLights() {
			return this.mTrafficLights;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("\n       [ Path ");
			sb.append("\n           行驶距离:").append(getDistance()).append("米");
			sb.append("\n           红绿灯个数: " + getTrafficLights());
			sb.append("\n           导航路段: " + getSteps());
			sb.append("\n       ]");
			return sb.toString();
		}

		/**
		 * 导航路段
		 */
		public static class Step {
			/*
			 * 行政代码
			 */
			public String mAdcode;

			// 路段距离
			public int mDistance;

			/**
			 * 路段坐标点
			 */
			public List<Coordinate> mPolyline;

			// 道路名称
			public String mRoad;

			/*
			 * 是否收费(0:不收费，1:收费)
			 */
			public int mToll;

			public static Step parse(JSONObject object) {
				Step step = new Step();
				// optString gives an empty string for an absent key, so the code and road name are
				// not null after parse.
				step.setAdcode(object.optString("adcode"));
				step.setRoad(object.optString("road"));
				// -1 marks an absent value; for toll it lies outside the documented 0 and 1.
				step.setDistance(object.optInt("distance", -1));
				step.setToll(object.optInt("toll", -1));

				// The polyline arrives as one string and is split into coordinates by
				// Coordinate.parserArray; an absent key passes an empty string.
				List<Coordinate> polyline = Coordinate.parserArray(object
				        .optString("polyline"));
				step.setPolyline(polyline);
				return step;
			}

			/**
			 * Same contract as Path.parseArray: null for a null or empty array, else one Step per
			 * element in order.
			 */
			public static List<Step> parseArray(JSONArray array) {
				if (array == null || array.length() == 0) {
					return null;
				}
				List<Step> list= new ArrayList<Step>();
				int length = array.length();
				for (int i = 0; i < length; i++) {
					list.add(parse(array.optJSONObject(i)));
				}
				return list;
			}

			private void setAdcode(String value) {
				this.mAdcode = value;
			}

			private void setDistance(int value) {
				this.mDistance = value;
			}

			private void setPolyline(List<Coordinate> value) {
				this.mPolyline = value;
			}

			private void setRoad(String value) {
				this.mRoad = value;
			}

			private void setToll(int value) {
				this.mToll = value;
			}

			/**
			 * 行政代码
			 */
			public String getAdcode() {
				return mAdcode;
			}

			public int getDistance() {
				return this.mDistance;
			}

			public List<Coordinate> getPolyline() {
				return this.mPolyline;
			}

			public String getRoad() {
				return this.mRoad;
			}

			public int getToll() {
				return this.mToll;
			}

			@Override
			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append("\n           [ Step ");
				sb.append("\n               区域代码:").append(getAdcode());
				sb.append("\n               道路名称: " + getRoad());
				sb.append(
				        "\n               路段距离: " + getDistance() + "米");
				sb.append(
				        "\n               是否收费(0:不收费，1:收费): " + getToll());
				// Shows only the first coordinate as longitude,latitude followed by "....", and
				// nothing when the polyline is null.
				sb.append("\n               路段坐标点: "
				                + ((getPolyline() == null) ? "" : getPolyline()
				                        .get(0).getLongitude()
				                        + ","
				                        + getPolyline().get(0).getLatitude()
				                        + " ...."));
				sb.append("\n           ]");
				return sb.toString();
			}

		}
	}

	public static class TimeInfo {
		public List<Element> mElements;

		public long mStartTime;

		public static TimeInfo parse(JSONObject jsonObject) {
			TimeInfo info = new TimeInfo();
			// The start time is a timestamp read as a long, -1 when absent.
			info.setStartTime(jsonObject.optLong("starttime", -1l));
			JSONArray elements = jsonObject.optJSONArray("elements");
			info.setElements(Element.parseArray(elements));
			return info;
		}

		/**
		 * Null for a null or empty array; otherwise one TimeInfo per element in order.
		 */
		public static List<TimeInfo> parseArray(JSONArray array) {
			if (array == null || array.length() == 0) {
				return null;
			}
			List<TimeInfo> list= new ArrayList<TimeInfo>();
			int length = array.length();
			for (int i = 0; i < length; i++) {
				list.add(parse(array.optJSONObject(i)));
			}
			return list;
        }

        private void setElements(List<Element> value) {
            this.mElements = value;
        }

        private void setStartTime(long value) {
            this.mStartTime = value;
        }

        public List<Element> getElements() {
			return this.mElements;
		}

		/**
		 * 出发时间(时间戳)
		 */
		public long getStartTime() {
			return this.mStartTime;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("\n    [ TimeInfo ");
			sb.append(
			        "\n         出发时间(时间戳):").append(getStartTime());
			sb.append(
			        "\n         路线列表: " + getElements());
			sb.append("\n    ]");
			return sb.toString();
		}

		public static class Element {
			/**
			 * Total duration in minutes per its getter; -1 when absent.
			 */
			public int mDuration;

			/*
			 * 按照响应的path的排序索引，从0开始
			 */
			public int mPathIndex;

			/*
			 * 限行(0:无，1:有)
			 */
			public int mRestriction;

			public List<TMC> mTMCs;

			/**
			 * Total toll kept as the raw string, empty when absent, so no number parsing happens
			 * here.
			 */
			public String mTolls;

			public static Element parse(JSONObject object) {
				Element element = new Element();
				// -1 for an absent index, which matches no position in the paths list.
				element.setPathIndex(object.optInt("pathindex", -1));
				element.setDuration(object.optInt("duration", -1));
				element.setTolls(object.optString("tolls"));
				element.setRestriction(object.optInt("restriction", -1));
				JSONArray tmcs = object.optJSONArray("tmcs");
				// Null when "tmcs" is absent or empty.
				element.setTMCs(TMC.parseArray(tmcs));
				return element;
			}

			/**
			 * Null for a null or empty array; otherwise one Element per element in order.
			 */
			public static List<Element> parseArray(JSONArray array) {
				if (array == null || array.length() == 0) {
					return null;
				}
				List<Element> list= new ArrayList<Element>();
				int length = array.length();
				for (int i = 0; i < length; i++) {
					list.add(parse(array.optJSONObject(i)));
				}
				return list;
            }

			private void setDuration(int value) {
                this.mDuration = value;
            }

            private void setPathIndex(int value) {
                this.mPathIndex = value;
            }

            private void setRestriction(int value) {
                this.mRestriction = value;
            }

            private void setTMCs(List<TMC> value) {
                this.mTMCs = value;
            }


            private void setTolls(String value) {
                this.mTolls = value;
            }

			/**
			 * 总时长(分钟)
			 */
			public int getDuration() {
				return this.mDuration;
			}

			/**
			 * 按照响应的path的排序索引，从0开始
			 */
			public int getPathIndex() {
				return this.mPathIndex;
			}

			/**
			 * 限行(0:无，1:有)
			 */
			public int getRestriction() {
				return this.mRestriction;
			}

			public List<TMC> getTMCs() {
				return this.mTMCs;
			}

			/**
			 * 总收费(元)
			 */
			public String getTolls() {
				return this.mTolls;
			}

			@Override
			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append("\n           [ Element ");
				sb.append("\n               Path索引（0开始):").append(getPathIndex());
				sb.append("\n               总时长: " + getDuration() + "分钟");
				// Tolls are printed as stored, so an absent value shows only the unit.
				sb.append("\n               总收费: " + getTolls() + "元");
				sb.append("\n               限行(0:无，1:有): " + getRestriction());
				sb.append("\n               TMC列表: " + getTMCs());
				sb.append("\n           ]");
				return sb.toString();
			}

			public static class TMC {
				public List<Coordinate> mPolyline;

				public String mStatus;

				/**
				 * Reads the traffic status string, empty when absent, and decodes the polyline
				 * string the same way Step does.
				 */
				public static TMC parse(JSONObject object) {
					TMC tmc = new TMC();
					tmc.setStatus(object.optString("status"));
					List<Coordinate> polyline = Coordinate.parserArray(object
					        .optString("polyline"));
					tmc.setPolyline(polyline);
					return tmc;
				}

				/**
				 * Null for a null or empty array; otherwise one TMC per element in order.
				 */
				public static List<TMC> parseArray(JSONArray array) {
					if (array == null || array.length() == 0) {
						return null;
					}
					List<TMC> list= new ArrayList<TMC>();
					int length = array.length();
					for (int i = 0; i < length; i++) {
						list.add(parse(array.optJSONObject(i)));
					}
					return list;
                }
				
				private void setPolyline(List<Coordinate> value) {
					this.mPolyline = value;
				}

				private void setStatus(String value) {
					this.mStatus = value;
				}
				
				public List<Coordinate> getPolyline() {
					return this.mPolyline;
				}

				public String getStatus() {
					return this.mStatus;
				}

				@Override
				public String toString() {
					StringBuilder sb = new StringBuilder();
					sb.append(
					        "\n               [ TMC ");
					sb.append(
					        "\n                   路况状态:").append(getStatus());
					// Like Step, prints only the first point of the polyline, or nothing when it
					// is null.
					sb.append("\n                   路段坐标点: "
					                + ((getPolyline() == null) ? "" : getPolyline()
					                        .get(0).getLongitude()
					                        + ","
					                        + getPolyline().get(0).getLatitude()
					                        + " ...."));
					sb.append("\n               ]");
					return sb.toString();
				}

			}
		}

	}
}
