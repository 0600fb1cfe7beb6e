// Stand-in for the Baidu MECP client's TripApi (missing from the SDK copy). Only its place types are
// used, by the copy's LocationSemantic and ResponseParser, which read them from the server's codes.
package com.baidu.map.mecp.trip;

public class TripApi {

    public enum PlaceType {
        OTHER,
        HOME,
        COMPANY;

        /** The server's code: 1 home, 2 company, anything else other. */
        public static PlaceType valueOf(int code) {
            return code == 1 ? HOME : code == 2 ? COMPANY : OTHER;
        }
    }
}
