/*
 * Fills the two-button banner of a Covid19BannerLayout from a fetched Covid19BannerBean, choosing
 * the button list by the tab the layout reports. A missing or empty list, or a failed fetch, hides
 * the whole banner container. Otherwise the first and second buttons are each shown or hidden,
 * given their titles, and their action lists are handed back to the layout.
 */
package covid19.ui;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.main.covid19.Covid19BannerLayout;
import com.miui.smarttravel.net.bean.Covid19BannerBean;

import java.util.List;

public class BannerDataCallback extends DataCallback {
    public final Covid19BannerLayout banner;
    /**
     * Used only in the analytics label; the tab that selects the buttons is read from the layout
     * instead.
     */
    public final int tabIndex;

    public BannerDataCallback(Covid19BannerLayout banner, int tabIndex) {
        this.banner = banner;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onSuccess(Object obj) {
        // Cast without a check, so the data source must deliver a Covid19BannerBean here.
        Covid19BannerBean bannerBean = (Covid19BannerBean) obj;
        List<Covid19BannerBean.Button> buttons;
        // Tab 1 shows the unfinished trips banner, tab 2 the history banner
        if (Covid19BannerLayout.getTab(this.banner) == 1) {
            if (bannerBean.getUnfinishedTabBanner() != null) {
                buttons = bannerBean.getUnfinishedTabBanner().getButtons();
            } else {
                buttons = null;
            }
        } else if (Covid19BannerLayout.getTab(this.banner) == 2 && bannerBean.getHistoryTabBanner() != null) {
            buttons = bannerBean.getHistoryTabBanner().getButtons();
        } else {
            buttons = null;
        }
        // Visibility 8 and 0 are View.GONE and View.VISIBLE; a tab other than 1 or 2 also arrives
        // here with a null list and hides the banner.
        if (buttons == null || buttons.isEmpty()) {
            Covid19BannerLayout.getBannerContainer(this.banner).setVisibility(8);
            return;
        }
        Covid19BannerLayout.getBannerContainer(this.banner).setVisibility(0);
        Covid19BannerBean.Button btn1 = buttons.get(0);
        // Entries past the second are ignored, and a one-item list leaves btn2 null so the second
        // button is hidden.
        Covid19BannerBean.Button btn2 = buttons.size() > 1 ? buttons.get(1) : null;
        if (btn1 != null) {
            Covid19BannerLayout.getBtn1(this.banner).setVisibility(0);
            Covid19BannerLayout.getBtn1(this.banner).setText(btn1.getTitle());
            Covid19BannerLayout.setBtn1Actions(this.banner, btn1.getActions());
        } else {
            Covid19BannerLayout.getBtn1(this.banner).setVisibility(8);
        }
        if (btn2 != null) {
            Covid19BannerLayout.getBtn2(this.banner).setVisibility(0);
            Covid19BannerLayout.getBtn2(this.banner).setText(btn2.getTitle());
            Covid19BannerLayout.setBtn2Actions(this.banner, btn2.getActions());
            // Example: tabIndex 2 and the title "Check" give the label "tab2_Check". The show
            // event is sent only on this path, when a second button exists.
            StringBuilder sb = new StringBuilder();
            sb.append("tab");
            sb.append(this.tabIndex);
            sb.append("_");
            sb.append(btn2.getTitle());
            NotificationHelper.trackStringEvent("covid19", "show", "banner", sb.toString());
            return;
        }
        Covid19BannerLayout.getBtn2(this.banner).setVisibility(8);
    }

    @Override
    public void onFail(Throwable th) {
        Covid19BannerLayout.getBannerContainer(this.banner).setVisibility(8);
    }
}
