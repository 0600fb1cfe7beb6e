/*
 * Wraps an array of T named buscards; the getter returns that same array, not a copy.
 */
package com.miui.smarttravel.net.bean;

public class TransportationData<T> {

    public T[] buscards;

    public T[] getBuscards() {
        return buscards;
    }

    public void setBuscards(T[] buscards) {
        this.buscards = buscards;
    }
}
