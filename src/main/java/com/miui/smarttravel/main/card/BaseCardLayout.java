/*
 * Base class for card views. It keeps the host activity and a view model, and offers shortcuts
 * that set a TextView's text and accessibility description together. Subclasses fill themselves
 * through initViews and bindData. Each card borrows its activity's lifecycle, registers itself as
 * an observer while attached, and gets annotated lifecycle hooks as no-op methods to override.
 */
package com.miui.smarttravel.main.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import app.footprint.util.CommonUtils;
import app.trip.viewmodel.MainViewModel;

import androidx.activity.ComponentActivity;
import com.miui.jetpack.appcompat.app.AppCompatActivity;
import com.miui.smarttravel.data.uidata.BaseCardData;

/**
 * Description: 复合卡片的基类，主要是对TEXTVIEW做一些快捷设置，并实现对生命周期的管理.
 */

public abstract class BaseCardLayout<T extends BaseCardData, VM extends MainViewModel> extends FrameLayout
        implements LifecycleObserver, LifecycleOwner {

    public AppCompatActivity activity;

    public VM viewModel;

    public BaseCardLayout(Context context) {
        this(context, null);
    }

    public BaseCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardLayout(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Cards must be created with an AppCompatActivity as context; any other context, including
        // a wrapping one, makes construction throw.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        } else {
            throw new IllegalArgumentException("context must be instanceof AppCompatActivity.");
        }
    }

    public void setupViewModel(VM ViewModel) {
        this.viewModel = ViewModel;
    }

    public String getStringRes(int resId) {
        if (activity != null) {
            return activity.getString(resId);
        }
        return null;
    }

    public String getFormattedString(int resId, Object... formatArgs) {
        if (activity != null) {
            return activity.getString(resId, formatArgs);
        }
        return null;
    }

    /**
     * These helpers differ only in the four strings passed on, in the order actual text, empty
     * text, description, empty description. Simple uses empty strings for both fallbacks, Pair
     * reuses its text as the description, Triple adds a separate description, and Quad sets all
     * four.
     */
    public void setTextSimple(TextView textView, String actualText) {
        CommonUtils.setTextWithDescription(textView, actualText, "", actualText, "");
    }

    public void setTextPair(TextView textView, String actualText, String emptyText) {
        CommonUtils.setTextWithDescription(textView, actualText, emptyText, actualText, emptyText);
    }

    public void setTextTriple(TextView textView, String actualText, String emptyText, String descriptionText) {
        CommonUtils.setTextWithDescription(textView, actualText, emptyText, descriptionText, emptyText);
    }

    public void setTextQuad(TextView textView, String actualText, String empty, String descriptionActualText, String descriptionEmpty) {
        CommonUtils.setTextWithDescription(textView, actualText, empty, descriptionActualText, descriptionEmpty);
    }

    public void setTextWithView(TextView textView, String actualText, View anchor) {
        CommonUtils.setTextAndVisibility(textView, actualText, anchor);
    }

    public abstract void initViews();

    public abstract void bindData(T data);

    @Override
    public Lifecycle getLifecycle() {
        // The card has no lifecycle of its own and reports the host activity's instead.
        return ((ComponentActivity) activity).getLifecycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once added, the observer is brought up to the activity's current state, so a card
        // attached to a resumed activity gets onStart and onResume at once.
        getLifecycle().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After removal no ON_DESTROY reaches this card. While the state read here is at least
        // CREATED, onDestroy is called directly instead.
        getLifecycle().removeObserver(this);
        LifecycleRegistry j = (LifecycleRegistry) getLifecycle();
        if (j.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            onDestroy();
        }
    }

    /**
     * Subclasses override these hooks to react to the activity lifecycle; the base versions do
     * nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
