// Stand-in for the phone maker's miuix.animation.IVisibleStyle: fades views in (show) or out
// (hide); their visibility flag is left to the caller.
package miuix.animation;

import miuix.animation.base.AnimConfig;

public interface IVisibleStyle {
    void show(AnimConfig... configs);

    void hide(AnimConfig... configs);
}
