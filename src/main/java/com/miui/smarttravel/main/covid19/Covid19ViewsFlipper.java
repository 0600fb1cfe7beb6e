/*
 * Shows up to three COVID-19 news rows, one per ViewFlipper, and rotates them when there are more
 * items than rows. With three items or fewer, bindData binds the rows directly; with more, it
 * clears the flippers and hands setup to NewsItemsLoader. FlipperAutoScroller and flipTask then
 * drive the rotation and reach the shared state through the static accessors. currentIndex and
 * flipped track which item leads and which child of each flipper is hidden and can be refilled.
 * pause and resume stop and restart the auto-flip schedule.
 */
package com.miui.smarttravel.main.covid19;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import covid19.ui.FlipperAutoScroller;
import covid19.ui.NewsItemsLoader;

import com.miui.smarttravel.R;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean.Information;

import java.util.ArrayList;
import java.util.List;

public class Covid19ViewsFlipper extends LinearLayout {
    public ViewFlipper[] flippers = new ViewFlipper[3];
    public Context context;

    public List<Information> items = new ArrayList<>();

    /**
     * Set by bindData when the items outnumber the flippers; reset, pause and resume do nothing
     * while it is false.
     */
    public boolean needsFlipping;
    /**
     * Starts false, so resume posts nothing until pause has run at least once.
     */
    public boolean paused;
    public boolean flipped;
    public int currentIndex;

    public final Runnable autoFlipTask = new FlipperAutoScroller(this);
    /**
     * Advances currentIndex with wraparound and fills the hidden children starting one item past
     * it. With 5 items and currentIndex 0, the index becomes 1 and the three flippers get items 2,
     * 3 and 4. From currentIndex 4 it wraps to 0 and they get items 1, 2 and 3.
     */
    public final Runnable flipTask = () -> {
        if (items == null || items.isEmpty()) {
            return;
        }

        currentIndex++;
        if (currentIndex > items.size() - 1) {
            currentIndex = 0;
        }

        // Fill the child that is not currently shown in each flipper
        int index = flipped ? 1 : 0;
        int next = currentIndex + 1;
        for (int i = 0; i < flippers.length; i++) {
            // Each flipper must already hold a Covid19NewsItemView at this child index, so this
            // task may run only after the flippers have been filled for flipping.
            Covid19NewsItemView itemView = (Covid19NewsItemView) flippers[i].getChildAt(index);
            itemView.bind(items.get((next + i) % items.size()));
        }
        // Toggling flipped alternates which child is refilled, so the next run writes the other
        // child.
        flipped = !flipped;
    };

    public Covid19ViewsFlipper(Context context) {
        this(context, null, 0);
    }

    public Covid19ViewsFlipper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Covid19ViewsFlipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_covid19_views_flipper, this, true);
        flippers[0] = rootView.findViewById(R.id.covid19_news_flipper_0);
        flippers[1] = rootView.findViewById(R.id.covid19_news_flipper_1);
        flippers[2] = rootView.findViewById(R.id.covid19_news_flipper_2);
    }

    /**
     * Null or empty input is logged and ignored, and the current rows stay as they are.
     */
    public void bindData(List<Information> items) {
        if (items == null || items.isEmpty()) {
            NotificationHelper.logErrorDetailed("Covid19ViewsFlipper", "items empty, bindData return", false, null);
            return;
        }

        int oldSize = this.items.size();
        int newSize = items.size();
        // The list is stored before the early return, so flip tasks that are already running pick
        // up the new items.
        this.items = items;

        // Nothing to rebuild while flipping stays on; the flip tasks read the new list
        if (oldSize > 0 && oldSize > flippers.length && newSize > flippers.length) {
            return;
        }

        // reset reads needsFlipping from the previous bind, so it cancels pending flips only when
        // the old list was rotating.
        reset();

        for (int i = 0; i < flippers.length; i++) {
            ViewFlipper flipper = flippers[i];
            if (flipper != null) {
                // With 2 items, flippers 0 and 1 are visible and flipper 2 is gone.
                flipper.setVisibility(i < items.size() ? View.VISIBLE : View.GONE);
            }
        }

        needsFlipping = items.size() > flippers.length;
        if (needsFlipping) {
            for (ViewFlipper flipper : flippers) {
                if (flipper.getChildCount() > 0) {
                    // The flippers are emptied so the loader starts with no children.
                    flipper.removeAllViews();
                }
            }

            TaskScheduler.executeTask(new NewsItemsLoader(this));
        } else {
            // bind data
            for (int i = 0; i < items.size(); i++) {
                Information information = items.get(i);
                // A null entry is skipped, leaving that flipper visible with whatever row it held
                // before.
                if (information == null) {
                    continue;
                }

                ViewFlipper flipper = flippers[i];
                if (flipper.getChildCount() > 0) {
                    Covid19NewsItemView itemView = (Covid19NewsItemView) flipper.getChildAt(0);
                    itemView.bind(information);
                } else {
                    Covid19NewsItemView itemView = Covid19NewsItemView.create(context);
                    itemView.bind(information);
                    flipper.addView(itemView);
                }
            }
        }
    }

    // Accessors used by the flipper tasks
    public static ViewFlipper[] getFlippers(Covid19ViewsFlipper flipper) {
        return flipper.flippers;
    }

    public static Context getFlipperContext(Covid19ViewsFlipper flipper) {
        return flipper.context;
    }

    public static List getItems(Covid19ViewsFlipper flipper) {
        return flipper.items;
    }

    public static Runnable getAutoFlipTask(Covid19ViewsFlipper flipper) {
        return flipper.autoFlipTask;
    }

    public static Runnable getFlipTask(Covid19ViewsFlipper flipper) {
        return flipper.flipTask;
    }

    public void reset() {
        if (needsFlipping) {
            currentIndex = 0;
            removeCallbacks(autoFlipTask);
            removeCallbacks(flipTask);
        }
    }

    public void resume() {
        if (needsFlipping && paused) {
            // Auto flipping restarts after a 5000 ms delay rather than at once.
            postDelayed(autoFlipTask, 5000);
            paused = false;
        }
    }

    public void pause() {
        if (needsFlipping) {
            removeCallbacks(autoFlipTask);
            paused = true;
        }
    }
}
