/*
 * Copies a NetworkInfo's type name, type code and state into plain fields, mapping connecting to
 * 1, connected to 2 and every other state to 0.
 */
package com.baidu.mapcomvi;

import android.net.NetworkInfo;

public class NetworkStateInfo {

    public String typeName;
    public int type;
    public int state;

    public NetworkStateInfo(NetworkInfo networkInfo)
    {
        this.typeName = networkInfo.getTypeName();
        this.type = networkInfo.getType();

        switch (networkInfo.getState())
        {
            case CONNECTING:
                state = 1;
                break;
            case CONNECTED:
                state = 2;
                break;
            default:
                state = 0;
                break;
        }
    }

}
