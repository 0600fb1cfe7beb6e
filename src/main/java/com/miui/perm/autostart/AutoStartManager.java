/*
 * Declares a public class with no fields, methods or behaviour of its own.
 */
package com.miui.perm.autostart;

public class AutoStartManager {
}
