/*
 * Holds map display settings (a level, a render style and five on/off switches that all start as
 * true) and lets callers set them in one chained expression, since every setter returns the same
 * instance.
 */
package com.baidu.mapcomplatform.comapi.map;

public final class MapDisplayOptions {
    /**
     * 地图级别
     */
    public int level = 1;

    /**
     * 地图渲染模板
     */
    public MapRenderStyle style = new MapRenderStyle();

    /**
     * 是否绘制地图
     */
    public boolean mapEnabled = true;

    /**
     * POI是否显示
     */
    public boolean poiEnabled = true;

    /**
     * 道路是否显示
     */
    public boolean roadEnabled = true;

    /**
     * POI 文字标注是否显示
     */
    public boolean labelEnabled = true;

    /**
     * 建筑物是否显示
     */
    public boolean buildingEnabled = true;

    /**
     * 设置地图级别
     */
    public MapDisplayOptions setLevel(int level){
        this.level = level;
        // Returning this lets the setters be chained, e.g. new
        // MapDisplayOptions().setLevel(5).setPoiEnabled(false).
        return this;
    }

    /**
     * 设置地图渲染模板
     */
    public MapDisplayOptions setStyle(MapRenderStyle style){
        // Stores the reference as given, with no null check, so a later change to that style
        // object is seen through these options too.
        this.style = style;
        return this;
    }

    /**
     * 设置是否绘制地图
     */
    public MapDisplayOptions setMapEnabled(boolean enable) {
        mapEnabled = enable;
        return this;
    }

    /**
     * 设置POI是否显示
     */
    public MapDisplayOptions setPoiEnabled(boolean enable){
        poiEnabled = enable;
        return this;
    }
    /**
     * 设置道路是否显示
     */
    public MapDisplayOptions setRoadEnabled(boolean enable){
        roadEnabled = enable;
        return this;
    }

    /**
     * 设置POI 文字标注是否显示
     */
    public MapDisplayOptions setLabelEnabled(boolean enable){
        labelEnabled = enable;
        return this;
    }

    /**
     * 设置建筑物是否显示
     */
    public MapDisplayOptions setBuildingEnabled(boolean enable){
        buildingEnabled = enable;
        return this;
    }

}
