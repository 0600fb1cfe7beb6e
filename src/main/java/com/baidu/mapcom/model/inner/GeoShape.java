/*
 * Mutable holder for a shape's start and end points, type code and point lists.
 */
package com.baidu.mapcom.model.inner;

import java.util.ArrayList;

public class GeoShape 
{
	public Point start;
	public Point end;
	public int type;
	public ArrayList<ArrayList<Point>> parts;
	public GeoShape() {
	}
};
