/*
 * Switches between a screen's content and one overlay view that shows the loading, empty, error,
 * no-network or sign-in state. The constructor adds that overlay first, and views from the layout
 * file arrive after it and count as content, so they show only in STATE_CONTENT. A single progress
 * bar, message and retry button serve every state, and setState chooses which of them show. The
 * retry button forwards each tap to whatever listener is set at that moment.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.footprint.util.NetworkUtils;

import com.miui.smarttravel.R;

/**
 * Shows a screen's content, or in its place the state of loading it: loading, empty, an error
 * with a retry button (no network being its own state), or sign-in needed. The children given in
 * the layout are the content.
 */
public class NetworkStateLayout extends FrameLayout {
    /**
     * These codes are stored in state and compared in setState; any other value hides the content
     * and shows the overlay with only its message.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_NO_NETWORK = 4;
    public static final int STATE_NEED_LOGIN = 5;

    public int state = STATE_CONTENT;
    public final LinearLayout stateView;
    public final ProgressBar progressBar;
    public final TextView messageView;
    public final Button retryButton;
    /**
     * Kept so that showLoading can apply a custom text that was set before loading started.
     */
    public CharSequence loadingText;
    public View.OnClickListener retryClickListener;

    public NetworkStateLayout(Context context) {
        this(context, null);
    }

    public NetworkStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetworkStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingText = context.getString(R.string.network_state_loading);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(GONE);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText(R.string.network_state_retry);
        // The listener is read at tap time, so one set or replaced after construction is used;
        // with none set, a tap does nothing.
        retryButton.setOnClickListener(v -> {
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        });
        stateView.addView(progressBar);
        stateView.addView(messageView);
        stateView.addView(retryButton);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getState() {
        return state;
    }

    public void setLoadingText(CharSequence text) {
        loadingText = text;
        // Outside the loading state only the stored text changes, and it appears at the next
        // showLoading.
        if (state == STATE_LOADING) {
            messageView.setText(text);
        }
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryClickListener = listener;
    }

    public void showContent() {
        setState(STATE_CONTENT, null);
    }

    public void showLoading() {
        setState(STATE_LOADING, loadingText);
    }

    /**
     * Leaves any state but loading as it is.
     */
    public void hideLoading() {
        if (state == STATE_LOADING) {
            showContent();
        }
    }

    public void showEmpty() {
        setState(STATE_EMPTY, getContext().getString(R.string.network_state_empty));
    }

    public void showError() {
        // Connectivity is checked at each call, so the same failure shows STATE_NO_NETWORK when
        // offline and STATE_ERROR otherwise.
        if (NetworkUtils.isNetworkAvailable()) {
            setState(STATE_ERROR, getContext().getString(R.string.network_state_error));
        } else {
            setState(STATE_NO_NETWORK, getContext().getString(R.string.network_state_no_network));
        }
    }

    public void showNeedLogin() {
        setState(STATE_NEED_LOGIN, getContext().getString(R.string.network_state_need_login));
    }

    public final void setState(int newState, CharSequence message) {
        state = newState;
        boolean content = newState == STATE_CONTENT;
        // Every child except the overlay follows the state, including content added later.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(content ? VISIBLE : GONE);
            }
        }
        stateView.setVisibility(content ? GONE : VISIBLE);
        progressBar.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        // A null message, as showContent passes, clears the text.
        messageView.setText(message);
        // Only the two error states offer retry; STATE_EMPTY, for example, shows just its message,
        // with no progress bar and no button.
        retryButton.setVisibility(newState == STATE_ERROR || newState == STATE_NO_NETWORK ? VISIBLE : GONE);
    }
}
