/*
 * Drives a guideline's chapter screen through the UI. openChapter reaches the guideline detail
 * through openGuideline, taps a chapter tile and returns the section list of the
 * SectionWebContentFragment that must then be shown. The tests read which drawables the section
 * header's audience icons and arrow carry. They also open and close a section by tapping its
 * header, waiting on the list's child count for each change to settle.
 */
package nl.renravex.lciapp.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.guideline.SectionWebContentFragment;

/** Job 6: a chapter opened from its tile on the guideline detail. */
public class GuidelineChapterTest extends GuidelineScreens {

    private static RecyclerView openChapter(String guideline, String chapter) {
        MainActivity activity = openGuideline(guideline);
        tapRow(activity.findViewById(R.id.tiles_grid_view), chapter);
        // Fails at this point if the tap leads elsewhere, so a later failure points at the
        // chapter's content rather than at navigation.
        assertTrue(shownFragment(activity) instanceof SectionWebContentFragment);
        return activity.findViewById(R.id.section_web_content_recycler_view);
    }

    /** The drawable an image shows, 0 when hidden. */
    private static int drawable(View header, int imageId) {
        ImageView image = header.findViewById(imageId);
        // Robolectric's shadow drawable keeps the resource id the drawable was created from, so
        // asserts can compare it with R.drawable ids; a hidden image gives 0, which no real
        // resource id equals.
        return image.getVisibility() == View.VISIBLE ? shadowOf(image.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void headerShowsAudienceIconsAndTapOpensAndClosesTheBody() {
        RecyclerView sections = openChapter("Q-koorts", "Ziekte & Besmettelijkheid");
        View header = sections.getChildAt(0);
        // Only the header is laid out at first, so the section starts closed.
        assertEquals(1, sections.getChildCount());
        assertEquals(R.drawable.ic_veterinarian, drawable(header, R.id.section_audience_icon1));
        assertEquals(R.drawable.ic_hygeine, drawable(header, R.id.section_audience_icon2));
        assertEquals(R.drawable.ic_pregnant, drawable(header, R.id.section_audience_icon3));

        tapRow(sections, "Besmettingsbron");
        // Opening is not immediate, so the test waits for the body to appear as the second child
        // before it reads the arrow and the web view.
        idleUntil(() -> sections.getChildCount() == 2);
        assertEquals(R.drawable.asset_expand_arrow_up_icon, drawable(header, R.id.section_header_arrow));
        assertTrue(loadedHtml(sections.getChildAt(1).findViewById(R.id.section_item_web_view)).contains("stofdeeltjes"));
        tapLinkNoAppOpens(sections.getChildAt(1).findViewById(R.id.section_item_web_view));
        tapRow(sections, "Besmettingsbron");
        // A second tap on the same header closes the section, leaving the header alone and turning
        // the arrow back down.
        idleUntil(() -> sections.getChildCount() == 1);
        assertEquals(R.drawable.asset_expand_arrow_down_icon, drawable(header, R.id.section_header_arrow));
    }

    @Test
    public void unknownAudienceCodeGetsNoIcon() {
        // The section's audiences are "Arbo" and "Onbekend".
        View header = openChapter("covid-19", "Diagnostiek").getChildAt(0);
        assertTrue(contains(header, "Laboratoriumdiagnostiek"));
        assertEquals(R.drawable.ic_hygeine, drawable(header, R.id.section_audience_icon1));
        // The second audience code maps to no icon, so its slot is hidden and drawable returns 0.
        assertEquals(0, drawable(header, R.id.section_audience_icon2));
    }
}
