/*
 * ViewPager adapter over ready-made tip views. Each view serves as its own page key: it is added
 * to the container on instantiation and removed on destroy, hence the identity test in
 * isViewFromObject.
 */
package app.travel.tips;

import android.view.View;
import android.view.ViewGroup;

import com.miui.smarttravel.main.traveltips.TravelTipsView;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

public class TravelTipsAdapter extends PagerAdapter {

	public List<TravelTipsView> tips = new ArrayList<>();

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		TravelTipsView tipsView = tips.get(position);
		// Adding throws if the view still has a parent, so it must be removed before it is shown
		// again.
		container.addView(tipsView);
		return tipsView;
	}

	public boolean hasActionMenu(int position) {
		return false;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(tips.get(position));
	}
}
