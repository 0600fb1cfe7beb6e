package com.miui.smarttravel.net.bean;

/**
 * 接口：推送设置 (/settings/get). A switch the server does not send stays null.
 */
public class SettingsBean {
    public Settings settings;

    public Settings getSettings() {
        return settings;
    }

    public static class Settings {
        // 目的地识别
        public Boolean residentSwitch;
        // 游戏视频推荐
        public Boolean offlineSwitch;

        public Boolean isResidentSwitch() {
            return residentSwitch;
        }

        public Boolean isOfflineSwitch() {
            return offlineSwitch;
        }
    }
}
