/*
 * Keeps the ViewPager in step with the action bar tabs: selecting a tab moves the pager to that
 * tab's position, skipped when the pager or the tab is null, while unselect and reselect do
 * nothing.
 */
package garridor.ui;

import android.app.ActionBar;
import android.app.FragmentTransaction;

import com.miui.smarttravel.garridor.GarriDorActivity;

public class GarriDorTabListener implements ActionBar.TabListener {
    public final GarriDorActivity activity;

    public GarriDorTabListener(GarriDorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (GarriDorActivity.getViewPager(activity) != null && tab != null) {
            GarriDorActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
