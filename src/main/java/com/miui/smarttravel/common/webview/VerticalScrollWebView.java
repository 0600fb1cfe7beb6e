/*
 * WebView that shares touch handling with an enclosing parent set through setRootListView.
 * onOverScrolled records whether the last scroll hit a vertical limit, and onTouchEvent uses that
 * flag. On down, the parent is told not to intercept. During a move, the parent may intercept only
 * once the page is clamped vertically. On any other action, interception is allowed again. With no
 * root set, touches behave as in the plain WebView.
 */
package com.miui.smarttravel.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class VerticalScrollWebView extends CommonWebView {
    /**
     * True after the latest overscroll was clamped vertically, meaning the page is at its top or
     * bottom edge. It is reset on each down.
     */
    public boolean mClampedY = false;
    //用来处理与listview嵌套滑动冲突问题
    public ViewParent mRootListView;

    public VerticalScrollWebView(Context context) {
        this(context, null, 0);
    }

    public VerticalScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY,
                               boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        mClampedY = clampedY;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下的时候mClampedY设置为false
                mClampedY = false;
                requestDisallowInterceptForRoot(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动到底部的时候ListView可以滑动，否则不能
                requestDisallowInterceptForRoot(!mClampedY);
                break;
            default:
                //如果是其他事件就把控制事件交给listview判断
                requestDisallowInterceptForRoot(false);
        }
        // The WebView still handles every event; only the parent's right to intercept changes.
        return super.onTouchEvent(event);
    }

    public void setRootListView(ViewParent root) {
        mRootListView = root;
    }

    private void requestDisallowInterceptForRoot(boolean disallow) {
        if (mRootListView != null) {
            mRootListView.requestDisallowInterceptTouchEvent(disallow);
        }
    }
}
