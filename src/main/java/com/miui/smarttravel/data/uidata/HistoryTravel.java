package com.miui.smarttravel.data.uidata;

/**
 * A completed trip in the history tab of the trip list. Equality is the trip id (TravelEntity),
 * which HistoryTravelAdapter.removeByTripIds relies on.
 */
public class HistoryTravel extends BaseAllTravel {
}
