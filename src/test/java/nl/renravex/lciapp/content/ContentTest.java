/*
 * Tests the roadmap, scenario, PDF, question-and-answer and news screens through MainActivity,
 * starting from the home tiles. The first group of tests follows each user path. The second checks
 * rules about stored PDFs, failed or cut-off requests, nested question rows and date formatting.
 * Failures come from server.setFailureStatus. Asynchronous work is awaited with idle for the main
 * looper, or with idleUntil for a condition. PDF loads are observed through what PDFView logs
 * under its own tag.
 */
package nl.renravex.lciapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;
import app.util.CommonUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;
import nl.renravex.lciapp.view.fragment.PdfViewFragment;
import nl.renravex.lciapp.view.fragment.education.QAndADetailFragment;
import nl.renravex.lciapp.view.fragment.news.NewsDetailFragment;
import nl.renravex.lciapp.view.fragment.roadmap.RoadmapDetailTilesFragment;
import nl.renravex.lciapp.view.fragment.roadmap.RoadmapListFragment;
import nl.renravex.lciapp.view.fragment.scenario.ScenarioDetailTilesFragment;

/**
 * Roadmaps, scenarios, PDFs, questions and answers and news (issue 5), run from the home screen
 * against the content-server stand-in.
 */
public class ContentTest extends StandInTestBase {

    // ---- jobs ----

    @Test
    public void roadmapListShowsSearchesAndFilters() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Stappenplannen");
        RecyclerView list = activity.findViewById(R.id.rv_roadmaps);
        assertEquals(2, list.getChildCount());
        // Both rows fit on the screen, so the fast scroller stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.fastscroller).getVisibility());

        // Both roadmap names start with "Stappenplan ", so the prefix "stappenplan m" leaves only
        // the melding one. That is the single suggestion, clicked at position 0.
        AutoCompleteTextView box = search(activity, "stappenplan m");
        assertEquals(1, box.getAdapter().getCount());
        // The listener is called with null views and position 0, as if the first suggestion were
        // tapped.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        assertEquals("Stappenplan melding zoönose", toolbarTitle(activity));
        back(activity);
        // The accent of a typed prefix is dropped like the name's.
        search(activity, "stappenplan melding zoö").getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        assertEquals("Stappenplan melding zoönose", toolbarTitle(activity));

        back(activity);
        // The filter dialog lists the tags. The one equal to "zoonose", ignoring case, is ticked
        // by an item click and then applied with the positive button.
        toolbarMenu(activity).performIdentifierAction(R.id.action_filter, 0);
        idle();
        AlertDialog filter = (AlertDialog) latestDialog();
        ListView tags = filter.getListView();
        for (int i = 0; i < tags.getCount(); i++) {
            // String.valueOf works for any item type. The tag is written without the accent,
            // unlike the roadmap name.
            if ("zoonose".equalsIgnoreCase(String.valueOf(tags.getItemAtPosition(i)))) {
                tags.performItemClick(null, i, i);
            }
        }
        tapDialogButton(filter, AlertDialog.BUTTON_POSITIVE);
        list = activity.findViewById(R.id.rv_roadmaps);
        assertEquals(1, list.getChildCount());
        assertTrue(contains(list, "zoönose"));

        toolbarMenu(activity).performIdentifierAction(R.id.action_filter, 0);
        idle();
        filter = (AlertDialog) latestDialog();
        filter.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // no tag
        tapDialogButton(filter, AlertDialog.BUTTON_POSITIVE);
        // The same RecyclerView is read again; with no tag chosen, both roadmaps show once more.
        assertEquals(2, list.getChildCount());

