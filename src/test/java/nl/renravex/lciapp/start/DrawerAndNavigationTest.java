/*
 * Exercises the main activity's navigation drawer, home tiles, toolbar and back handling in
 * Robolectric on a 1200dp-high screen configuration. Each test starts the app through the base
 * class and then acts through drawer menu items, home tiles, toolbar items or back presses. After
 * each action it idles the main looper so fragment transactions and dialogs settle before it
 * asserts. dataFile and clickYes are shared from StartAndSyncTest, so a refresh is proven by the
 * on-disk timestamp of a data file.
 */
package nl.renravex.lciapp.start;

import static nl.renravex.lciapp.start.StartAndSyncTest.clickYes;
import static nl.renravex.lciapp.start.StartAndSyncTest.dataFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;
import nl.renravex.lciapp.view.fragment.LCIFragment;
import nl.renravex.lciapp.view.fragment.ManualFragment;
import nl.renravex.lciapp.view.fragment.news.NewsListFragment;

/** Jobs 5-7 of the start issue: the drawer, navigation and the about tile. */
@Config(qualifiers = "h1200dp")
public class DrawerAndNavigationTest extends StandInTestBase {

    @Test
    public void refreshAsksThenSyncsEverything() {
        MainActivity activity = startApp();
        // The timestamp is zeroed first so that the later assertNotEquals proves the refresh
        // rewrote the file rather than leaving the copy from start-up.
        dataFile("guidelines.json").setLastModified(0);

        selectDrawerItem(activity, R.id.nav_refresh);
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertEquals(activity.getString(R.string.main_synchronise_all_message), dialogText(confirm));
        // clickYes also waits for the loading idling resource, so the sync has finished before the
        // file is checked.
        clickYes(confirm);

        assertNotEquals(0, dataFile("guidelines.json").lastModified());
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
    }

    @Test
    public void shareOffersTheAppThroughTheInstalledMailApp() {
        MainActivity activity = startApp();
        // Registers one mail app as able to handle a text/plain ACTION_SEND, so the share item has
        // a target. The chooser's inner intent must name that app's package.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), gmail);

        selectDrawerItem(activity, R.id.nav_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.google.android.gm", share.getPackage());
        assertEquals("LCI-Richtlijnen app van het Gezondheidsinstituut", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Bekijk de LCI-richtlijnen"));
    }

    @Test
    public void withNoShareAppInstalledNothingIsOfferedAndAnItemSaysSo() {
        // No ResolveInfo is registered here, so nothing answers ACTION_SEND and no activity is
        // started. The second half checks the share action in a roadmap's toolbar, which must show
        // a toast instead.
        MainActivity activity = startApp();
        selectDrawerItem(activity, R.id.nav_share);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapHomeTile(activity, "Stappenplannen");
        tapTextContaining(activity.findViewById(R.id.rv_roadmaps), "contactonderzoek");
        toolbarMenu(activity).performIdentifierAction(R.id.action_share, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Het item kan niet gedeeld worden.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndManualShowsTheManual() {
        MainActivity activity = startApp();
        selectDrawerItem(activity, R.id.nav_about);
        assertTrue(dialogText((AlertDialog) latestDialog()).startsWith("Versie: 1.0"));

        selectDrawerItem(activity, R.id.nav_manual);
        assertTrue(shownFragment(activity) instanceof ManualFragment);
        String html = loadedHtml(activity.findViewById(R.id.manual_web_view));
        assertTrue(html.startsWith("<!DOCTYPE html>"));
        assertTrue(html.contains("Handleiding"));
    }

    @Test
    public void eachHomeTileOpensItsScreenAndBackReturns() {
        MainActivity activity = startApp();
        // Pairs each tile label with the simple class name of the fragment it must show, which
        // keeps the table as plain strings.
        String[][] tiles = {{"Richtlijnen", "GuidelineSearchFragment"}, {"Vragen en antwoorden", "QAndAListFragment"},
                {"Stappenplannen", "RoadmapListFragment"}, {"Mijn favorieten", "FavoritesListFragment"},
                {"Meldingsplichtige ziekten", "NotifiableGuidelineListFragment"}, {"Nieuws", "NewsListFragment"},
                {"Over LCI", "LCIFragment"}, {"Contact", "ContactFragment"}};
        for (String[] tile : tiles) {
            tapHomeTile(activity, tile[0]);
            assertEquals(tile[1], shownFragment(activity).getClass().getSimpleName());
            // Each tile must push exactly one back-stack entry, so that one back press returns to
            // the home tiles and every loop round starts from the same state.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
            activity.onBackPressed();
            // The back press pops the fragment only once the looper runs.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
        }
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        MainActivity activity = startApp();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tapHomeTile(activity, "Nieuws");
        // Opening without animation lets a single idle leave the drawer fully open.
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // The first back press must only close the drawer. The back stack stays at 1 and the news
        // list stays shown.
        activity.onBackPressed();
        finishDrawerSlide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(shownFragment(activity) instanceof NewsListFragment);

        // Goes back to home and repeats the check at the root: with the drawer open, back must
        // close it and must not finish the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        drawer.openDrawer(Gravity.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        finishDrawerSlide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
    }

    @Test
    public void theUpArrowReturnsAndSwapsWithTheDrawerToggleAndTheToolbarImage() {
        MainActivity activity = startApp();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View image = activity.findViewById(R.id.toolbar_image_view);
        String drawerToggle = activity.getString(R.string.navigation_drawer_open);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(drawerToggle, toolbar.getNavigationContentDescription());

        tapHomeTile(activity, "Stappenplannen");
        assertEquals(View.GONE, image.getVisibility());
        assertNotEquals(drawerToggle, toolbar.getNavigationContentDescription());

        // The up arrow has no id of its own, so it is found among the toolbar's touchables by
        // matching the toolbar's navigation content description. get throws if nothing matches.
        View upArrow = toolbar.getTouchables().stream()
                .filter(v -> toolbar.getNavigationContentDescription().equals(v.getContentDescription())).findFirst().get();
        upArrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(drawerToggle, toolbar.getNavigationContentDescription());
    }

    @Test
    public void theAboutTileShowsTheAboutTextFromTheServer() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Over LCI");
        assertTrue(shownFragment(activity) instanceof LCIFragment);
        assertTrue(loadedHtml(activity.findViewById(R.id.over_lci_web_view))
                .contains("De LCI-app bevat de richtlijnen, draaiboeken en stappenplannen"));
        assertEquals("Over LCI", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** Lets the drawer's slide end: Robolectric draws no frames, whose computeScroll would move it. */
    private static void finishDrawerSlide(DrawerLayout drawer) {
        // idleFor advances the looper clock so that the slide's scroller has run out. The explicit
        // computeScroll applies the end position, and the last idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the drawer item's action as a tap would, without opening the drawer. The idle lets the
     * resulting fragment or dialog appear.
     */
    private static void selectDrawerItem(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
