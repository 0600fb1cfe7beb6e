// Stand-in for the phone maker's folme target lookup (miuix.anim.TargetHelper): the animation
// target of a view.
package miuix.anim;

import android.view.View;

public class TargetHelper {

    /** Returns a target for the view; with no view, the fallback. */
    public static AnimTarget getTarget(View view, AnimTarget fallback) {
        return view != null ? new ViewTarget(view) : fallback;
    }
}
