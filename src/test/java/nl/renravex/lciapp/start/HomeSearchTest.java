/*
 * Checks the home screen's toolbar search and its floating action button. openSearch expands the
 * search action and returns its text field. type sets the text and returns the autocomplete
 * adapter once the looper has filtered. choose calls the field's item-click listener directly for
 * a position. Every helper idles the main looper, so filtering and navigation have finished before
 * the test reads the result.
 */
package nl.renravex.lciapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;

/** Job 8 of the start issue: the home search and the round action button. */
public class HomeSearchTest extends StandInTestBase {

    @Test
    public void suggestionsOfEveryTypeMatchTheirPrefixAndCarryTheirTypesIcon() {
        AutoCompleteTextView search = openSearch(startApp());

        // Keyed by the type label. A later row of the same type overwrites the entry, so only the
        // last row's icon per type is checked.
        Map<String, Integer> icons = new HashMap<>();
        // Together, the three prefixes must yield rows of all four types, or the map lookups below
        // return null.
        for (String prefix : new String[] {"ma", "an", "st"}) {
            ListAdapter suggestions = type(search, prefix);
            for (int i = 0; i < suggestions.getCount(); i++) {
                View row = suggestions.getView(i, null, null);
                String name = ((TextView) row.findViewById(R.id.autocomplete_name)).getText().toString();
                // The match is case-insensitive on the start of the name, for example "ma" accepts
                // a name starting with "Ma".
                assertTrue(name, name.toLowerCase().startsWith(prefix));
                String type = ((TextView) row.findViewById(R.id.autocomplete_type)).getText().toString();
                ImageView icon = row.findViewById(R.id.autocomplete_icon);
                // getCreatedFromResId gives the drawable resource the image was created from. This
                // is what the expected ids below are compared with.
                icons.put(type, shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(Integer.valueOf(R.drawable.ic_guideline), icons.get("Richtlijn"));
        assertEquals(Integer.valueOf(0x7f070077), icons.get("Draaiboek"));
        assertEquals(Integer.valueOf(0x7f070081), icons.get("Voorlichting"));
        assertEquals(Integer.valueOf(0x7f0700ac), icons.get("Stappenplan"));
    }

    @Test
    public void noMatchSaysSoAndAChosenSuggestionOpensItsDetail() {
        MainActivity activity = startApp();
        AutoCompleteTextView search = openSearch(activity);

        ListAdapter suggestions = type(search, "xyz");
        // A query without matches still yields one row, holding the not-available message.
        // Choosing that row must open nothing, so the back stack stays empty.
        assertEquals(1, suggestions.getCount());
        assertTrue(contains(suggestions.getView(0, null, null), activity.getString(R.string.selection_not_available)));
        choose(search, 0);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        type(search, "waterp");
        choose(search, 0);
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        assertEquals("Waterpokken", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void theRoundButtonOpensCovid19() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.floating_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        assertEquals("covid-19", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** Opens the toolbar's search box. */
    private static AutoCompleteTextView openSearch(MainActivity activity) {
        SearchView searchView = openSearchView(activity, R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        return searchField(searchView);
    }

    /**
     * Returns the adapter only after the idle, when the filter for the new text has published its
     * rows.
     */
    private static ListAdapter type(AutoCompleteTextView search, String text) {
        search.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        return search.getAdapter();
    }

    private static void choose(AutoCompleteTextView search, int position) {
        // Calls the listener directly, skipping the dropdown row; only the position carries
        // meaning here.
        search.getOnItemClickListener().onItemClick(null, null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
