/*
 * Resets the static footprintClearing flag on failure and on success, and on success also saves
 * the footprint clear state as CLEARED. The helper given to the constructor is not kept.
 */
package app.sync;

import com.miui.smarttravel.data.DataCompatHelper;

public class NoOpClearCallback implements ClearCallback {

    public NoOpClearCallback(DataCompatHelper helper) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(Throwable th) {
        DataCompatHelper.footprintClearing = false;
    }

    @Override
    public void onSuccess() {
        DataCompatHelper.footprintClearing = false;
        DataCompatHelper.saveFootprintClearState(DataCompatHelper.ClearState.CLEARED);
    }
}
