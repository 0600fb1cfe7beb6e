/*
 * Pairs a minute count with a weight; both are set once in the constructor and only have getters,
 * though the fields stay public.
 */
package com.baidu.map.mecp.trip.model;

public class CommuteTime {

    public int minutes;
    public int weight;

    public CommuteTime(int minutes, int weight) {
        this.minutes = minutes;
        this.weight = weight;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getWeight() {
        return weight;
    }
}
