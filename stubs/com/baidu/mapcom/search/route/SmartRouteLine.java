// Stand-in for the Baidu MapCom SDK's SmartRouteLine (missing from the SDK copy): one plan of a smart
// route ("AtBus", "AtTaxi", "AtMix", "AtCycle"...), its steps and, for a mixed plan, its parts.
package com.baidu.mapcom.search.route;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SmartRouteLine {

    public String pbName;
    public String planDesc;
    /** Seconds. */
    public int duration;
    /** Metres. */
    public int distance;
    /** Fen. */
    public int price;
    public List<SmartStep> allStep;
    public List<SmartRouteLine> pbList;

    public static class SmartStep {
        /** 5 walk, 7 cycle, else a vehicle. */
        public int type;
        public int distance;
        public String vehicleName;
        public int vehicleStopNum;
        /** The station where the vehicle is boarded. */
        public String sname;

        public int getType() {
            return type;
        }

        public int getDistance() {
            return distance;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public int getVehicleStopNum() {
            return vehicleStopNum;
        }

        public String getSname() {
            return sname;
        }
    }

    /** Reads a plan as the search stand-in answers it. */
    public static SmartRouteLine parse(JSONObject json) {
        SmartRouteLine line = new SmartRouteLine();
        line.pbName = json.optString("pbName");
        line.planDesc = json.optString("planDesc");
        line.duration = json.optInt("duration");
        line.distance = json.optInt("distance");
        line.price = json.optInt("price");
        line.allStep = new ArrayList<>();
        JSONArray steps = json.optJSONArray("steps");
        for (int i = 0; steps != null && i < steps.length(); i++) {
            JSONObject s = steps.optJSONObject(i);
            SmartStep step = new SmartStep();
            step.type = s.optInt("type");
            step.distance = s.optInt("distance");
            step.vehicleName = s.optString("vehicleName");
            step.vehicleStopNum = s.optInt("stopNum");
            step.sname = s.optString("sname");
            line.allStep.add(step);
        }
        JSONArray parts = json.optJSONArray("pbList");
        if (parts != null) {
            line.pbList = new ArrayList<>();
            for (int i = 0; i < parts.length(); i++) {
                line.pbList.add(parse(parts.optJSONObject(i)));
            }
        }
        return line;
    }

    public String getPbName() {
        return pbName;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public int getDuration() {
        return duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getPrice() {
        return price;
    }

    public List<SmartStep> getAllStep() {
        return allStep;
    }

    public List<SmartRouteLine> getPbList() {
        return pbList;
    }
}
