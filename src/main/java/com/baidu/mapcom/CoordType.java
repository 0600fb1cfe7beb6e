package com.baidu.mapcom;

/**
 * 地图SDK请求返回的坐标类型
 */
public enum CoordType {
    /** 国测局 经纬度坐标 */
    GCJ02,

    /** 百度 经纬度坐标 */
    BD09LL;
    
}
