/*
 * An untyped linked list of mixed item objects, created either empty or as a copy of the elements
 * of another collection, in its iteration order.
 */
package com.miui.smarttravel.multitypelist;

import java.util.Collection;
import java.util.LinkedList;

public class Items extends LinkedList<Object> {

    public Items() {
    }

    public Items(Collection<?> collection) {
        super(collection);
    }
}
