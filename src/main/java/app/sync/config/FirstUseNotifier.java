/*
 * Broadcasts a first-use notice whose title and content come from string resources, gated by a
 * global boolean preference. One shared instance is exposed through InstanceHolder.
 */
package app.sync.config;

import android.content.Intent;

import app.footprint.util.SPUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;

public class FirstUseNotifier {

    public static final class InstanceHolder {
        public static final FirstUseNotifier INSTANCE = new FirstUseNotifier();
    }

    public void showFirstUseNotice() {
        // The preference is read with a default of true, so the notice is sent when the key has
        // never been written.
        if (SPUtils.getGlobalBoolean("is_first_scene_trigger", true)) {
            String title = STApp.appContext.getString(R.string.first_use_title);
            String content = STApp.appContext.getString(R.string.first_use_content);
            Intent intent = new Intent("com.miui.miservice.MISERVICE_NOTIFICATION");
            // Two raw flag values are added to the intent. The title, content, flag, label and
            // to-main extras make up the message the broadcast carries.
            intent.addFlags(32);
            intent.addFlags(16777216);
            intent.putExtra("intent_extra_key_title", title);
            intent.putExtra("intent_extra_key_content", content);
            intent.putExtra("intent_extra_key_flag", "3");
            intent.putExtra("intent_extra_key_label", "17");
            intent.putExtra("intent_extra_key_is_to_main", false);
            STApp.appContext.sendBroadcast(intent);
            SPUtils.setGlobalBoolean(true, "is_first_scene_trigger", 0);
        }
    }


}
