/*
 * Carries only the shared recommendation-detail fields: parser creates an instance, fills it
 * through the inherited baseParser, and toString wraps baseToString in a labelled block.
 */
package com.autonavi.its.protocol.model;

import org.json.JSONObject;

public class TrafficStatusDetail extends RecommendDetailBase {

    public static TrafficStatusDetail parser(JSONObject object) {
        TrafficStatusDetail result = new TrafficStatusDetail();
        result.baseParser(object);
        return result;
    }

    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        result.append("\nTrafficStatusDetail [").append(this.baseToString())
                .append("\n ]");
        return result.toString();
    }
}
