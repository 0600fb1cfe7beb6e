/*
 * Handler that re-runs a fuzzy search on every message, whatever the message holds. It cancels the
 * listener's pending request and enqueues a new one for its current query. The listener is held
 * weakly, so once it has been collected, messages do nothing.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.addtravel.FuzzySearchCallback;
import app.addtravel.FuzzySearcher;
import app.glide.options.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 模糊搜索扩展 Handler
 */
public class MessageHandler extends Handler {
    public WeakReference<Listener> mListener;

    public MessageHandler(Looper looper, Listener listener) {
        super(looper);
        mListener = new WeakReference<>(listener);
    }

    private void onProcessMessageDelayed() {
        Listener listener = mListener.get();
        if (listener != null) {
            // Requires the registered Listener to be a FuzzySearcher; any other implementation
            // throws ClassCastException here.
            FuzzySearcher searcher = (FuzzySearcher) listener;
            searcher.cancelRequest();
            // 重新发起模糊搜索请求
            searcher.call = ImageLoader.getInstance().fuzzySearch(searcher.query);
            // The new call is stored on the searcher before it is enqueued, so the next
            // cancelRequest can reach it.
            searcher.call.enqueue(new FuzzySearchCallback(searcher));
        }
    }

    @Override
    public void handleMessage(Message msg) {
    	onProcessMessageDelayed();
    }

    public interface Listener {
    }
}
