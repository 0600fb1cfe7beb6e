/*
 * Tints a view's foreground with the animated color on API 23 and up. reset gives the view a
 * TintDrawable if it lacks one, registers the shared detach listener and posts a task that sets
 * that drawable as foreground. It then snapshots the view into a bitmap that TintDrawable recolors
 * while drawing. The tint mode decides whether the snapshot keeps its own alpha or becomes a solid
 * silhouette.
 */
package miuix.anim.tint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;

import miuix.anim.AnimTarget;
import miuix.anim.TargetHelper;
import miuix.anim.ViewTarget;
import miuix.anim.config.ConfigReader;
import miuix.anim.style.DefaultStyles;

public class ForegroundTintStyle extends ColorStyle {
    public int mode;

    public ForegroundTintStyle(Object target) {
        super(target, DefaultStyles.FOREGROUND);
    }

    @Override
    public void applyConfig(ConfigReader cfg) {
        mode = cfg.getTintMode(property, index);
    }

    @Override
    public void reset() {
        super.reset();
        View view = target instanceof ViewTarget ? ((ViewTarget) target).getView() : null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || view == null) {
            return;
        }
        TintDrawable drawable = TintDrawable.getTintDrawable(view);
        // A new drawable remembers the current foreground. It becomes the foreground only when the
        // posted task runs, and only if TargetHelper returns a target.
        if (drawable == null) {
            drawable = new TintDrawable();
            drawable.view = view;
            drawable.originalForeground = view.getForeground();
            view.addOnAttachStateChangeListener(TintDrawable.attachListener);

            RestoreForegroundTask task = new RestoreForegroundTask(view, drawable);
            AnimTarget target = TargetHelper.getTarget(view, null);
            if (target != null) {
                target.post(task);
            }
        }

        if (drawable.view == null) {
            return;
        }
        int width = drawable.view.getWidth();
        int height = drawable.view.getHeight();
        // An unmeasured view has zero size, so any old bitmap is freed and no snapshot is taken.
        if (width == 0 || height == 0) {
            drawable.recycleBitmap();
            return;
        }
        drawable.style = this;
        drawable.drawn = false;
        // The bitmap is rebuilt only when it is missing or sized differently, e.g. a 100x40 bitmap
        // is replaced after the view grows to 120x40.
        if (drawable.bitmap == null || drawable.bitmap.getWidth() != width || drawable.bitmap.getHeight() != drawable.view.getHeight()) {
            drawable.recycleBitmap();
            drawable.paint.setAntiAlias(true);
            try {
                drawable.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.w("miuix_anim", "TintDrawable.createBitmap failed, out of memory");
            }
        }

        // If allocation failed the bitmap is null, so the original foreground is restored instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && drawable.bitmap != null && !drawable.bitmap.isRecycled()) {
            try {
                // Snapshot the view with its original foreground, then put the tint drawable back
                drawable.bitmap.eraseColor(0);
                Canvas canvas = new Canvas(drawable.bitmap);
                // Shifting by the scroll offset lines the snapshot up with the bounds TintDrawable
                // draws into.
                canvas.translate(-drawable.view.getScrollX(), -drawable.view.getScrollY());
                drawable.view.setForeground(drawable.originalForeground);
                drawable.view.draw(canvas);
                drawable.view.setForeground(drawable);

                // Mode 0 turns every visible pixel opaque black so the tint covers the whole shape
                if (mode == 0) {
                    int w = drawable.bitmap.getWidth();
                    int h = drawable.bitmap.getHeight();
                    int[] pixels = new int[w * h];
                    drawable.bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                    for (int i = 0; i < pixels.length; i++) {
                        // Pixels with alpha 0 or 1 stay as they are. The rest become opaque black,
                        // so the SRC_IN tint fills them at full strength.
                        if (Color.alpha(pixels[i]) > 1) {
                            pixels[i] = Color.BLACK;
                        }
                    }
                    drawable.bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                }
            } catch (OutOfMemoryError e) {
                Log.w("miuix_anim", "TintDrawable.initBitmap failed, out of memory");
            }
        } else {
            drawable.view.setForeground(drawable.originalForeground);
        }
    }
}
