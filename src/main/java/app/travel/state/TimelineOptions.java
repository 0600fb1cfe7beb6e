/*
 * Empty options type taken by the TravelTimeline constructor.
 */
package app.travel.state;

public class TimelineOptions {
}
