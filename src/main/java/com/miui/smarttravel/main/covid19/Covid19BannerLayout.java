/*
 * A FrameLayout that shows a COVID-19 banner with two buttons, set up once per instance by
 * showBanner. showBanner looks up the child views, sizes the banner from the real screen width,
 * wires both buttons to dispatch their action lists and requests banner data. The response goes to
 * BannerDataCallback, which writes back through the static accessors. Clicks read btn1Actions and
 * btn2Actions at click time, so they use whatever the callback last stored.
 */
package com.miui.smarttravel.main.covid19;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.network.interceptor.ApiClient;
import app.travel.core.support.AppEnv;
import app.network.interceptor.CacheCallAdapterFactory;
import app.network.interceptor.ResultCallback;
import covid19.ui.BannerDataCallback;

import com.miui.smarttravel.R;
import com.miui.smarttravel.lib_common.net.Action;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.Covid19BannerBean;

import java.util.List;

public class Covid19BannerLayout extends FrameLayout {

    public View bannerContainer;

    public TextView btn1;
    public TextView btn2;

    /**
     * Zero means showBanner has not set up the banner yet; any nonzero value blocks further setup.
     */
    public int tab;
    public List<Action> btn1Actions;
    public List<Action> btn2Actions;

    public Covid19BannerLayout(Context context) {
        super(context, null, 0);
    }

    /**
     * The show event is tracked on every call, even when setup is skipped. Passing tab 0 leaves
     * the guard open, so a later call would run the setup again.
     */
    public void showBanner(int tab) {
        NotificationHelper.trackStringEvent("covid19", "show", "banner", "tab" + tab);
        if (this.tab != 0) {
            return;
        }
        this.tab = tab;
        bannerContainer = findViewById(R.id.all_travels_header_banner_container);
        btn1 = findViewById(R.id.all_travels_header_banner_btn1);
        btn2 = findViewById(R.id.all_travels_header_banner_btn2);

        // Banner height follows the real screen width
        bannerContainer.post(() -> {
            // The cast needs the container's parent to supply FrameLayout.LayoutParams, because
            // the bare LayoutParams name here resolves to that nested class.
            LayoutParams lp = (LayoutParams) bannerContainer.getLayoutParams();
            WindowManager windowManager = (WindowManager) NotificationHelper.appContext.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth;
            if (windowManager == null) {
                screenWidth = -1;
            } else {
                Point point = new Point();
                // getRealSize includes system decoration areas, so the width is the full display
                // width for the current rotation.
                windowManager.getDefaultDisplay().getRealSize(point);
                screenWidth = point.x;
            }
            // The height is about 0.4056 of the width: a 1000 px wide screen gives (int) 405.55,
            // so 405. Without a WindowManager the width is -1, and the cast truncates toward zero
            // to a height of 0.
            lp.height =
                    (int) (screenWidth * 0.40555555F);
            bannerContainer.setLayoutParams(lp);
        });

        btn1.setOnClickListener(v -> {
            ActionDispatcher.dispatchActions(v.getContext(), btn1Actions);
            // The tracked label joins the tab with the button's current text; tab 2 and the text
            // Map give tab2_Map.
            NotificationHelper.trackStringEvent("covid19", "click", "banner", "tab" + tab + "_" + ((TextView) v).getText());
        });
        btn2.setOnClickListener(v -> {
            ActionDispatcher.dispatchActions(v.getContext(), btn2Actions);
            NotificationHelper.trackStringEvent("covid19", "click", "banner", "tab" + tab + "_" + ((TextView) v).getText());
        });

        // The cast requires the service to return a CacheCall; any other ResultCallback throws
        // ClassCastException. The callback gets this layout and the tab so it can fill the buttons
        // and their actions.
        ResultCallback<BaseResponse<Covid19BannerBean>> call =
                ApiClient.service().fetchCovid19Banner(AppEnv.regionParam(), AppEnv.localeParam());
        ((CacheCallAdapterFactory.CacheCall) call).deliverCached(true,
                new BannerDataCallback(this, tab));
    }

    public Covid19BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public Covid19BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Accessors used by the banner request callback
    public static int getTab(Covid19BannerLayout layout) {
        return layout.tab;
    }

    /**
     * Returns the list it stored, so the caller can assign it and use it in one expression.
     */
    public static List setBtn1Actions(Covid19BannerLayout layout, List actions) {
        layout.btn1Actions = actions;
        return actions;
    }

    public static View getBannerContainer(Covid19BannerLayout layout) {
        return layout.bannerContainer;
    }

    public static List setBtn2Actions(Covid19BannerLayout layout, List actions) {
        layout.btn2Actions = actions;
        return actions;
    }

    public static TextView getBtn1(Covid19BannerLayout layout) {
        return layout.btn1;
    }

    public static TextView getBtn2(Covid19BannerLayout layout) {
        return layout.btn2;
    }
}
