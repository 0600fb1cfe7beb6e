/*
 * Holds compile-time version strings and getters that return them unchanged.
 */
package com.baidu.mapcom;

public class VersionInfo {
    public static final String VERSION_MANUFACTURER = "examplevendor";
    public static final String VERSION_INFO = "3.2.6";
    public static final String VERSION_MECP = "1.2.31";
    public static final String VERSION_ENGINE = "3_1_1";
    /**
     * This is a literal, not built from the constants above, so changing VERSION_INFO,
     * VERSION_ENGINE or VERSION_MECP leaves this text stale unless it is edited too.
     */
    public static final String VERSION_DESC = "examplevendor;sdk:3.2.6;engine:3_1_1;mecp:1.2.31;";

    /**
     * The engine names repeat VERSION_ENGINE as literal text.
     */
    public static final String MAP_ENGINE_NAME = "BaiduMapCom_map_v3_1_1";
    public static final String BASE_ENGINE_NAME = "BaiduMapCom_base_v3_1_1";


    public static String getApiVersion() {
        return VERSION_INFO;
    }

    public static String getBaseEngineName(){
        return BASE_ENGINE_NAME;
    }


    public static String getMapEngineName(){
        return MAP_ENGINE_NAME;
    }

    public static String getVersionDesc(){
        return VERSION_DESC;
    }
}
