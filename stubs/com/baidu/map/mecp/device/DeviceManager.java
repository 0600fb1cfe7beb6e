// Stand-in for the Baidu MECP client's DeviceManager (missing from the SDK copy): the device id (cuid) of CuidManager.
package com.baidu.map.mecp.device;

public class DeviceManager {

    public static final class Holder {
        public static final DeviceManager INSTANCE = new DeviceManager();
    }

    public String getCuid() {
        return CuidManager.Holder.INSTANCE.getCuid();
    }
}
