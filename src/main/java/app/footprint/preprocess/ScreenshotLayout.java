/*
 * Singleton holding footprint screenshot layout sizes together with the current screenshot bitmap
 * and its saved file. The sizes are filled at construction. release recycles the bitmap at most
 * once and clears both references, so the next screenshot starts empty.
 */
package app.footprint.preprocess;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;

import java.io.File;

/**
 * 足迹截图布局参数
 */
public class ScreenshotLayout {
    /**
     * 过渡区域顶部margin
     */
    public int transitionMarginTop;
    /**
     * 过渡区域高
     */
    public int transitionHeight;
    /**
     * icon的margin
     */
    public int iconMargin;
    /**
     * icon 宽
     */
    public int iconWidth;
    /**
     * icon 高
     */
    public int iconHeight;
    /**
     * Owned here: release recycles it, so a bitmap taken from getScreenshot must not be used after
     * release.
     */
    public Bitmap screenshot;
    public File savedFile;

    /**
     * The parameter is ignored.
     */
    private ScreenshotLayout(FootprintScreenshotParams footprintScreenshotParams) {
        // STApp.appContext must be set before the holder is first touched, because the sizes are
        // read through it.
        checkLayoutSize();
    }

    /**
     * Reads every size from app resources, in pixels; called again before each screenshot so a
     * changed display density applies.
     */
    public void checkLayoutSize() {
        Resources resources = STApp.appContext.getResources();

        // getDimensionPixelOffset truncates the scaled value to an int, so 10.6 px becomes 10.
        this.transitionMarginTop = resources.getDimensionPixelOffset(R.dimen.footprint_screenshot_transition_margin_top);
        this.transitionHeight = resources.getDimensionPixelOffset(R.dimen.footprint_screenshot_transition_height);
        this.iconMargin = resources.getDimensionPixelOffset(R.dimen.footprint_screenshot_icon_margin);

        this.iconWidth = resources.getDimensionPixelOffset(R.dimen.footprint_screenshot_icon_width);

        this.iconHeight = resources.getDimensionPixelOffset(R.dimen.footprint_screenshot_icon_height);
    }

    public Bitmap getScreenshot() {
        return this.screenshot;
    }

    public void release() {
        // The isRecycled check keeps a repeated release from recycling twice; both fields are
        // cleared either way.
        if (this.screenshot != null && !this.screenshot.isRecycled()) {
            this.screenshot.recycle();
        }
        this.screenshot = null;
        this.savedFile = null;
    }

    public static final class ScreenshotLayoutHolder {
        public static final ScreenshotLayout INSTANCE = new ScreenshotLayout(null);
    }
}
