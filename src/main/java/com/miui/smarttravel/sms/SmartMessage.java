package com.miui.smarttravel.sms;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A travel SMS as the SMS service (com.miui.smsextra) hands it over already parsed: the JSON of
 * its fields (extra_result), the frame (template) that matched it and its ontology type.
 */
public class SmartMessage {

    /**
     * The kind of message the SMS service recognised (extra_ontology_type). Flight and train use
     * the values of EventType; an unknown value leaves the frame name to decide.
     */
    public enum OntologyType {
        UNKNOWN(0),
        FLIGHT(1),
        TRAIN(2),
        FLIGHT_WITHDRAW(3),
        TRAIN_WITHDRAW(4);

        public final int value;

        OntologyType(int value) {
            this.value = value;
        }

        public static OntologyType fromValue(int value) {
            for (OntologyType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }

    /** Key of the matched frame's name in the result, e.g. "KP_HCCPCG" for a train ticket. */
    public static final String JSON_KEY_FRAME_NAME = "frame_name";

    private final JSONObject result;
    private final OntologyType ontologyType;

    private SmartMessage(JSONObject result, OntologyType ontologyType) {
        this.result = result;
        this.ontologyType = ontologyType;
    }

    /**
     * Null when the result is empty or not a JSON object.
     */
    public static SmartMessage parse(String result, OntologyType ontologyType) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            return new SmartMessage(new JSONObject(result),
                    ontologyType == null ? OntologyType.UNKNOWN : ontologyType);
        } catch (JSONException e) {
            return null;
        }
    }

    public JSONObject getResult() {
        return result;
    }

    /** Never null: a result without a frame gives "". */
    public String getFrameName() {
        return result.optString(JSON_KEY_FRAME_NAME);
    }

    public OntologyType getOntologyType() {
        return ontologyType;
    }
}
