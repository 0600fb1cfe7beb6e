/*
 * Tests CheckablePreferenceFragment's radio handling on a real fragment inside a Robolectric
 * activity. RadioFragment builds one RadioButtonPreferenceCategory holding a plain radio button
 * and a RadioSetPreferenceCategory that wraps a second radio button. Its click method taps a row
 * through the list view, as a user would. After each tap the test checks which items are checked
 * and what the fragment's SharedPreferences hold.
 */
package app.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import miuix.preference.RadioButtonPreference;
import miuix.preference.RadioButtonPreferenceCategory;
import miuix.preference.RadioSetPreferenceCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckablePreferenceFragmentTest {

    /** A radio group of a plain radio button and a radio set holding another one. */
    public static class RadioFragment extends CheckablePreferenceFragment {
        /**
         * Kept as fields so the test can click them and read their checked state afterwards.
         */
        RadioButtonPreference plain;
        RadioSetPreferenceCategory set;
        RadioButtonPreference inSet;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Context context = getPreferenceManager().getContext();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            // The screen is set before any preference is added, so the group and the items below
            // it attach to this manager.
            setPreferenceScreen(screen);
            RadioButtonPreferenceCategory group = new RadioButtonPreferenceCategory(context);
            group.setTitle("mode");
            screen.addPreference(group);
            plain = radio(context, "mode_plain");
            group.addPreference(plain);
            set = new RadioSetPreferenceCategory(context);
            // The set is placed in the group as a sibling of plain, and inSet sits one level
            // deeper, inside the set.
            group.addPreference(set);
            inSet = radio(context, "mode_set");
            set.addPreference(inSet);
        }

        /**
         * The key is also the title and is the SharedPreferences key that the assertions read
         * back.
         */
        private static RadioButtonPreference radio(Context context, String key) {
            RadioButtonPreference preference = new RadioButtonPreference(context);
            preference.setKey(key);
            preference.setTitle(key);
            return preference;
        }

        /**
         * Looks up the row's view holder at the preference's adapter position and clicks its item
         * view. It then idles the main looper so that any work the click posted has run before the
         * assertions.
         */
        void click(Preference preference) {
            getListView().findViewHolderForAdapterPosition(adapter.getPreferenceAdapterPosition(preference))
                    .itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void checkingOneChoiceUnchecksTheOthersAndPersistsTheChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RadioFragment fragment = new RadioFragment();
        // commitNow adds the fragment at once, and the idle that follows lets the list lay out its
        // rows before click looks them up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences stored = fragment.getPreferenceManager().getSharedPreferences();

        // Checking the button inside the set also checks the set that holds it and unchecks the
        // plain sibling.
        fragment.click(fragment.inSet);
        assertTrue(fragment.inSet.isChecked());
        assertTrue(fragment.set.isChecked());
        assertFalse(fragment.plain.isChecked());
        assertTrue(stored.getBoolean("mode_set", false));

        // Switching back clears both the set and its child.
        fragment.click(fragment.plain);
        assertTrue(fragment.plain.isChecked());
        assertFalse(fragment.set.isChecked());
        assertFalse(fragment.inSet.isChecked());
        assertTrue(stored.getBoolean("mode_plain", false));
        // The default passed here is true, so the assertion passes only if false was actually
        // written, not merely if the key is absent.
        assertFalse(stored.getBoolean("mode_set", true));

        // The checked choice stays checked when clicked again
        fragment.click(fragment.plain);
        assertTrue(fragment.plain.isChecked());
        // The stored choice also survives the repeated click.
        assertTrue(stored.getBoolean("mode_plain", false));
    }
}
