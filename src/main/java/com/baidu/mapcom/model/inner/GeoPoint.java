/*
 * Mutable coordinate value with public latitude and longitude doubles, value equality, matching
 * hashing and two string forms.
 */
package com.baidu.mapcom.model.inner;

import java.text.NumberFormat;

/**
 * 地理坐标点
 */
public class GeoPoint {

	/**
	 * 纬度
	 */
	public double latitude;
	
	/**
	 * 经度
	 */
	public double longitude;
	/**
	 * 创建地理坐标点对象
	 */
	public GeoPoint() {
		this.latitude = 0;
		this.longitude = 0; 
	}
	/**
	 * 根据经纬度创建地理坐标点对象
	 * @param latitudeE6 纬度
	 * @param longitudeE6 经度
	 */
	public GeoPoint(double latitudeE6, double longitudeE6) {
		latitude  = latitudeE6;
		longitude = longitudeE6;
	}
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		
		// Exact class match, so a subclass instance never equals a GeoPoint, even with the same
		// coordinates.
		if (obj.getClass() != GeoPoint.class) {
			return false;
		}
		GeoPoint other = (GeoPoint) obj;
		// Compared with !=, so 0.0 and -0.0 match, but a NaN coordinate makes a point unequal to
		// itself.
		if (this.latitude != other.latitude) {
			return false;
		}
		if (this.longitude != other.longitude) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Adding 0.0 turns -0.0 into 0.0, so the two equal values hash alike.
		long lat = Double.doubleToLongBits(latitude + 0.0);
		long lng = Double.doubleToLongBits(longitude + 0.0);
		// Folds each 64-bit pattern to 32 bits and mixes the two with 31; for example, latitude
		// 0.0 and longitude 0.0 give 0.
		return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lng ^ (lng >>> 32));
	}
	
	/**
	 * 获取经纬度字符串
	 */
	public String getGeoPointXY() {
		// Default-locale format with at most three fraction digits and no grouping, longitude
		// first; for example, 116.4043 and 39.915 give "116.404,39.915".
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		String value = nf.format(longitude) + "," + nf.format(latitude);
        return value;
	}
	
	/**
	 *获取纬度（乘以100万）
	 */
	public double getLatitudeE6() {
		// Returns the stored value unchanged; neither the getters nor the setters scale it.
		return latitude;
	}
	
	/**
	 * 获取经度（乘以100万）
	 */
	public double getLongitudeE6() {
		return longitude;
	}
	
	/**
	 * 设置地理坐标点纬度
	 * @param latitude 纬度（乘以100万）
	 */
	public void setLatitudeE6(double latitude) {
		this.latitude = latitude;
	}
	
	/**
	 * 设置地理坐标点经度
	 * @param longitude 经度（乘以100万）
	 */
	public void setLongitudeE6(double longitude) {
		this.longitude = longitude;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GeoPoint: ");
		builder.append("Latitude: ").append(latitude);
		builder.append(", ");
		builder.append("Longitude: ").append(longitude);
		return builder.toString();
	}
	
}
