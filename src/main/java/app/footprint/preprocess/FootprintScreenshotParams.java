/*
 * Type with no members; ScreenshotLayout's holder passes null for it.
 */
package app.footprint.preprocess;

public class FootprintScreenshotParams {
}
