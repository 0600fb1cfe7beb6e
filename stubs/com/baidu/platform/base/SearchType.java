// Stand-in for the Baidu MapCom SDK's SearchType (missing from the SDK copy): the kind of search a SearchParser serves.
package com.baidu.platform.base;

public enum SearchType {
    GEO_CODER,
    REVERSE_GEO_CODER,
    SMART_ROUTE
}
