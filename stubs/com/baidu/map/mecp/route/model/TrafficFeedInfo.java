// Stand-in for the Baidu MECP client's TrafficFeedInfo (missing from the SDK copy): one traffic event report.
package com.baidu.map.mecp.route.model;

public class TrafficFeedInfo {

    public final int id;
    public final long releaseTime;
    public final long expire;
    public final String title;
    public final String url;
    public final String source;
    public final double latitude;
    public final double longitude;
    public final int distance;

    public TrafficFeedInfo(int id, long releaseTime, long expire, String title, String url, String source,
                           double latitude, double longitude, int distance) {
        this.id = id;
        this.releaseTime = releaseTime;
        this.expire = expire;
        this.title = title;
        this.url = url;
        this.source = source;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }
}
