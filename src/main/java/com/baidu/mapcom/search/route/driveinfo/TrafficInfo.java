/*
 * Describes one route segment: the distance between two consecutive points and the raw traffic
 * status code, as filled by buildTrafficInfos.
 */
package com.baidu.mapcom.search.route.driveinfo;

public class TrafficInfo {
    public double length;
    /**
     * Holds the raw integer code rather than a TRAFFIC value.
     */
    public int status;

    public double getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
