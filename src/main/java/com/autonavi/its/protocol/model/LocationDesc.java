/*
 * Describes the home or workplace destination of a trip as a distance in meters, a duration in
 * seconds and optional encrypted longitude and latitude strings. Both factory methods read
 * "distance" and "duration" with optInt, so a missing key gives 0. Only parser also reads the
 * "location" field and splits it into the two coordinate strings. parserFromJson leaves both
 * coordinate fields null.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import org.json.JSONObject;

public class LocationDesc {

    public static final int TYPE_HOME      = 0;
    public static final int TYPE_WORKPLACE = 1;

    /**
     * Expected to be TYPE_HOME or TYPE_WORKPLACE. Other values are stored unchanged.
     */
    public int             mType;
    // 米
    public int             mDistance;
    // 秒
    public int             mDuration;
    // 加密后的经度
    public String          mEncryptedLongitude;
    // 加密后的纬度
    public String          mEncryptedLatitude;

    /**
     * 
     * @param type - {@link LocationDesc#TYPE_HOME} <br>
     *                  {@link LocationDesc#TYPE_WORKPLACE}
     * @param distance - 米
     * @param duration - 秒
     */
    public LocationDesc(final int type, final int distance, final int duration) {
        super();
        this.mType = type;
        this.mDistance = distance;
        this.mDuration = duration;
    }

    public static LocationDesc parser(final int type, final JSONObject json) {
        final LocationDesc result = new LocationDesc(type, 
                json.optInt("distance"), json.optInt("duration"));

        if (!Util.isEmpty(json.optString("location"))) {
            // Only a value with exactly one comma sets both fields: "a,b" gives longitude "a" and
            // latitude "b", while "a" or "a,b,c" leaves both null.
            final String[] locationString = json.optString("location").split(",");
            if (locationString.length == 2) {
                result.mEncryptedLongitude = locationString[0];
                result.mEncryptedLatitude = locationString[1];
            }
        }
        return result;
    }

    public static LocationDesc parserFromJson(final int type, final JSONObject json) {
        final LocationDesc result = new LocationDesc(type, 
                json.optInt("distance"), json.optInt("duration"));
        return result;
    }

    private void setDistance(final int distance) {
        this.mDistance = distance;
    }

    private void setDuration(final int duration) {
        this.mDuration = duration;
    }

    private void setEncryptedLatitude(final String encryptedLatitude) {
        this.mEncryptedLatitude = encryptedLatitude;
    }

    private void setEncryptedLongitude(final String encryptedLongitude) {
        this.mEncryptedLongitude = encryptedLongitude;
    }

    private void setType(final int type) {
        this.mType = type;
    }

    // Accessors

    /**
     * @return Returns the distance.
     */
    public int getDistance() {
        return mDistance;
    }

    /**
     * @return Returns the duration.
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * @return Returns the encryptedLatitude.
     */
    public String getEncryptedLatitude() {
        return mEncryptedLatitude;
    }

    /**
     * @return Returns the encryptedLongitude.
     */
    public String getEncryptedLongitude() {
        return mEncryptedLongitude;
    }

    /**
     * @return Returns the type.
     */
    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        final StringBuffer sb = StringUtils.newBuffer("\n[");
        // A type other than the two constants adds no label, so the output starts with "[["
        // followed by the distance.
        if (getType() == LocationDesc.TYPE_HOME) {
            sb.append("type:home");
        } else {
            if (LocationDesc.TYPE_WORKPLACE == getType()) {
                sb.append("type:workplace");
            }
        }

        return sb.append("[").append("distance:" + getDistance() + " 米").append(" duration:" + getDuration() + " 秒")
                .append(" 加密后经度:" + getEncryptedLongitude()).append(" 加密后纬度:" + getEncryptedLatitude()).append("]")
                .append("]\n").toString();
    }
}
