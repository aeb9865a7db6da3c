/*
 * Tests the rules beneath the start-up sync directly, through ServiceRegistry services,
 * LciApiClient by reflection, and a SyncCoordinator built from hand-made SyncTasks. sync runs the
 * given tasks and turns the callback into a string. task builds a SyncTask that sleeps, counts
 * down the latch the coordinator hands it, and then reports success or a fixed error. The timing
 * rules are checked through the last_sync_date preferences, which the coordinator and
 * FavoritesStore both use.
 */
package nl.renravex.lciapp.start;

import static nl.renravex.lciapp.start.StartAndSyncTest.SYNCED_FILES;
import static nl.renravex.lciapp.start.StartAndSyncTest.dataFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;
import app.controller.FavoritesStore;
import app.controller.TileFactory;
import app.network.LciApiClient;
import callbacks.SyncCallback;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.tiles.Tile;
import sync.SyncCoordinator;
import sync.SyncTask;

/** The rules the start jobs rest on: sync, its errors, the weekly check and the tile fallback. */
public class SyncRulesTest extends StandInTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file the app writes, so the tests read and backdate what the
     * coordinator and store record.
     */
    private final SharedPreferences lastSync = context.getSharedPreferences("last_sync_date", Context.MODE_PRIVATE);

    @Test
    public void aSyncFetchesOnlyMissingFilesUnlessForced() throws Exception {
        MainActivity activity = startApp();
        // Zeroing every timestamp marks which files a run rewrites. An unforced fetch must leave
        // guidelines.json at 0, restore only the deleted tags.json and keep the extra file under
        // files. A forced fetch must rewrite every synced file and remove that extra file.
        for (String name : SYNCED_FILES) {
            dataFile(name).setLastModified(0);
        }
        dataFile("tags.json").delete();
        File pdf = dataFile("files/stroomschema.pdf");
        pdf.getParentFile().mkdirs();
        pdf.createNewFile();

        activity.fetchData(false);
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);
        assertTrue(dataFile("tags.json").isFile());
        assertEquals(0, dataFile("guidelines.json").lastModified());
        assertTrue(pdf.exists());

        activity.fetchData(true);
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);
        for (String name : SYNCED_FILES) {
            assertNotEquals(name, 0, dataFile(name).lastModified());
        }
        assertFalse(pdf.exists());
    }

    @Test
    public void theFirstFailingTaskInListOrderIsReportedAndOnlyFullSuccessIsRecorded() {
        // The second task fails after 300 ms and the third fails at once, yet "first" is reported,
        // so errors are taken in list order rather than in finishing order. Since one task failed,
        // no sync date is stored.
        assertEquals("first", sync(task(null, 0), task("first", 300), task("second", 0)));
        assertNull(lastSync.getString("key_last_sync_date", null));
        // Only when every task succeeds does onSuccess run and the date get written.
        assertEquals("ok", sync(task(null, 0), task(null, 0)));
        assertNotNull(lastSync.getString("key_last_sync_date", null));
    }

    @Test
    public void aSyncIsDueOnlyOnceTheLastOneIsOverAWeekOld() {
        FavoritesStore store = (FavoritesStore) ServiceRegistry.getInstance().getService(FavoritesStore.class.getName());
        assertFalse(store.isSyncDue(1));
        // 6 days back is inside the week and 8 days is past it, so only the second must be due.
        // Each date is written in the same dd-MM-yyyy HH:mm:ss form.
        for (int days : new int[] {6, 8}) {
            lastSync.edit().putString("key_last_sync_date",
                    DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss").print(DateTime.now().minusDays(days))).commit();
            assertEquals(days > 7, store.isSyncDue(1));
        }
        // saveLastSyncTime stamps the current time, so the check turns false again.
        store.saveLastSyncTime();
        assertFalse(store.isSyncDue(1));
    }

    @Test
    public void translateErrorKeepsOnlyALocalizedMessagePerErrorKind() throws Exception {
        // translateError is static and takes the client as its first argument, so it is invoked by
        // reflection with a null target.
        Method translate = LciApiClient.class.getDeclaredMethod("translateError", LciApiClient.class, VolleyError.class);
        translate.setAccessible(true);
        Object[][] cases = {{new TimeoutError(), "De server reageert niet op tijd."},
                {new NoConnectionError(), "Er is geen internetverbinding."},
                {new ServerError(), "De server gaf een foutmelding."},
                {new NetworkError(), "Er is een netwerkfout opgetreden."},
                {new ParseError(), "Er is een onbekende fout opgetreden."}};
        for (Object[] c : cases) {
            VolleyError translated = (VolleyError) translate.invoke(null, LciApiClient.getInstance(context), c[0]);
            // Each error kind must come back as a plain VolleyError rather than its subclass,
            // carrying only the Dutch message for that kind. ParseError falls under the
            // unknown-error text.
            assertEquals(VolleyError.class, translated.getClass());
            assertEquals(c[1], translated.getMessage());
        }
    }

    @Test
    public void homeTilesWhoseDataIsMissingFallBackToTheDownloadPrompt() {
        MainActivity activity = startApp();
        dataFile("scenarios.json").delete();
        dataFile("apptexts.json").delete();
        ((ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName())).clearAll();

        List<Tile> tiles = ((TileFactory) ServiceRegistry.getInstance().getService(TileFactory.class.getName()))
                .createHomeTiles(activity, activity);
        // Guidelines alone still fill the search tile; the notifiable tile needs scenarios too.
        assertNotNull(tiles.get(0).getTargetFragment());
        // Indexes 4 and 6 are the notifiable-diseases tile and the about tile, following the label
        // order in StartAndSyncTest. Each must offer a download dialog instead of a target
        // fragment.
        for (int i : new int[] {4, 6}) {
            assertNull(tiles.get(i).getTargetFragment());
            assertNotNull(tiles.get(i).getDialog());
        }
    }

    @Test
    public void stoppingTheAppCancelsTheRequestsOfTheRunningSync() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
        Thread.sleep(200); // the sync threads queue their requests; the main looper holds the answers
        controller.stop();
        // Twenty rounds of a 25 ms sleep and an idle give the sync threads time to end while their
        // callbacks run on the main looper. Afterwards loading must be idle and no data file may
        // exist.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MainActivity.loadingIdlingResource.isIdleNow());
        for (String name : SYNCED_FILES) {
            assertFalse(name, dataFile(name).exists());
        }
    }

    /** Runs the tasks through a SyncCoordinator and returns "ok" or the reported error. */
    private String sync(SyncTask... tasks) {
        // idleUntil keeps the looper running until one of the callbacks has stored a value.
        AtomicReference<String> result = new AtomicReference<>();
        FavoritesStore store = (FavoritesStore) ServiceRegistry.getInstance().getService(FavoritesStore.class.getName());
        new SyncCoordinator(Arrays.asList(tasks), store).synchronise(new SyncCallback() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(VolleyError error) {
                result.set(error.getMessage());
            }
        }, false, context);
        idleUntil(() -> result.get() != null);
        return result.get();
    }

    /** A task that ends after the delay, failing with the given message unless it is null. */
    private static SyncTask task(String error, long delay) {
        // run counts down the latch passed to setLatch, so the coordinator must call setLatch
        // before run.
        return new SyncTask() {
            private CountDownLatch latch;

            public boolean isCached() {
                return false;
            }

            public VolleyError getError() {
                // Each call builds a new error carrying the given message.
                return error == null ? null : new VolleyError(error);
            }

            public boolean isSuccess() {
                return error == null;
            }

            public void setLatch(CountDownLatch latch) {
                this.latch = latch;
            }

            public void run() {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                latch.countDown();
            }
        };
    }
}
