/*
 * Builds news item views from the flipper's data and then fills its ViewFlipper slots with them,
 * two views per flipper. doInBackground creates and binds the views in flipper order, and
 * onSuccess walks that same order with one running index, so the two loops must stay in step.
 * After the views are added, it starts the auto-flip cycle by posting the auto-flip task 5000 ms
 * out.
 */
package covid19.ui;

import android.widget.ViewFlipper;

import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.main.covid19.Covid19NewsItemView;
import com.miui.smarttravel.main.covid19.Covid19ViewsFlipper;
import com.miui.smarttravel.net.bean.Covid19EpidemicNewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsItemsLoader extends AsyncTaskBase {
    public final Covid19ViewsFlipper flipper;

    public NewsItemsLoader(Covid19ViewsFlipper flipper) {
        this.flipper = flipper;
    }

    // Builds two news item views for every flipper
    @Override
    public Object doInBackground() {
        List<Covid19NewsItemView> items = new ArrayList<>();
        for (int i = 0; i < Covid19ViewsFlipper.getFlippers(this.flipper).length; i++) {
            for (int i2 = 0; i2 < 2; i2++) {
                Covid19NewsItemView newsItemView = Covid19NewsItemView.create(Covid19ViewsFlipper.getFlipperContext(flipper));
                // Flipper i reads items i and i + 1, so the item list needs at least the flipper
                // count plus one entries.
                newsItemView.bind((Covid19EpidemicNewsBean.Information) Covid19ViewsFlipper.getItems(this.flipper).get(i + i2));
                items.add(newsItemView);
            }
        }
        return items;
    }

    @Override
    public void onSuccess(Object obj) {
        List<Covid19NewsItemView> list = (List) obj;
        int i = 0;
        for (ViewFlipper addView : Covid19ViewsFlipper.getFlippers(this.flipper)) {
            for (int i2 = 0; i2 < 2; i2++) {
                addView.addView(list.get(i));
                i++;
            }
        }
        flipper.postDelayed(Covid19ViewsFlipper.getAutoFlipTask(flipper), 5000);
    }
}
