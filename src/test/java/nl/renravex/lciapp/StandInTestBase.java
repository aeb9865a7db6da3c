package nl.renravex.lciapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.catalog.ServiceRegistry;
import contentserver.ContentServer;
import nl.renravex.lciapp.view.activity.MainActivity;

/**
 * Runs the app under Robolectric against the content-server stand-in on this machine. The server
 * starts before the first test and its address becomes the app's lci.api.url setting, which
 * LciApiClient reads once. ServiceRegistry keeps its first Context, so it is reset after each test
 * and the next test's Application builds it anew, as a fresh process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    protected static ContentServer server;

    @BeforeClass
    public static void startContentServer() throws IOException {
        if (server == null) {
            server = new ContentServer(Paths.get("stubs/content"), 0).start();
            System.setProperty("lci.api.url", server.baseUrl());
        }
        server.setFailureStatus(0);
    }

    @After
    public void resetServiceRegistry() throws ReflectiveOperationException {
        server.setFailureStatus(0);
        Field instance = ServiceRegistry.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the main looper, where Volley and the sync deliver, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity as Android would and waits until its first sync has ended. */
    protected static MainActivity startApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(MainActivity.loadingIdlingResource::isIdleNow);
        return activity;
    }

    /** The fragment shown in the app's one container. */
    protected static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The dialog shown last, as the user sees it. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a list whose text contains the given text, as a user would. */
    protected static void tapRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row shows " + text);
    }

    /** Taps the home tile with the given label. */
    protected static void tapHomeTile(MainActivity activity, String label) {
        tapRow(activity.findViewById(R.id.tiles_grid_view), label);
    }

    protected static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
