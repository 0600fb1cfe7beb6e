/*
 * Foreground drawable that paints the view's original foreground and, over it, a cached snapshot
 * bitmap recolored to the style's current color. ForegroundTintStyle fills in its fields and
 * bitmap, and DetachListener and resetState clear them. When there is nothing to paint, draw hands
 * the foreground back to the original drawable, so the tint removes itself.
 */
package miuix.anim.tint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class TintDrawable extends Drawable {
    public View view;
    public Drawable originalForeground;

    /**
     * True once the bitmap has been painted since the last reset. It lets a fully transparent
     * color end the tint.
     */
    public boolean drawn;
    public Bitmap bitmap;
    public Paint paint = new Paint();
    public RectF bounds = new RectF();
    public Rect srcRect = new Rect();
    public BaseAnimStyle style;

    public final static View.OnAttachStateChangeListener attachListener = new DetachListener();

    public static TintDrawable getTintDrawable(View view) {
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? view.getForeground(): null;
        return drawable instanceof TintDrawable ? (TintDrawable)drawable : null;
    }

    public static Drawable getOriginalForeground(TintDrawable drawable) {
        return drawable.originalForeground;
    }

    public static void resetState(TintDrawable drawable) {
        drawable.style = null;
        drawable.drawn = false;
        drawable.recycleBitmap();
    }

    public final void recycleBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (originalForeground != null) {
            originalForeground.draw(canvas);
        }

        if (style != null) {
            int color = style.getCurrentColor();
            // A zero-alpha color is skipped only after a first draw, so a first frame at zero
            // alpha still paints the bitmap.
            boolean transparent = drawn && Color.alpha(color) == 0;
            if (!transparent && bitmap != null && !bitmap.isRecycled()) {
                drawn = true;
                int left = view.getScrollX();
                int top = view.getScrollY();
                int width = view.getWidth();
                int height = view.getHeight();

                bounds.set(left, top, left + width, top + height);
                srcRect.set(0, 0, width, height);

                canvas.save();
                canvas.clipRect(bounds);
                canvas.drawColor(0);
                // SRC_IN keeps the bitmap's alpha and replaces its color, so the snapshot shape
                // shows in the current color. For example, half-alpha pixels get the color at half
                // strength.
                paint.setColorFilter(new PorterDuffColorFilter(style.getCurrentColor(), PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, srcRect, bounds, paint);
                canvas.restore();
                return;
            }
        }

        // This is reached with no style, an unusable bitmap, or a transparent color after a first
        // draw. Restoring the original foreground ends further tint draws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(originalForeground);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
