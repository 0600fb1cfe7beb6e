package com.miui.jetpack.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Field;

/**
 * Clears the input method manager's reference to a detached next served view
 * when the activity is destroyed.
 */
public final class ImmLeaksCleaner implements LifecycleEventObserver {
  public Activity activity;
  // 0: fields not looked up yet, 1: fields available, 2: lookup failed
  public static int state = 0;
  public static Field servedViewField;
  public static Field nextServedViewField;
  public static Field handlerField;

  public ImmLeaksCleaner(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    // Only destruction triggers the cleanup.
    if (event != Lifecycle.Event.ON_DESTROY) {
      return;
    }
    if (state == 0) {
      try {
        // Set to failed first, so a missing field is never looked up again. The state is static
        // and shared by every instance.
        state = 2;
        servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
        servedViewField.setAccessible(true);
        nextServedViewField = InputMethodManager.class.getDeclaredField("mNextServedView");
        nextServedViewField.setAccessible(true);
        handlerField = InputMethodManager.class.getDeclaredField("mH");
        handlerField.setAccessible(true);
        state = 1;
      } catch (NoSuchFieldException unused) {
      }
    }
    if (state != 1) {
      return;
    }
    InputMethodManager inputMethodManager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    final Object leakyHandler;
    try {
      leakyHandler = handlerField.get(inputMethodManager);
      if (leakyHandler == null) {
        return;
      }
    } catch (IllegalAccessException unused) {
      return;
    }

    // The read and the reset of the served views happen while holding the manager's handler as a
    // lock.
    synchronized (leakyHandler) {
      View servedView;
      try {
        servedView = (View) servedViewField.get(inputMethodManager);
      } catch (IllegalAccessException ignored) {
        // If mServedView isn't accessible, there is nothing we can do.
        return;
      } catch (ClassCastException ignored) {
        // The field holds something other than a View, so there is nothing to check.
        return;
      }
      if (servedView == null) {
        return;
      }
      if (servedView.isAttachedToWindow()) {
        // mServedView is still fine, no reason to fix things up.
        return;
      }
      try {
        // Otherwise, null out the next served view.
        nextServedViewField.set(inputMethodManager, null);
      } catch (IllegalAccessException ignored) {
        return;
      }
    }

    // Lets the input method manager refresh its state after the cleanup.
    inputMethodManager.isActive();
  }
}
