/*
 * Listens for broadcasts carrying an error code and a package name. When code 4 arrives for the
 * one package compared below, it posts state 11 to the recommend app card's view model.
 */
package app.ui.cards.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.miui.smarttravel.main.card.RecommendAppCard;

public class RecommendAppErrorReceiver extends BroadcastReceiver {
    public int errorCode;
    public String packageName;
    public final RecommendAppCard card;

    public RecommendAppErrorReceiver(RecommendAppCard recommendAppCard) {
        this.card = recommendAppCard;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fields outlive a single broadcast: a null intent or missing extras keeps the
        // previous values, and the check below runs on them again.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.errorCode = bundle.getInt("errorCode", 0);
                this.packageName = bundle.getString("packageName", "");
            }
        }

        if (this.errorCode == 4 && "com.google.android.apps.translate".equals(this.packageName)) {
            this.card.viewModel.postState(11);
        }
    }
}
