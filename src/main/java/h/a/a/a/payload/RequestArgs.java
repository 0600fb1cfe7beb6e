/*
 * Carries a name, set once by the constructor.
 */
package h.a.a.a.payload;

import android.content.Context;

public class RequestArgs {
    public String name;

    public RequestArgs(Context context, String name, String... strings) {
        this.name = name;
    }
}
