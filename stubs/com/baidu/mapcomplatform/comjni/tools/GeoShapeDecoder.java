// Stand-in for the Baidu MapCom SDK's GeoShapeDecoder (missing from the SDK copy), which decodes the
// engine's encoded shapes. That encoding is not had: this stand-in reads parts separated by "|", each
// a list of Baidu Mercator points "x,y" separated by ";", and stores them in hundredths as the copy's
// CoordUtilInternal expects. Null for an unreadable string.
package com.baidu.mapcomplatform.comjni.tools;

import com.baidu.mapcom.model.inner.GeoShape;
import com.baidu.mapcom.model.inner.Point;

import java.util.ArrayList;

public class GeoShapeDecoder {

    public static GeoShape decode(String geoString) {
        if (geoString == null || geoString.isEmpty()) {
            return null;
        }
        GeoShape shape = new GeoShape();
        shape.parts = new ArrayList<>();
        try {
            for (String part : geoString.split("\\|")) {
                ArrayList<Point> points = new ArrayList<>();
                for (String xy : part.split(";")) {
                    String[] p = xy.split(",");
                    points.add(new Point((int) Math.round(Double.parseDouble(p[0].trim()) * 100),
                            (int) Math.round(Double.parseDouble(p[1].trim()) * 100)));
                }
                shape.parts.add(points);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return shape;
    }
}
