/*
 * Hosts a survey web page in the main card list and exposes this object to the page's script under
 * the name littlebee. The card stays hidden until the page calls loadComplete. bindData reloads
 * the web view only when the survey URL changes. After that the page drives the card: it reads
 * device and behaviour data, asks the list to scroll, and closes the survey through closeWindow.
 * JavaScript-interface calls arrive off the UI thread, so loadComplete and closeWindow post their
 * view work to the view.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;

import app.notify.NotificationHelper;
import app.notify.StatCounter;
import app.common.DeviceManager;
import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;
import app.trip.viewmodel.MainViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;

import com.miui.smarttravel.R;
import com.miui.smarttravel.common.bus.event.MainCardEvent;
import com.miui.smarttravel.common.webview.VerticalScrollWebView;
import com.miui.smarttravel.data.uidata.SurveyData;

import java.io.IOException;
import java.io.StringWriter;

public class SurveyCard extends BaseCardLayout<SurveyData, MainViewModel> {

    public View rootView;
    public SurveyData surveyData;
    public VerticalScrollWebView webView;

    public SurveyCard(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initViews() {
        rootView = findViewById(R.id.survey_root);
        webView = findViewById(R.id.survey_web_container);
        webView.setRootListView(getParent());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.addJavascriptInterface(this, "littlebee");
        // Only loadComplete makes the root visible, so a page that is still loading is not shown.
        rootView.setVisibility(GONE);
    }

    @Override
    public void bindData(SurveyData data) {
        String url = data.getUrl();
        // The first bind always loads; a later bind with the same URL keeps the current page and
        // its state, so a list refresh doesn't restart the survey. The URL must be non-null for
        // equals.
        if (surveyData == null || !url.equals(surveyData.getUrl())) {
            webView.loadUrl(url);
        }
        // Stored after the comparison so that the check above sees the previously bound survey.
        surveyData = data;
    }

    @JavascriptInterface
    public String getDeviceMessage() {
        // Builds a JSON object holding device identifiers, the package name, the app version and
        // the system incremental version for the page to read.
        JsonObject messageObject = new JsonObject();
        messageObject.addProperty("oaid", DeviceManager.getOaid());
        messageObject.addProperty("vaid", DeviceManager.getVaid());
        messageObject.addProperty("package_name", "com.miui.smarttravel");
        messageObject.addProperty("version_name", "12.0.4.0");
        messageObject.addProperty("miui_version", CommonUtils.getIncrementalVersion());
        try {
            if (false) {
                throw (IOException) null;
            }
            // Serializes the message object leniently into a JSON string
            StringWriter writer = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(writer);
            jsonWriter.setLenient(true);
            new Gson().toJson(messageObject, jsonWriter);
            return writer.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @JavascriptInterface
    public boolean isDarkMode() {
        return CommonUtils.isDarkMode();
    }

    @JavascriptInterface
    public String getUserBehavior() {
        // Each call has side effects before returning: it sets survey status 3, counts the page,
        // copies the view model's start time into StatCounter and refreshes the cards, then reads
        // behaviour up to the current time.
        viewModel.setSurveyStatus(3);
        StatCounter.countSecondary(viewModel.getPageId());
        StatCounter.startTime = viewModel.getStartTime();
        viewModel.refreshCards(false);
        String behavior = viewModel.getBehavior(System.currentTimeMillis());
        NotificationHelper.logDebugDetailed("SurveyCard", "browse : " + behavior, false, null);
        return behavior;
    }

    @JavascriptInterface
    public void resizeEvent() {
        // Posts a sticky event asking the main list to scroll to its end.
        StickyEventBus.Holder.INSTANCE.post(new MainCardEvent().setScrollToEnd(true));
    }

    @JavascriptInterface
    public void loadComplete() {
        // Posted because visibility must change on the UI thread, and JavaScript-interface calls
        // do not run there.
        this.post(() -> rootView.setVisibility(View.VISIBLE));
    }

    /**
     * Dismisses the bound survey data, sets survey status 2 and refreshes the cards; closeWindow
     * reaches it through a post, so it runs on the UI thread.
     */
    public final void dismissSurvey() {
        viewModel.dismiss(surveyData);
        viewModel.setSurveyStatus(2);
        viewModel.refreshCards(false);
    }

    @JavascriptInterface
    public void closeWindow() {
        this.post(this::dismissSurvey);
    }

    @JavascriptInterface
    public boolean vibrator() {
        // Always reports false to the page and performs no vibration.
        return false;
    }

    public SurveyCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SurveyCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
