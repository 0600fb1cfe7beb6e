/*
 * Builds one selectable text view per phone description for the embassy or consulate card, and in
 * onSuccess appends them to the card's phone container in list order. Tapping a view calls the
 * card's showCallDialog for that view's text.
 */
package app.ui.cards.listeners;

import android.view.View;
import android.widget.TextView;

import app.scheduler.AsyncTaskBase;

import com.miui.smarttravel.common.ui.SelectableTextView;
import com.miui.smarttravel.main.card.EmbassyOrConsulateCard;

import java.util.ArrayList;
import java.util.List;

public class EmbassyTextLoadTask extends AsyncTaskBase<List<TextView>> {
    public final EmbassyOrConsulateCard card;
    public final List<String> descriptions;

    public EmbassyTextLoadTask(EmbassyOrConsulateCard card, List<String> descriptions) {
        this.card = card;
        this.descriptions = descriptions;
    }

    @Override
    public List<TextView> doInBackground() {
        List<TextView> textViews = new ArrayList<>();
        for (String description : descriptions) {
            TextView textView = new SelectableTextView(card.activity);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so textSize is taken in raw pixels; all views
            // get the card's single phoneLayoutParams object.
            textView.setTextSize(0, card.textSize);
            textView.setTextColor(card.phoneTextColor);
            textView.setText(description);
            textView.setLayoutParams(card.phoneLayoutParams);
            textView.setOnClickListener(v -> {
                // phoneNumber is set before showCallDialog runs, so the dialog sees the text of
                // the view that was tapped.
                card.phoneNumber = ((TextView) v).getText().toString();
                card.showCallDialog();
            });

            textViews.add(textView);
        }

        return textViews;
    }

    @Override
    public void onSuccess(List<TextView> views) {
        for (View view : views) {
            card.phoneContainer.addView(view);
        }
    }
}
