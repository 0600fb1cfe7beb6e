/*
 * Holds the shared constants the request classes build on: the base addresses for the REST and
 * aisle services, a channel name, and the fixed SDK identity strings sent with requests.
 */
package com.autonavi.its.protocol.restapi;

/**
 * 接口URL
 * 
 * 
 */
public class RESTUrlConfig {

    // BaseURL
    public static final String BASE_URL = "https://restapi.amap.com/";

    public static final String BASE_URL_V3 = "https://restapi.amap.com/v3/";

    public static final String BASE_URL_V4 = "https://restapi.amap.com/v4/";

    public static final String BASE_URL_AISLE = "https://aisle.amap.com/ws/";

    public static final String CHANNEL = "trafficard";

    public final static String SDK_DIV = "ANDH080301";

    public final static String SDK_NAME = "com.autonavi.its";

    public final static String SDK_VERSION = "5.2.9";

}
