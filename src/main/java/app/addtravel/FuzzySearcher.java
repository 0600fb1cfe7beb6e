/*
 * Holds the state of one station search: the query text, the result listener, the in-flight
 * network call, and a handler built on the given looper with this object as its listener.
 * searchTask only posts empty message 0 to that handler, so it can be scheduled or removed like
 * any Runnable.
 */
package app.addtravel;

import android.os.Looper;

import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.net.bean.StationsBean;

import app.common.MessageHandler;

import retrofit2.Call;

import java.util.List;

public class FuzzySearcher implements MessageHandler.Listener {
    public MessageHandler handler;
    public String query;
    public SearchResultListener resultListener;
    public Runnable searchTask;
    public Call<BaseResponse<StationsBean>> call;

    public FuzzySearcher(Looper looper, SearchResultListener resultListener) {
        handler = new MessageHandler(looper, this);
        searchTask = () -> handler.sendEmptyMessage(0);
        this.resultListener = resultListener;
    }

    public interface SearchResultListener {
        void onResult(List<StationsBean.Station> stations);
    }

    /**
     * Cancels only a call that is set and already executed; a null or not yet executed call is
     * left alone.
     */
    public final void cancelRequest() {
        if (call != null) {
            if (call.isExecuted()) {
                call.cancel();
            }
        }
    }
}
