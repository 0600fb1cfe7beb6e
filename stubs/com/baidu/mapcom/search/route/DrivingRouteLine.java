// Stand-in for the Baidu MapCom SDK's DrivingRouteLine (missing from the SDK copy): one driving route,
// its ends and its steps with their points and traffic levels, as the copy's route overlay, render
// provider and congestion parser read them.
package com.baidu.mapcom.search.route;

import com.baidu.mapcom.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

    public PlanNode starting;
    public PlanNode terminal;
    /** Metres. */
    public int distance;
    /** Metres in congestion. */
    public int congestionDistance;
    public List<DrivingStep> allStep;

    public static class DrivingStep {
        public String name;
        public List<LatLng> wayPoints;
        /** One traffic level per segment between two way points. */
        public int[] trafficList;

        public String getName() {
            return name;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public List<LatLng> getPathList() {
            return wayPoints;
        }

        public int[] getTrafficList() {
            return trafficList;
        }
    }

    public PlanNode getStarting() {
        return starting;
    }

    public PlanNode getTerminal() {
        return terminal;
    }

    public int getDistance() {
        return distance;
    }

    public int getCongestionDistance() {
        return congestionDistance;
    }

    public List<DrivingStep> getAllStep() {
        return allStep;
    }
}
