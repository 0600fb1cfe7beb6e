/*
 * Runs one auto-flip step for a Covid19ViewsFlipper: it advances each non-null ViewFlipper it
 * holds by one child, then posts the layout's flip task 2500 ms later and its auto-flip task 5000
 * ms later.
 */
package covid19.ui;

import android.widget.ViewFlipper;

import com.miui.smarttravel.main.covid19.Covid19ViewsFlipper;

public class FlipperAutoScroller implements Runnable {
    public final Covid19ViewsFlipper flipper;

    public FlipperAutoScroller(Covid19ViewsFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void run() {
        for (ViewFlipper viewFlipper : Covid19ViewsFlipper.getFlippers(this.flipper)) {
            if (viewFlipper != null) {
                viewFlipper.showNext();
            }
        }
        this.flipper.postDelayed(Covid19ViewsFlipper.getFlipTask(this.flipper), 2500);
        this.flipper.postDelayed(Covid19ViewsFlipper.getAutoFlipTask(this.flipper), 5000);
    }
}
