/*
 * Single-method contract whose isActive reports whether some condition currently holds.
 */
package app.preference;

public interface ConditionProvider {
    boolean isActive();
}
