/*
 * Single-method callback that hands back three int values at once.
 */
package app.font;

public interface ThreeIntCallback {
    void onResult(int age, int from, int to);
}
