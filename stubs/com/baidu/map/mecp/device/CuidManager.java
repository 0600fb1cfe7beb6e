// Stand-in for the Baidu MECP client's CuidManager (missing from the SDK copy): the device id (cuid),
// the same the MapCom SDK sends (DeviceInfoHolder).
package com.baidu.map.mecp.device;

import com.baidu.mapcomplatform.comapi.util.DeviceInfoHolder;

public class CuidManager {

    public static final class Holder {
        public static final CuidManager INSTANCE = new CuidManager();
    }

    public String getCuid() {
        return DeviceInfoHolder.getCuid();
    }
}
