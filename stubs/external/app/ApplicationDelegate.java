// Stand-in for the phone maker's SDK class external.app.ApplicationDelegate: the application's
// logic as a Context on the application's base context; DelegateApplication forwards its start
// and memory callbacks here, and the default memory callbacks hand back to the application.
package external.app;

import android.content.Context;
import android.content.ContextWrapper;

public class ApplicationDelegate extends ContextWrapper {
    public DelegateApplication application;

    public ApplicationDelegate() {
        super(null);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void onCreate() {
    }

    public void onLowMemory() {
        application.superOnLowMemory();
    }

    public void onTrimMemory(int level) {
        application.superOnTrimMemory(level);
    }
}
