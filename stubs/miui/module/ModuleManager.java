// Stand-in for the phone maker's miui.module.ModuleManager, which loads add-on modules into the
// app. The code only implements its load listener; nothing here loads modules.
package miui.module;

public class ModuleManager {

    public interface ModuleLoadListener {
        void onLoadSuccess(String moduleName, String appVersion);

        void onLoadFail(String moduleName, int errorCode);

        void onLoadFinish();
    }
}
