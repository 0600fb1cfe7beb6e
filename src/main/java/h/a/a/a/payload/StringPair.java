/*
 * Mutable holder for two strings, kept exactly as passed in.
 */
package h.a.a.a.payload;

public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
