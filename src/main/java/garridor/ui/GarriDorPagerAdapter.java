/*
 * Supplies the two travel tabs to a ViewPager: position 0 builds a PendingTravelsFragment and
 * every other position a HistoryTravelsFragment, each with an empty argument Bundle. Tab titles
 * are resolved from the application context when the adapter is created, and their count fixes the
 * page count at two.
 */
package garridor.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;

public class GarriDorPagerAdapter extends FragmentPagerAdapter {

    public String[] tabTitles = new String[]{
            STApp.appContext.getString(R.string.all_travels_tab_pending),
            STApp.appContext.getString(R.string.all_travels_tab_completed)};

    public GarriDorPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new PendingTravelsFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
        } else {
            fragment = new HistoryTravelsFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }
}
