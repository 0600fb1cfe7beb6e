/*
 * Empty class declaring no fields, constructors or methods.
 */
package c.d.d.f.cache;

public class StickyMarker {}
