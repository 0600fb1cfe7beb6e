/*
 * Bus detail model with no fields of its own; parsing and text output come from
 * RecommendDetailBase through baseParser and baseToString.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import org.json.JSONObject;

/**
 * <pre>
 * 公交详情
 *
 * </pre>
 */
public class BusDetail extends RecommendDetailBase {


    public static BusDetail parser(JSONObject json) {
        BusDetail b = new BusDetail();
        // All fields are filled by the shared base parser.
        b.baseParser(json);
        return b;
    }

    public BusDetail() {
    }

    @Override
    public String toString() {
        StringBuffer busDetail = StringUtils.newBuffer("\nBusDetail [");
        busDetail.append(baseToString());
        busDetail.append("\n ]");
        return busDetail.toString();
    }
}
