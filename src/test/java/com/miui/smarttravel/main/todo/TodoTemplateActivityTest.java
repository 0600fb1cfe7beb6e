/*
 * Exercises the packing list template screen for a trip abroad, comparing its rows with the
 * templates the server returns for the trip's arrival country. The trip is put both on the server
 * and in the app database before the screen opens by tripId. The list is checked row by row: an
 * open first category of header, items and add row, then one closed row per other category.
 * Opening the second category must insert exactly its items and an add row. A new item's name is
 * cut to 15 characters, and a name the category already has is not added twice.
 */
package com.miui.smarttravel.main.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.InputDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.miui.smarttravel.R;
import com.miui.smarttravel.TripTestEnv;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.main.card.TripTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The packing list template screen of a trip abroad, on the backend stand-in's templates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class TodoTemplateActivityTest {
    /**
     * Serves the trip and the templates the screen loads.
     */
    @Rule
    public final TripTestEnv env = new TripTestEnv();

    @Test
    public void listsTheCountrysItemsAndCutsANewNameAtFifteenCharacters() throws Exception {
        TripTestSupport.grantPermissions();
        // Files the trip on the server and fails unless the answer has code 0.
        TravelEntity trip = TripTestSupport.uploadTripAbroad(env);
        // Stored locally as well, under the same id the intent carries.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getTravelDao().insertTravel(trip);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoTemplateActivity.class).putExtra("tripId", trip.getTripId());
        TodoTemplateActivity activity = Robolectric.buildActivity(TodoTemplateActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.todo_template_list);
        TripTestSupport.waitFor("the templates", () -> list.getAdapter().getItemCount() > 0);

        // The first category opens with its items and an add row; the others stay closed.
        JsonArray templates = TripTestSupport.serverData(env, "service/todoList/template?arrCountryCode=" + trip.getArrCountryCode())
                .getAsJsonArray("data");
        // The first template's item titles, in server order, are the rows expected under the first
        // header.
        List<String> firstItems = titles(templates.get(0).getAsJsonObject().getAsJsonArray("itemList"));
        assertEquals(templates.get(0).getAsJsonObject().get("category").getAsString(), rowText(list, 0));
        assertEquals(firstItems, rowTexts(list, 1, firstItems.size()));
        // With 3 items the rows are header 0, items 1 to 3, and the add row at 4.
        int addRow = firstItems.size() + 1;
        // Each remaining template is one closed row. With 3 items and 4 templates, rows 5 to 7 are
        // closed, so a count of 8 gives 8 - 4 - 1 = 3 = 4 - 1.
        assertEquals(templates.size() - 1, list.getAdapter().getItemCount() - addRow - 1);

        // Opening the second category inserts its items and an add row after it, the country's own among them.
        int second = addRow + 1;
        // Holds flat pairs of start and count, one pair per insertion.
        List<Integer> inserted = new ArrayList<>();
        // Registered after the first load, so only insertions caused by the click below are
        // recorded.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.addAll(List.of(positionStart, itemCount));
            }
        });
        // The second category's header sits right after the first category's add row.
        click(list, second);
        List<String> secondItems = titles(templates.get(1).getAsJsonObject().getAsJsonArray("itemList"));
        // Exactly one insertion, starting just below the header and covering the items plus an add
        // row: with the header at 5 and 2 items, [6, 3].
        assertEquals(List.of(second + 1, secondItems.size() + 1), inserted);
        assertEquals(secondItems, rowTexts(list, second + 1, secondItems.size()));
        // An item only the destination country's template has.
        assertTrue(secondItems.contains("交通卡"));

        // A new item's name keeps its first 15 characters.
        click(list, addRow);
        // The latest dialog is the one the add row's click opened.
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.inputView.setText("Portable charger cable");
        // Twenty-two typed characters are cut to the first 15, so "charger" loses its "r" and the
        // rest is dropped.
        assertEquals("Portable charge", dialog.inputView.getText().toString());
        // Confirming adds the item to the first category.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first category now has one more row, and the new name must be among rows 1 to n + 1.
        TripTestSupport.waitFor("the new item", () -> rowTexts(list, 1, firstItems.size() + 1).contains("Portable charge"));

        // A name the category already has is not added twice.
        int rows = list.getAdapter().getItemCount();
        // The add row has moved down one, because the new item went in above it.
        click(list, addRow + 1);
        // The same dialog object is reused with a name the category now has.
        dialog.inputView.setText("Portable charge");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TripTestSupport.waitFor("the list to settle", () -> !list.hasPendingAdapterUpdates());
        // The count is unchanged, so the duplicate added no row.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /**
     * Clicks the row's item layout and waits until the adapter has no pending updates. The 4000dp
     * tall screen keeps every row laid out, so a holder exists for each position used.
     */
    private static void click(RecyclerView list, int position) throws InterruptedException {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.todo_template_item_lyt).performClick();
        TripTestSupport.waitFor("the list to settle", () -> !list.hasPendingAdapterUpdates());
    }

    /**
     * Reads the name text of the row at a position; it throws if that row has no holder.
     */
    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.todo_template_item_name_txt)).getText().toString();
    }

    /**
     * Reads count rows starting at from inclusive: from 1 with count 3 reads rows 1, 2 and 3.
     */
    private static List<String> rowTexts(RecyclerView list, int from, int count) {
        List<String> texts = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            texts.add(rowText(list, i));
        }
        return texts;
    }

    /**
     * Collects the title field of each item, in array order.
     */
    private static List<String> titles(JsonArray items) {
        List<String> titles = new ArrayList<>();
        for (JsonElement item : items) {
            titles.add(item.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }
}
