/*
 * Fragment base that inflates its layout, hands the view to onViewReady, and delays onLazyLoad
 * until the view exists and setUserVisibleHint has marked the fragment visible. Either event may
 * come first, and each one calls tryLoadLazy. Lazy loading fires once per view: onDestroyView
 * resets the flags, so a recreated view loads again. onVisibleToUser runs on each view creation or
 * visibility call while both conditions hold. registerLiveEvents observes StickyEventBus streams
 * with this fragment as owner and routes them to onLiveEvent.
 */
package app.featured;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.d.d.f.cache.StickyEventBus;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import com.miui.smarttravel.lib_common.bus.LiveEvent;

public abstract class LazyFragment extends Fragment {

    public View rootView;     //根视图，第一次渲染后会缓存
    public ComponentActivity activity = null;

    public boolean lazyLoaded = false;    //是否已执行onLazyLoad
    public boolean viewCreated = false;   //是否调用了onViewReady
    public boolean visible = false;       //是否对用户可见

    // 视图已创建且对用户可见后调用一次
    public abstract void onLazyLoad(View rootView);

    // 获取根视图布局ID
    public abstract int getLayoutId();

    // 视图创建后，将会在此处进行View相关赋值
    public abstract void onViewReady(View rootView, Bundle savedInstanceState);

    // 收到已注册的LiveEvent时回调
    public abstract void onLiveEvent(LiveEvent event);

    public abstract void onVisibleToUser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    // 尝试触发懒加载。
    public boolean tryLoadLazy() {
        // lazyLoaded is set only after onLazyLoad returns, so it stays false if onLazyLoad throws.
        // Returns true only on the call that actually loaded.
        if (visible && viewCreated && !lazyLoaded) {
            onLazyLoad(rootView);
            lazyLoaded = true;
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing lazyLoaded makes onLazyLoad run again for the next view. visible is kept, so a
        // recreated view that is still visible loads right away in onViewCreated.
        viewCreated = false;
        lazyLoaded = false;
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        onViewReady(view, savedInstanceState);
        // Set after onViewReady so that tryLoadLazy cannot run onLazyLoad before the views are
        // assigned.
        viewCreated = true;
        tryLoadLazy();
        // Runs after tryLoadLazy, so on the first visible view onVisibleToUser follows onLazyLoad.
        if (viewCreated && visible) {
            onVisibleToUser();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        tryLoadLazy();
        if (viewCreated && visible) {
            onVisibleToUser();
        }
    }

    @SafeVarargs
    public final void registerLiveEvents(Class<? extends LiveEvent>... eventClasses) {
        // A null or empty array does nothing, and null entries below are skipped.
        if (eventClasses == null || eventClasses.length < 1) {
            return;
        }
        for (Class<? extends LiveEvent> eventClass : eventClasses) {
            if (eventClass != null) {
                // The fragment itself, not its view, is passed as owner of the observation.
                StickyEventBus.Holder.INSTANCE
                        .getOrCreate(eventClass)
                        .observe(this, this::onLiveEvent);
            }
        }
    }
}