        tapTextContaining(list, "contactonderzoek");
        assertEquals("Stappenplan contactonderzoek mazelen", toolbarTitle(activity));
    }

    @Test
    public void roadmapDetailShowsContentParagraphsTilesAndMenu() {
        MainActivity activity = startApp();
        // Registers one app that answers text/plain sends, so the share action has a target to
        // offer in its chooser.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), shareApp("com.google.android.gm"));
        openRoadmap(activity, "contactonderzoek");
        assertTrue(loadedHtml(activity.findViewById(R.id.wv_roadmap_content)).contains("Stap voor stap"));
        RecyclerView paragraphs = activity.findViewById(R.id.rv_roadmap_sections);
        // There are three section rows. Opening Stap 2 inserts its content as a new row right
        // below it, at index 2, which makes four, and a second tap removes that row again.
        assertEquals(3, paragraphs.getChildCount());
        tapRow(paragraphs, "Stap 2");
        assertEquals(4, paragraphs.getChildCount());
        assertTrue(loadedHtml(paragraphs.getChildAt(2).findViewById(R.id.sectionWebview)).contains("gezins- en schoolcontacten"));
        tapRow(paragraphs, "Stap 2");
        assertEquals(3, paragraphs.getChildCount());

        RecyclerView tiles = activity.findViewById(R.id.tiles_grid_view);
        assertTrue(contains(tiles, "Stroomschema contactonderzoek"));
        assertTrue(contains(tiles, "Gerelateerde informatie"));

        toolbarMenu(activity).performIdentifierAction(R.id.action_share, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share arrives wrapped in a chooser, and the ACTION_SEND inside it must carry text
        // that names this roadmap.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("contactonderzoek-mazelen"));

        assertFavouriteAddsAndHides(activity, R.id.action_favorite, "Stappenplan contactonderzoek mazelen");
        back(activity);
        openRoadmap(activity, "contactonderzoek");
        // The add item stays hidden after the roadmap is left and opened again, so its visibility
        // follows the saved favourite and not the screen instance.
        assertFalse(toolbarMenu(activity).findItem(R.id.action_favorite).isVisible());

        toolbarMenu(activity).performIdentifierAction(R.id.action_home, 0);
        idle();
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
    }

    @Test
    public void scenarioOpensFromSearchListAndFromFavourite() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Richtlijnen");
        // Antrax appears in the guideline list, yet it opens a scenario screen.
        tapTextContaining(activity.findViewById(R.id.list_richtlijnen_recycler_view), "Antrax");
        assertTrue(shownFragment(activity) instanceof ScenarioDetailTilesFragment);
        assertEquals("Antrax", toolbarTitle(activity));
        assertTrue(loadedHtml(activity.findViewById(R.id.scenario_content_web_view)).contains("antrax"));
        tapLinkNoAppOpens(activity.findViewById(R.id.scenario_content_web_view));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.scenario_section_web_content_recycler_view)).getChildCount());
        RecyclerView tiles = activity.findViewById(R.id.tiles_grid_view);
        assertTrue(contains(tiles, "Draaiboek antrax (pdf)"));
        assertTrue(contains(tiles, "Gerelateerde informatie"));
        assertTrue(toolbarMenu(activity).findItem(R.id.menu_item_share).isVisible());

        assertFavouriteAddsAndHides(activity, R.id.menu_item_favorites_add, "Antrax");
        toolbarMenu(activity).performIdentifierAction(R.id.menu_item_home, 0);
        idle();
        tapHomeTile(activity, "Mijn favorieten");
        tapTextContaining(listShowing(shownFragment(activity).getView(), "Antrax"), "Antrax");
        assertTrue(shownFragment(activity) instanceof ScenarioDetailTilesFragment);
        // Opened again from the favourites list, the add item is hidden, just as it was after
        // adding.
        assertFalse(toolbarMenu(activity).findItem(R.id.menu_item_favorites_add).isVisible());

        // Roadmap 302's related information holds only this scenario.
        back(activity);
        back(activity);
        openRoadmap(activity, "zoönose");
        tapTextContaining(activity.findViewById(R.id.tiles_grid_view), "Gerelateerde informatie");
        tapTextContaining(listShowing(shownFragment(activity).getView(), "Antrax"), "Antrax");
        assertTrue(shownFragment(activity) instanceof ScenarioDetailTilesFragment);
        assertEquals("Antrax", toolbarTitle(activity));
    }

    @Test
    public void roadmapComparatorOrdersByNameThenType() throws Exception {
        startApp();
        ProductRouter router = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        // ProductComparator is reached by reflection. Its constructor takes the enclosing
        // RoadmapListFragment, passed here as null, so this works only while comparing uses no
        // fragment state.
        Constructor<?> constructor = Class.forName("nl.renravex.lciapp.view.fragment.roadmap.ProductComparator")
                .getDeclaredConstructor(RoadmapListFragment.class);
        constructor.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<Product> sorted = new TreeSet<>((Comparator<Product>) constructor.newInstance((Object) null));
        // "Mazelen" after "Antrax" (+12) and GUIDELINE before SCENARIO (-12): a sum said "equal".
        sorted.add(router.getProduct(102, ProductDataType.GUIDELINE));
        sorted.add(router.getProduct(201, ProductDataType.SCENARIO));
        // The name decides first, so Antrax sorts before Mazelen even though its SCENARIO type
        // sorts after GUIDELINE.
        assertEquals("Antrax", sorted.iterator().next().getName());
        // A TreeSet drops an element that its comparator calls equal to one it already holds. A
        // size of two proves the two products compare as different.
        assertEquals(2, sorted.size());
    }

    @Test
    public void pdfTileDownloadsTheFileAndHandsItToPdfView() throws Exception {
        MainActivity activity = startApp();
        openRoadmap(activity, "contactonderzoek");
        openPdf(activity);
        // The downloaded file is expected under the app's files path with exactly this name.
        File stored = new File(CommonUtils.getFilesPath(activity) + "product_id_301_STAPPENPLAN_file_id_7");
        // Files.mismatch returns -1 only when both files hold the same bytes, so the stored copy
        // equals the served PDF.
        assertEquals(-1, Files.mismatch(stored.toPath(), Paths.get("stubs/content/files/stroomschema-mazelen.pdf")));
        assertFalse(latestDialog().isShowing()); // the progress dialog, closed
        // The root view of the PdfViewFragment is the PDFView itself.
        PDFView pdfView = (PDFView) shownFragment(activity).getView();
        assertFalse(pdfView.isSwipeVertical()); // loadPdf configured it: swipeHorizontal(true)
        // PDFView opened the stored file; only its native renderer is missing on the host JVM.
        assertTrue(pdfLoadErrors().get(0).throwable instanceof UnsatisfiedLinkError);
    }

    @Test
    public void qAndAListShowsSearchesAndOpensDetail() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Vragen en antwoorden");
        RecyclerView list = activity.findViewById(R.id.async_list);
        // Both questions-and-answers rows fit on the screen, so this list's fast scroller stays
        // hidden too.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fast_scroller).getVisibility());

        AutoCompleteTextView box = search(activity, "maz");
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        assertTrue(shownFragment(activity) instanceof QAndADetailFragment);
        assertEquals("Mazelen: vragen en antwoorden", toolbarTitle(activity));

        back(activity);
        tapTextContaining(activity.findViewById(R.id.async_list), "Coronavirus");
        assertEquals("Coronavirus: vragen en antwoorden", toolbarTitle(activity));
    }

    @Test
    public void qAndADetailShowsBodyGroupsRelatedInfoAndMenu() {
        MainActivity activity = startApp();
        openQAndA(activity, "Mazelen");
        assertTrue(loadedHtml(activity.findViewById(R.id.web_view)).contains("veelgestelde vragen over mazelen"));
        RecyclerView groups = activity.findViewById(R.id.section_web_view);
        assertTrue(contains(groups, "Over de ziekte"));
        assertTrue(contains(groups, "Vaccinatie"));
        assertTrue(contains(activity.findViewById(R.id.tiles_recycler_view), "Gerelateerde informatie"));
        // The dialog names the item (it read an unset title and said "null" before).
        assertFavouriteAddsAndHides(activity, R.id.action_favorite, "Mazelen: vragen en antwoorden");
        toolbarMenu(activity).performIdentifierAction(R.id.action_home, 0);
        idle();
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
    }

    @Test
    public void newsIsFetchedOnEachVisitAndOpensDated() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Nieuws");
        // The list fills only after the news request answers, so the test waits for three rows
        // rather than a single idle.
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_news)).getChildCount() == 3);
        RecyclerView list = activity.findViewById(R.id.rv_news);
        // The second row shows both the title and the date, written day-month-year.
        assertTrue(contains(list.getChildAt(1), "Stappenplan melding zoönose gepubliceerd"));
        assertTrue(contains(list.getChildAt(1), "15-06-2020"));

        tapTextContaining(list, "zoönose");
        assertTrue(shownFragment(activity) instanceof NewsDetailFragment);
        assertTrue(contains(shownFragment(activity).getView(), "Stappenplan melding zoönose gepubliceerd"));
        assertTrue(contains(shownFragment(activity).getView(), "15-06-2020"));
        assertTrue(loadedHtml(activity.findViewById(R.id.wv_news_body)).contains("nieuw stappenplan"));

        // From here the server answers with status 500. Going back recreates the list, which asks
        // again and shows the error dialog, so the news is fetched on each visit.
        server.setFailureStatus(500);
        back(activity);
        idleUntil(() -> latestDialog() instanceof AlertDialog);
        assertTrue(contains(latestDialog().findViewById(R.id.textview_html_popup), "Het nieuws kon niet worden opgehaald"));

        // Left before the failure arrives: the spinner closes and nothing else is shown.
        latestDialog().dismiss();
        back(activity);
        // openAndLeave pops the screen straight after opening, before the looper can deliver the
        // reply.
        Dialog spinner = openAndLeave(activity, "Nieuws");
        idleUntil(() -> !spinner.isShowing());
        assertSame(spinner, latestDialog());
    }

    // ---- rules ----

    @Test
    public void secondPdfOpenUsesTheStoredFile() {
        MainActivity activity = startApp();
        openRoadmap(activity, "contactonderzoek");
        // The first open downloads and stores the PDF. With the server failing afterwards, a
        // second open can only succeed from the stored file.
        openPdf(activity);
        Dialog firstProgress = latestDialog();
        back(activity);
        server.setFailureStatus(500);
        tapTextContaining(activity.findViewById(R.id.tiles_grid_view), "Stroomschema");
        // Two load errors mean PDFView was handed a file twice, once for each open.
        idleUntil(() -> pdfLoadErrors().size() == 2);
        assertSame(firstProgress, latestDialog()); // no download: no progress, no error dialog
        assertTrue(pdfLoadErrors().get(1).throwable instanceof UnsatisfiedLinkError);
    }

    @Test
    public void failedPdfDownloadShowsTheHttpErrorDialog() {
        MainActivity activity = startApp();
        openRoadmap(activity, "contactonderzoek");
        server.setFailureStatus(500);
        tapTextContaining(activity.findViewById(R.id.tiles_grid_view), "Stroomschema");
        idleUntil(() -> latestDialog() instanceof AlertDialog);
        assertTrue(contains(latestDialog().findViewById(R.id.textview_html_popup), "Het document kon niet worden opgehaald"));
        // The failed download leaves no file behind and never reaches PDFView, so nothing is
        // logged under its tag.
        assertFalse(CommonUtils.fileExists(activity, "product_id_301_STAPPENPLAN_file_id_7"));
        assertTrue(pdfLoadErrors().isEmpty());
    }

    @Test
    public void pdfLeftBeforeItsDownloadEndsStoresItAndShowsNothing() {
        MainActivity activity = startApp();
        openRoadmap(activity, "contactonderzoek");
        // Leaving closes the spinner at once, yet the download still ends and stores the file
        // while the roadmap screen stays shown.
        Dialog spinner = openAndLeave(activity, "Stroomschema");
        assertFalse(spinner.isShowing());
        idleUntil(() -> CommonUtils.fileExists(activity, "product_id_301_STAPPENPLAN_file_id_7"));
        assertTrue(pdfLoadErrors().isEmpty());
        assertTrue(shownFragment(activity) instanceof RoadmapDetailTilesFragment);
    }

    @Test
    public void requestsCutOffByLeavingTheAppEndOrRunAgainOnReturn() {
        // Leaving the app cancels every request; the screens must not wait on them for ever.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the first load to end, as reported by the activity's idling resource.
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);
        MainActivity activity = app.get();
        Dialog newsSpinner = open(activity, "Nieuws");
        app.pause().resume();
        app.pause().stop();
        // After the stop, both the news spinner and the newest dialog must be closed, so nothing
        // is left waiting on a cancelled request.
        assertFalse(newsSpinner.isShowing());
        assertFalse(latestDialog().isShowing());
        // On return the news request runs again, and the list fills with its three rows.
        app.restart().start().resume();
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_news)).getChildCount() == 3);

        back(activity);
        openRoadmap(activity, "contactonderzoek");
        Dialog pdfSpinner = open(activity, "Stroomschema");
        // The PDF download cut off by the stop also runs again on return. Its spinner closes, and
        // the file ends up stored.
        app.pause().stop();
        app.restart().start().resume();
        idleUntil(() -> !pdfSpinner.isShowing());
        assertTrue(CommonUtils.fileExists(activity, "product_id_301_STAPPENPLAN_file_id_7"));
    }

    @Test
    public void questionLevelsOpenAndClose() {
        MainActivity activity = startApp();
        openQAndA(activity, "Mazelen");
        RecyclerView rows = activity.findViewById(R.id.section_web_view);
        // Groups start open, answers closed; a question opens and closes its answer.
        assertEquals(6, rows.getChildCount());
        tapRow(rows, "Wat is mazelen?");
        assertEquals(7, rows.getChildCount());
        // The answer is inserted right below its question, at index 2, so the question is the
        // second row.
        assertTrue(loadedHtml(rows.getChildAt(2).findViewById(R.id.sectionWebview)).contains("virusziekte"));
        tapLinkNoAppOpens(rows.getChildAt(2).findViewById(R.id.sectionWebview));
        tapRow(rows, "Wat is mazelen?");
        assertEquals(6, rows.getChildCount());
        // The answer is opened again so that the group closes while an answer is open.
        tapRow(rows, "Wat is mazelen?");
        // The first tap on an open group closes it, with its open answer.
        tapRow(rows, "Over de ziekte");
        // Seven rows become four, so closing the group hid three rows: its two questions, which
        // reopening adds back, and the open answer.
        assertEquals(4, rows.getChildCount());
        assertFalse(contains(rows, "Wat is mazelen?"));
        assertTrue(contains(rows, "Wanneer krijgt mijn kind"));
        // Reopened, its questions return with their answers closed.
        tapRow(rows, "Over de ziekte");
        assertEquals(6, rows.getChildCount());
    }

    @Test
    public void newsDatesReadDayMonthYear() {
        // formatDate turns "2020-10-01" into "01-10-2020" and gives an empty string for text it
        // cannot parse.
        assertEquals("01-10-2020", CommonUtils.formatDate("2020-10-01"));
        assertEquals("", CommonUtils.formatDate("1 oktober 2020"));
    }

    // ---- helpers ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity activity) {
        // popBackStackImmediate runs the pop at once, and idling then lets the work posted by the
        // screen below run.
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
    }

    private static String toolbarTitle(MainActivity activity) {
        // String.valueOf turns a null title into "null" rather than throwing, so a missing title
        // fails the equality check with a readable value.
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** Types into the screen's search box, as a user would, and returns its suggestion field. */
    private static AutoCompleteTextView search(MainActivity activity, String query) {
        // The query is set without submitting, which leaves the suggestions on the returned field
        // for the caller to read or click.
        SearchView searchView = openSearchView(activity, R.id.action_search1);
        searchView.setQuery(query, false);
        idle();
        return searchField(searchView);
    }

    private static void assertFavouriteAddsAndHides(MainActivity activity, int itemId, String name) {
        // The add item must be visible and must confirm with a dialog that names the item.
        // Dismissing that dialog lets the next latestDialog call see a new one.
        assertTrue(toolbarMenu(activity).findItem(itemId).isVisible());
        toolbarMenu(activity).performIdentifierAction(itemId, 0);
        idle();
        assertTrue(contains(latestDialog().findViewById(R.id.textview_html_popup), name + " is toegevoegd als favoriet."));
        latestDialog().dismiss();
    }

    /** Opens the screen behind a tile of the shown screen, before its request is answered; returns its spinner. */
    private static Dialog open(MainActivity activity, String tile) {
        rowShowing(activity.findViewById(R.id.tiles_grid_view), tile).performClick();
        // executePendingTransactions creates the screen without idling the main looper. Idling
        // would let the reply arrive first.
        activity.getSupportFragmentManager().executePendingTransactions();
        return latestDialog();
    }

    /** Opens the screen behind a tile and leaves it again before its request is answered; returns its spinner. */
    private static Dialog openAndLeave(MainActivity activity, String tile) {
        Dialog spinner = open(activity, tile);
        // The screen is popped at once, again without idling, so it is gone while its request is
        // still open.
        activity.getSupportFragmentManager().popBackStackImmediate();
        return spinner;
    }

    private static void openRoadmap(MainActivity activity, String text) {
        // The home tile is tapped only when the roadmap list is not already shown, so this can be
        // called again after going back to the list.
        if (activity.findViewById(R.id.rv_roadmaps) == null) {
            tapHomeTile(activity, "Stappenplannen");
        }
        tapTextContaining(activity.findViewById(R.id.rv_roadmaps), text);
        assertTrue(shownFragment(activity) instanceof RoadmapDetailTilesFragment);
    }

    private static void openQAndA(MainActivity activity, String text) {
        tapHomeTile(activity, "Vragen en antwoorden");
        tapTextContaining(activity.findViewById(R.id.async_list), text);
        assertTrue(shownFragment(activity) instanceof QAndADetailFragment);
    }

    private static void openPdf(MainActivity activity) {
        tapTextContaining(activity.findViewById(R.id.tiles_grid_view), "Stroomschema");
        assertTrue(shownFragment(activity) instanceof PdfViewFragment);
        // Waits until PDFView has logged its load result, which marks the end of the open.
        idleUntil(() -> !pdfLoadErrors().isEmpty());
    }

    /** PDFView's load ends here when no OnErrorListener is set: it logs "load pdf error". */
    private static List<ShadowLog.LogItem> pdfLoadErrors() {
        return ShadowLog.getLogsForTag("PDFView");
    }

    private static ResolveInfo shareApp(String packageName) {
        // A ResolveInfo naming only the package and one activity in it is what the package manager
        // returns for the registered intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".ComposeActivity";
        return info;
    }
}
