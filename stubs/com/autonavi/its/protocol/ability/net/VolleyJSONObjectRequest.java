// Stand-in for the Amap ITS SDK's Volley JSON transport (missing from the SDK copy). Only its type is
// used (by BusinessJsonObjectRequest); the requests of this copy are sent by VolleyStringRequest.
package com.autonavi.its.protocol.ability.net;

public class VolleyJSONObjectRequest {
}
