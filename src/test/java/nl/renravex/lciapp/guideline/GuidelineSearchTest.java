/*
 * Walks the guideline list screens the way a user does: from a home tile into the list, then
 * through the fast scroller, the search suggestions, the tag filter and the notifiable list. Lists
 * are read from the adapter's products through names, and suggestions from the search box's cursor
 * through suggestions, so checks see data rather than rows on screen. filter toggles one tag and
 * confirms, so calling it twice with the same tag clears that tag again. touch sends a synthetic
 * motion event and idles the main looper after it.
 */
package nl.renravex.lciapp.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;

/** Jobs 1-3: the guideline search list, its tag filter and the notifiable list. */
public class GuidelineSearchTest extends GuidelineScreens {

    @Test
    public void listShowsGuidelinesAndScenariosWithFastScrollerAndRowOpensDetail() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Richtlijnen");
        RecyclerView list = activity.findViewById(R.id.list_richtlijnen_recycler_view);
        // Guidelines and scenarios appear together in name order ignoring case: "covid-19" sits
        // between "Antrax" and "Hygiënerichtlijn", where a case-sensitive order would place it
        // after every capitalised name.
        assertEquals("[Antrax, covid-19, Hygiënerichtlijn kinderopvang, Mazelen, Q-koorts, Uitbraak in de kinderopvang, Waterpokken]",
                names(list).toString());

        // Dragging the scroller's handle to the bottom shows the last row and its first letter.
        RecyclerViewFastScroller scroller = activity.findViewById(R.id.recycler_view_fast_scroller);
        assertEquals(View.VISIBLE, scroller.getVisibility());
        // x lies one pixel right of the indicator's left edge; the drag then moves from y = 1 down
        // to the scroller's full height.
        float x = scroller.findViewById(R.id.listitem_indicator).getX() + 1;
        touch(scroller, MotionEvent.ACTION_DOWN, x, 1);
        touch(scroller, MotionEvent.ACTION_MOVE, x, scroller.getHeight());
        // At the bottom the bubble shows "W", the first letter of "Waterpokken", the last row.
        assertEquals("W", ((TextView) scroller.findViewById(R.id.textView)).getText().toString());

        tapCard(list, "Waterpokken");
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        assertTrue(contains(shownFragment(activity).getView(), "Waterpokken"));
    }

    @Test
    public void searchSuggestsByPrefixAndSuggestionOpensDetail() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Richtlijnen");
        SearchView search = openSearchView(activity, R.id.menu_search);
        search.setQuery("an", false);
        // Lower-case input matches capitalised names: "an" yields only Antrax and "m" only
        // Mazelen.
        assertEquals("[Antrax]", suggestions(search).toString());
        search.setQuery("m", false);
        assertEquals("[Mazelen]", suggestions(search).toString());

        AutoCompleteTextView text = searchField(search);
        // The click listener is called directly for position 0, the single suggestion Mazelen, and
        // the looper is idled so the detail's fragment transaction completes.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        assertTrue(contains(shownFragment(activity).getView(), "Mazelen"));
    }

    @Test
    public void tagFilterNarrowsTheListAndNoTagBringsItBack() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Richtlijnen");
        RecyclerView list = activity.findViewById(R.id.list_richtlijnen_recycler_view);
        // Guideline "Mazelen" and scenario "Antrax": name and type comparisons cancel.
        filter(activity, "vaccinatie");
        assertEquals("[Antrax, Mazelen]", names(list).toString());
        filter(activity, "vaccinatie");
        // Toggling the same tag again clears it, and all seven products return.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void notifiableListKeepsToGuidelinesWithAReportingDuty() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Meldingsplichtige ziekten");
        RecyclerView list = activity.findViewById(R.id.list_richtlijnen_recycler_view);
        // Three of the list's guidelines appear here.
        assertEquals("[covid-19, Mazelen, Q-koorts]", names(list).toString());
        assertTrue(loadedHtml(activity.findViewById(R.id.notifiable_guideline_intro_title)).contains("Artsen en laboratoria melden"));

        SearchView search = openSearchView(activity, R.id.menu_search);
        search.setQuery("a", false);
        // "a" finds nothing on this screen although Antrax is in the full list, and the empty
        // result comes as the single row "Geen resultaten gevonden".
        assertEquals("[Geen resultaten gevonden]", suggestions(search).toString());
        search.setQuery("q", false);
        assertEquals("[Q-koorts]", suggestions(search).toString());
        filter(activity, "vaccinatie");
        // The tag filter works on the notifiable list too, keeping Mazelen from its three.
        assertEquals("[Mazelen]", names(list).toString());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
