// Stand-in for the phone maker's folme evaluators (miuix.anim.evaluator.AnimEvaluators): colours
// are blended by the framework's ArgbEvaluator.
package miuix.anim.evaluator;

import android.animation.ArgbEvaluator;

public class AnimEvaluators {
    public static final ArgbEvaluator COLOR = new ArgbEvaluator();
}
