/*
 * Tests the guideline detail screen, each test reaching it through openGuideline. They cover its
 * title, summary web view, chapter tiles and expandable paragraphs. They cover the floating
 * reporting-duty button, whose dialog buttons lead to closing, to the contact screen or to the
 * measures chapter. They also cover the toolbar menu for favourites, sharing, versioning and home.
 * State built up in one test, such as a favourite added, carries into that test's later steps.
 * Going back pops the fragment back stack and then idles the main looper so the transaction
 * completes before views are read.
 */
package nl.renravex.lciapp.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.ContactFragment;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;
import nl.renravex.lciapp.view.fragment.guideline.SectionWebContentFragment;
import nl.renravex.lciapp.view.fragment.guideline.VersioningFragment;

/** Jobs 4 and 5: the guideline detail screen, its reporting-duty dialog and its menu. */
public class GuidelineDetailTest extends GuidelineScreens {

    @Test
    public void detailShowsTitleSummaryTilesAndParagraphsThatExpand() {
        View screen = shownFragment(openGuideline("Mazelen")).getView();
        assertTrue(contains(screen.findViewById(R.id.guideline_title), "Mazelen"));
        assertTrue(loadedHtml(screen.findViewById(R.id.guideline_summary_web_view)).contains("zeer besmettelijke virusziekte"));
        RecyclerView tiles = screen.findViewById(R.id.tiles_grid_view);
        // The count comes from the adapter, so it covers all five tiles whether or not each is
        // laid out as a child.
        assertEquals(5, tiles.getAdapter().getItemCount());
        assertTrue(contains(tiles, "Gerelateerde informatie"));

        RecyclerView paragraphs = screen.findViewById(R.id.guideline_section_web_content_recycler_view);
        assertEquals(2, paragraphs.getChildCount());
        tapRow(paragraphs, "Achtergrond");
        idleUntil(() -> paragraphs.getChildCount() == 3);
        // Index 2 is read because the opened body appears there, after the two paragraph headers.
        assertTrue(loadedHtml(paragraphs.getChildAt(2).findViewById(R.id.sectionWebview)).contains("vaccin"));
        tapRow(paragraphs, "Achtergrond");
        idleUntil(() -> paragraphs.getChildCount() == 2);
    }

    @Test
    public void reportingDutyButtonOffersContactOkAndTheMeasuresChapter() {
        MainActivity activity = openGuideline("covid-19");
        View button = activity.findViewById(R.id.floating_action_button);
        // The button shows for covid-19, a guideline that also appears on the notifiable list in
        // the search tests.
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertTrue(contains(dialog.findViewById(R.id.guideline_text_view), "groep A"));
        // The three dialog buttons are tried in turn: positive only closes the dialog, neutral
        // opens the contact screen and negative opens the chapter with the reporting duty.
        tapDialogButton(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        button.performClick();
        tapDialogButton(latestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(shownFragment(activity) instanceof ContactFragment);

        activity.getSupportFragmentManager().popBackStack();
        // popBackStack only schedules the pop; idling the main looper runs it before the button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The button is looked up again from the activity instead of reusing button, since the
        // detail has just been shown again.
        activity.findViewById(R.id.floating_action_button).performClick();
        tapDialogButton(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shownFragment(activity) instanceof SectionWebContentFragment);
        // Of the chapter's three sections only "Meldingsplicht" is open.
        RecyclerView sections = activity.findViewById(R.id.section_web_content_recycler_view);
        // Four children are three section headers plus one open body. With the body at index 2,
        // "Meldingsplicht" is the header at index 1, the chapter's second section.
        idleUntil(() -> sections.getChildCount() == 4);
        assertTrue(loadedHtml(sections.getChildAt(2).findViewById(R.id.section_item_web_view)).contains("groep A"));
    }

    @Test
    public void menuAddsFavouriteSharesShowsVersioningAndGoesHome() {
        MainActivity activity = openGuideline("Mazelen");
        Menu menu = toolbarMenu(activity);
        // Related info is hidden in the menu while the detail itself carries a "Gerelateerde
        // informatie" tile.
        assertFalse(menu.findItem(R.id.action_related_info).isVisible());
        menu.performIdentifierAction(R.id.action_add_to_favorites, 0);
        assertTrue(contains(latestDialog().findViewById(R.id.textview_html_popup), "Mazelen is toegevoegd als favoriet."));
        latestDialog().dismiss();

        ResolveInfo whatsapp = new ResolveInfo();
        whatsapp.activityInfo = new ActivityInfo();
        whatsapp.activityInfo.packageName = "com.whatsapp";
        whatsapp.activityInfo.name = "com.whatsapp.ContactPicker";
        // Registers a resolvable activity for a text/plain ACTION_SEND, so the package manager has
        // a share target; the asserts below expect the share intent to name that package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), whatsapp);
        menu.performIdentifierAction(R.id.action_share, 0);
        // Robolectric records started activities instead of launching them. The chooser is the
        // next one recorded, and it carries the actual share intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mazelen"));

        // action_sort is the item that leads to VersioningFragment, as the assert below checks.
        menu.performIdentifierAction(R.id.action_sort, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof VersioningFragment);
        // Handed over as HTML, its "%" is no URL escape that cuts the text.
        assertTrue(loadedHtml(activity.findViewById(R.id.versioning_webview)).endsWith("95% van de contacten binnen 72 uur.</p>"));

        // Back on the detail, now a favourite: the item hides.
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        // The menu is fetched again instead of reusing menu, so the check sees the items as they
        // stand after returning to the detail.
        assertFalse(toolbarMenu(activity).findItem(R.id.action_add_to_favorites).isVisible());
        toolbarMenu(activity).performIdentifierAction(R.id.action_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs the transaction, home shows the first page tiles screen.
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
    }
}
