package app.trip.viewmodel;

import androidx.lifecycle.ViewModel;

import app.notify.NotificationHelper;

public class BaseViewModel extends ViewModel {
    private static final String TAG = "BaseViewModel";

    /**
     * Logs the concrete subclass on clearing; overrides call super before their own cleanup.
     */
    @Override
    public void onCleared() {
        NotificationHelper.logInfoMasked(TAG, getClass() + " onCleared", false);
    }

    /**
     * Drops what the model holds for its screen; subclasses call super first.
     */
    public void reset() {
        NotificationHelper.logInfoMasked(TAG, getClass() + " reset", false);
    }
}
