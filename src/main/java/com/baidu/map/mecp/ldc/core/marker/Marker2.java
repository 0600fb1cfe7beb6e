/*
 * Declares an empty public class with no fields or methods.
 */
package com.baidu.map.mecp.ldc.core.marker;

public class Marker2 {
}
