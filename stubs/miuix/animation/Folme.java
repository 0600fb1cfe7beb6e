// Stand-in for the phone maker's view animation library (miuix.animation, "Folme"): useAt(views)
// gives the touch and visibility styles of those views, one set per view, animated with the
// framework's ViewPropertyAnimator and ViewOverlay.
package miuix.animation;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.controller.FolmeTouch;
import miuix.animation.controller.FolmeVisible;

public class Folme {
    private static final Map<View, IFolme> SINGLE_VIEW_STYLES = new WeakHashMap<>();

    public static IFolme useAt(View... views) {
        if (views.length != 1) {
            return new FolmeImpl(views);
        }
        IFolme folme = SINGLE_VIEW_STYLES.get(views[0]);
        if (folme == null) {
            folme = new FolmeImpl(views);
            SINGLE_VIEW_STYLES.put(views[0], folme);
        }
        return folme;
    }

    private static final class FolmeImpl implements IFolme {
        private final View[] views;
        private ITouchStyle touch;
        private IVisibleStyle visible;

        FolmeImpl(View[] views) {
            this.views = views;
        }

        @Override
        public ITouchStyle touch() {
            if (touch == null) {
                touch = new FolmeTouch(views);
            }
            return touch;
        }

        @Override
        public IVisibleStyle visible() {
            if (visible == null) {
                visible = new FolmeVisible(views);
            }
            return visible;
        }
    }
}
