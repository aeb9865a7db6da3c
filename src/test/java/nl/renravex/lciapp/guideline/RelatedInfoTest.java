/*
 * Drives a guideline's related-information screen through the shared guideline-screen helpers.
 * openRelatedInfo opens a guideline and taps its related-info row, and sectionTitles collects the
 * section headers in view order. The tests then check which sections appear and where tapping a
 * row leads. Document and web rows are checked through the intent the activity starts next, and
 * product rows through the fragment shown afterwards.
 */
package nl.renravex.lciapp.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;
import nl.renravex.lciapp.view.fragment.guideline.SectionedRelatedInfoFragment;

/** Job 7: a guideline's related information. */
public class RelatedInfoTest extends GuidelineScreens {

    /**
     * The instanceof assertion fails at once if the tile tap lands elsewhere, so no later step
     * runs against the wrong fragment.
     */
    private static MainActivity openRelatedInfo(String guideline) {
        MainActivity activity = openGuideline(guideline);
        tapRow(activity.findViewById(R.id.tiles_grid_view), "Gerelateerde informatie");
        assertTrue(shownFragment(activity) instanceof SectionedRelatedInfoFragment);
        return activity;
    }

    /**
     * Depth-first walk that appends the text of every header_title view in child order, so the
     * list follows the top-to-bottom order of the sections. A header_title view is not searched
     * further. The same list is returned so the caller can chain toString onto it.
     */
    private static List<String> sectionTitles(View view, List<String> titles) {
        if (view.getId() == R.id.header_title) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sectionTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
        return titles;
    }

    @Test
    public void sectionsInOrderAndRowsOpenTheirProductOrTheBrowser() throws Exception {
        MainActivity activity = openRelatedInfo("Mazelen");
        View screen = shownFragment(activity).getView();
        assertEquals("[Publieksinformatie, Bijlage(n), Link(s), Richtlijn(en), Draaiboek(en), Stappenplan(nen)]",
                sectionTitles(screen, new ArrayList<>()).toString());

        tapText(screen, "Stroomschema contactonderzoek mazelen");
        // getNextStartedActivity removes one intent per call, so each tap is checked against the
        // intent that tap started.
        assertEquals(server.baseUrl() + "/files/stroomschema-mazelen.pdf", shadowOf(activity).getNextStartedActivity().getDataString());
        tapText(screen, "Rijksvaccinatieprogramma");
        assertEquals("https://www.rijksvaccinatieprogramma.example", shadowOf(activity).getNextStartedActivity().getDataString());
        tapText(screen, "Meer informatie over mazelen");
        assertEquals("http://www.rivm.example/info", shadowOf(activity).getNextStartedActivity().getDataString());

        tapText(screen, "Waterpokken");
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        assertTrue(contains(activity.findViewById(R.id.guideline_title), "Waterpokken"));
        // The breadcrumb names the row's text.
        Method logs = Class.forName("ly.count.android.sdk.CrashDetails").getDeclaredMethod("getLogs");
        logs.setAccessible(true);
        String breadcrumbs = (String) logs.invoke(null);
        assertTrue(breadcrumbs, breadcrumbs.trim().endsWith("RelatedInfo Waterpokken"));
    }

    @Test
    public void listItemHoldingOnlyScenariosGetsItsSection() {
        // covid-19 has a list item that holds only scenarios; it must still get the Draaiboeken
        // section and show its scenario row.
        View screen = shownFragment(openRelatedInfo("covid-19")).getView();
        assertEquals("[Materialen voor professionals, Publieksinformatie, Draaiboeken]",
                sectionTitles(screen, new ArrayList<>()).toString());
        assertTrue(contains(screen, "Uitbraak in de kinderopvang"));
    }
}
