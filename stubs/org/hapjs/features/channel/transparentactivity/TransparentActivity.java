// Stand-in for the quick-app channel SDK's TransparentActivity, an empty see-through activity that
// the quick-app engine starts to keep the app in the foreground while it serves a channel. This
// machine has no quick-app engine, so nothing starts it.
package org.hapjs.features.channel.transparentactivity;

import android.app.Activity;

public class TransparentActivity extends Activity {
}
