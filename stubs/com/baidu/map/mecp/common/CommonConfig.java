// Stand-in for the Baidu MECP client's CommonConfig (missing from the SDK copy): the key (mpk) its calls send.
package com.baidu.map.mecp.common;

public class CommonConfig {

    /** The key of the route calls; nothing in this copy sets it. */
    public static String key;
    /** The key of the search calls; nothing in this copy sets it. */
    public static String currentKey;
}
