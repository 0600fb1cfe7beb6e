// Stand-in for the phone maker's SDK class external.app.DelegateApplication: an Application that
// creates its ApplicationDelegate when the base context is attached and hands it the
// application's start and memory callbacks.
package external.app;

import android.app.Application;
import android.content.Context;

public abstract class DelegateApplication extends Application {
    private ApplicationDelegate delegate;

    public abstract ApplicationDelegate createApplicationDelegate();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        delegate = createApplicationDelegate();
        delegate.application = this;
        delegate.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        delegate.onTrimMemory(level);
    }

    public void superOnLowMemory() {
        super.onLowMemory();
    }

    public void superOnTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
