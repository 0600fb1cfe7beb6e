// Stand-in for the Baidu MapCom SDK's DriveRouteInfoParser (missing from the SDK copy). Only its name
// is used, as the log tag of the copy's DriveRouteCongestionParser.
package com.baidu.mapcom.search.route.driveinfo;

public class DriveRouteInfoParser {
}
