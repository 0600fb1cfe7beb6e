// Stand-in for the push SDK's client, which the code reaches under three names: push.IntentKey
// (topics), sdk.push.PushClient (register, unsubscribe) and core.ext.device.bind.DeviceIdBinder
// (bind an alias). Registration gives this install a registration id, made once and kept; topics
// and aliases are kept in the app's preferences. Like the SDK, each command is answered by a
// broadcast to the app's PushMessageReceiver. The category argument is not used.
package push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class IntentKey {
    private static final String PREFS = "push_client";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_ALIASES = "aliases";

    public static synchronized void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, regId).apply();
        }
        answer(context, PushMessageReceiver.COMMAND_REGISTER, regId);
    }

    public static void subscribe(Context context, String topic, String category) {
        update(context, KEY_TOPICS, topic, true);
        answer(context, "subscribe-topic", topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        update(context, KEY_TOPICS, topic, false);
        answer(context, "unsubscribe-topic", topic);
    }

    public static List<String> getAllTopics(Context context) {
        return new ArrayList<>(prefs(context).getStringSet(KEY_TOPICS, Collections.emptySet()));
    }

    public static void bind(Context context, String alias, String category) {
        update(context, KEY_ALIASES, alias, true);
        answer(context, "set-alias", alias);
    }

    private static synchronized void update(Context context, String key, String value, boolean add) {
        SharedPreferences prefs = prefs(context);
        Set<String> values = new HashSet<>(prefs.getStringSet(key, Collections.emptySet()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs.edit().putStringSet(key, values).apply();
    }

    private static void answer(Context context, String command, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_COMMAND,
                        new MiPushCommandMessage(command, 0, Collections.singletonList(argument)));
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
