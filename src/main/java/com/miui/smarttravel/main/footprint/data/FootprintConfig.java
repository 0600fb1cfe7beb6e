/*
 * A bean for the footprint entry state: an int status, a tip string and the cache key constant.
 */
package com.miui.smarttravel.main.footprint.data;

/**
 * 足迹一级入口状态
 *
 */
public class FootprintConfig {

    public static final String CACHE_KEY_FOOTPRINT_CONFIG = "cache_key_footprint_config";

    private int status;

    private String tip;

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    /** 判断足迹入口是否打开 */
    public boolean isEnable() {
        // Only status 1 enables the entry. The default 0 and every other value do not.
        return getStatus() == 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
