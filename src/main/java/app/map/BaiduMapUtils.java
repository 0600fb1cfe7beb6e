/*
 * Declares an empty public class with no fields or methods.
 */
package app.map;

public class BaiduMapUtils {
}
