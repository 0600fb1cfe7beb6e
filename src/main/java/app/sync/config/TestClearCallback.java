/*
 * ClearCallback that only logs the outcome of a footprint clear under the TestReceiver tag. Start
 * is ignored, and the receiver passed to the constructor is not stored.
 */
package app.sync.config;

import app.notify.NotificationHelper;
import app.sync.ClearCallback;

import com.miui.smarttravel.data.backwork.TestReceiver;

public class TestClearCallback  implements ClearCallback {
    public TestClearCallback(TestReceiver receiver) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(Throwable th) {
        NotificationHelper.logErrorDetailed("TestReceiver", "clearFootPrint fail", false, th);
    }

    @Override
    public void onSuccess() {
        NotificationHelper.logInfoMasked("TestReceiver", "clearFootPrint success", false);
    }
}
