/*
 * Covers the main activity's start-up sync: the progress dialog, the files written under the app's
 * data directory, the error dialog on failure or cancel, and the resync prompt once the last sync
 * is over a week old. The tests wait for a sync to finish through the activity's static
 * loadingIdlingResource. SYNCED_FILES, dataFile and clickYes are reused by the other start tests.
 */
package nl.renravex.lciapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;
import nl.renravex.lciapp.view.fragment.education.QAndAListFragment;

/** Jobs 1-4 of the start issue: start, sync failure, cancel and the weekly prompt. */
@Config(qualifiers = "h1200dp")
public class StartAndSyncTest extends StandInTestBase {

    /**
     * One JSON file per synced data type. Other tests iterate over it to check whether every type
     * was written.
     */
    static final String[] SYNCED_FILES = {"guidelines.json", "scenarios.json", "questions_and_answers.json",
            "roadmaps.json", "apptexts.json", "ggd-locations.json", "tags.json"};

    @Test
    public void startSyncsTheSevenTypesAndShowsTheEightHomeTiles() {
        MainActivity activity = startApp();

        // The first dialog shown is the progress dialog. It must already be closed by the time it
        // is checked.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        for (String name : SYNCED_FILES) {
            assertTrue(name, dataFile(name).isFile());
        }
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
        RecyclerView tiles = activity.findViewById(R.id.tiles_grid_view);
        String[] labels = {"Richtlijnen", "Vragen en antwoorden", "Stappenplannen", "Mijn favorieten",
                "Meldingsplichtige ziekten", "Nieuws", "Over LCI", "Contact"};
        // RecyclerView creates children only for tiles it lays out, so this count relies on the
        // screen height set on the class.
        assertEquals(labels.length, tiles.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertTrue(labels[i], contains(tiles.getChildAt(i), labels[i]));
        }
    }

    @Test
    public void aFailedSyncIsReportedAndTheDownloadPromptSyncsAll() {
        // With failure status 500 the requests fail, and the dialog must carry the server-error
        // text. Setting 0 afterwards lets later requests succeed again.
        server.setFailureStatus(500);
        MainActivity activity = startApp();

        AlertDialog failed = (AlertDialog) latestDialog();
        assertTrue(failed.isShowing());
        assertEquals("Het ophalen van de gegevens is mislukt: De server gaf een foutmelding.", dialogText(failed));
        clickYes(failed);

        server.setFailureStatus(0);
        // While no data is downloaded, the tile shows a download prompt instead of its screen. Yes
        // syncs every type, after which the same tile opens the list.
        tapHomeTile(activity, "Vragen en antwoorden");
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(dialogText(prompt).startsWith("Deze gegevens zijn nog niet gedownload."));
        clickYes(prompt);

        for (String name : SYNCED_FILES) {
            assertTrue(name, dataFile(name).isFile());
        }
        tapHomeTile(activity, "Vragen en antwoorden");
        assertTrue(shownFragment(activity) instanceof QAndAListFragment);
    }

    @Test
    public void cancellingTheProgressDialogStopsTheSync() {
        Robolectric.buildActivity(MainActivity.class).create();
        Dialog progress = latestDialog();
        // Cancelling the progress dialog must end the sync with the user-cancelled message.
        progress.cancel();
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);

        assertEquals("Het ophalen van de gegevens is mislukt: Ophalen gegevens door gebruiker afgebroken.",
                dialogText((AlertDialog) latestDialog()));
    }

    @Test
    public void aSyncOverAWeekOldIsOfferedOnResumeAndYesSyncsAll() {
        // setup runs create, start and resume. Waiting for idle lets the first sync end before the
        // stored date is backdated, so only the next resume sees a stale sync.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);
        dataFile("guidelines.json").setLastModified(0);
        // The date is written in the dd-MM-yyyy HH:mm:ss form kept under key_last_sync_date. A
        // 2020 date is far more than a week old.
        RuntimeEnvironment.getApplication().getSharedPreferences("last_sync_date", Context.MODE_PRIVATE).edit()
                .putString("key_last_sync_date", "01-01-2020 10:00:00").commit();

        // The pause and resume pair makes the activity run its staleness check again.
        controller.pause().resume();
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(controller.get().getString(R.string.main_synchronise_all_once_a_day_message), dialogText(prompt));
        clickYes(prompt);

        assertNotEquals(0, dataFile("guidelines.json").lastModified());
        // After yes, the stored date must have been replaced, so it no longer ends with the
        // backdated time.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("last_sync_date", Context.MODE_PRIVATE)
                .getString("key_last_sync_date", "").endsWith("2020 10:00:00"));
    }

    static File dataFile(String name) {
        // Synced files live in a data folder inside the application's data directory. A name may
        // include a subfolder, as with files/stroomschema.pdf in SyncRulesTest.
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/data/" + name);
    }

    /** Presses the positive button and waits for any sync it starts. */
    static void clickYes(AlertDialog dialog) {
        tapDialogButton(dialog, DialogInterface.BUTTON_POSITIVE);
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);
    }
}
