// Stand-in for the Baidu MapCom SDK's SearchResult (missing from the SDK copy): the outcome of a search.
package com.baidu.mapcom.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        SEARCH_OPTION_ERROR,
        SEARCH_OPTION_EMPTY,
        REQUEST_ERROR,
        SEARCH_SERVER_INTERNAL_ERROR,
        MASS_TRANSIT_NOT_SUPPORT,
        PERMISSION_UNFINISHED,
        NETWORK_ERROR,
        NETWORK_TIME_OUT,
        UNKNOWN
    }

    public ERRORNO error = ERRORNO.NO_ERROR;

    public SearchResult() {
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
