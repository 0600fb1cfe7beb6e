// Stand-in for the Baidu MapCom SDK's SmartRoutePlanOption (missing from the SDK copy): the ends of a smart route search.
package com.baidu.mapcom.search.route;

public class SmartRoutePlanOption {

    public PlanNode from;
    public PlanNode to;

    public SmartRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public SmartRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
