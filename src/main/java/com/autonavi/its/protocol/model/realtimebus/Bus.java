/*
 * Turns a real-time bus JSON object, or an array of them, into Bus records, and picks out the
 * buses arriving soon. Each record holds the status, the line, the station and the arrival value
 * of each trip. parser copies the trips' arrival values into mArrivalTimeArray in trip order, and
 * getNearestBuses reads only the first entry. Choosing a bus clears its array, so a second
 * getNearestBuses call over the same list skips buses it has already taken.
 */
package com.autonavi.its.protocol.model.realtimebus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 实时公交站点车辆信息
 */
public class Bus {
	public int               mStatus                = -1;              // 运营状态
	public String            mLine;                                    // 线路
	public String            mStation;                                 // 站点
	/**
	 * Starts empty rather than null. parser replaces it only when at least one trip is present,
	 * and getNearestBuses may later set it to null.
	 */
	public int[]             mArrivalTimeArray      = new int[0];     // 到达时间，因为时间为渐进值，最近用第一个值
	public List<Trip>        mTirps                 = new ArrayList<Trip>();
	/**
	 * Exclusive upper bound for a bus's first arrival value in getNearestBuses.
	 */
	public final static int  NEAREST_TIME_SPAN      = 60;

	public static Bus parser(JSONObject jobjBus) {
		Bus bus = new Bus();

		// status
		int status = jobjBus.optInt("status", -1);
		bus.setStatus(status);

		// line
		String line = jobjBus.optString("line");
		bus.setLine(line);

		// station
		String station = jobjBus.optString("station");
		bus.setStation(station);

		// arrival time
		List<Trip> tripList = Trip.parserArray(jobjBus.optJSONArray("trip"));
		// Arrival values are copied in list order, so index 0 is the first trip's value; trips
		// with arrivals 30 and 300 give [30, 300].
		if (tripList != null && tripList.size() > 0) {
			int[] arrivalTimeArray = new int[tripList.size()];
			for (int i = 0; i < tripList.size(); i++) {
				arrivalTimeArray[i] = tripList.get(i).getArrival();
			}
			bus.setArrivalTimeArray(arrivalTimeArray);
		}

		// tirps
		tripList = Trip.parserArray(jobjBus.optJSONArray("trip"));
		bus.setTirps(tripList);

		return bus;
	}

	/**
	 * 查询最近车辆
	 * 
	 * @param buses
	 *            全部的车辆
	 */
	public static List<Bus> getNearestBuses(List<Bus> buses) {
		// Null or empty input yields null, not an empty list.
		if (buses == null || buses.size() == 0) {
			return null;
		}
		List<Bus> nearestBuses = new ArrayList<Bus>();
		int size = buses.size();
		for (int i = 0; i < size; i++) {
			if (buses.get(i).getArrivalTimeArray().length > 0 && buses.get(i).getArrivalTimeArray()[0] < NEAREST_TIME_SPAN) {
				int arrivalTime = buses.get(i).getArrivalTimeArray()[0] ;
				// A bus is kept only when 0 < first arrival < 60. Given arrival arrays [30], [0],
				// [75] and [], only the first bus is returned.
				if(arrivalTime > 0 && arrivalTime < NEAREST_TIME_SPAN){
					nearestBuses.add(buses.get(i));
					// This changes the caller's Bus object. From then on getArrivalTimeArray
					// returns an empty array for it, so the length check above excludes it.
					buses.get(i).mArrivalTimeArray = null; // 找出了最近的，第二近找时需要过滤此值
				}
				
			}
		}
		return nearestBuses;
	}

	public static List<Bus> parserArray(JSONArray jArrBuses) {
		// Returns null on null or empty input, unlike Busline.parserArray, which returns an empty
		// list.
		if (jArrBuses == null || jArrBuses.length() == 0) {
			return null;
		}
		List<Bus> busList = new ArrayList<Bus>();
		JSONObject jobjBus;
		int iLen = jArrBuses.length();
		for (int i = 0; i < iLen; i++) {
			jobjBus = jArrBuses.optJSONObject(i);
			Bus bus = Bus.parser(jobjBus);
			busList.add(bus);
		}
		return busList;
	}

	private void setArrivalTimeArray(int[] arrivalTimeArray) {
		if (arrivalTimeArray != null) {
			this.mArrivalTimeArray = arrivalTimeArray.clone();
		}
	}

	private void setLine(String line) {
		this.mLine = line;
	}

	private void setStation(String station) {
		this.mStation = station;
	}

	private void setStatus(int status) {
		this.mStatus = status;
	}

	private void setTirps(List<Trip> tirps) {
		this.mTirps = tirps;
	}

	public String getLine() {
		return mLine;
	}

	public String getStation() {
		return mStation;
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * Returns a fresh copy on each call, so changing the result does not touch the stored array; a
	 * null field maps to an empty array.
	 */
	private int[] getArrivalTimeArray() {
		if (mArrivalTimeArray == null) {
			return new int[0];
		} else {
			return this.mArrivalTimeArray.clone();
		}
	}

	private List<Trip> getTirps() {
		return mTirps;
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("\n   [Bus: ");
		// -1 is parser's default when status is absent, and this check leaves it out of the text.
		if (this.getStatus() != -1) {
			str.append("\n       运营状态: ").append(this.getStatus());
		}
		str.append("\n       线路: ").append(this.getLine());
		str.append("\n       站点: " + this.getStation());
		str.append("\n   ]\n");
		return str.toString();
	}

}
