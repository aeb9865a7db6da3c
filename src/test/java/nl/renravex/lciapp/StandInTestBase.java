package nl.renravex.lciapp;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import org.robolectric.RuntimeEnvironment;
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

    /** The dialog's message: the app's HTML popup text, else the plain message. */
    protected static String dialogText(AlertDialog dialog) {
        TextView html = dialog.findViewById(R.id.textview_html_popup);
        return (html != null ? html : (TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of the dialog and runs what the press posts. */
    protected static void tapDialogButton(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The menu of the toolbar, which the shown screen fills. */
    protected static Menu toolbarMenu(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Opens the search box behind the given item of the toolbar's menu. */
    protected static SearchView openSearchView(MainActivity activity, int searchItemId) {
        MenuItem item = toolbarMenu(activity).findItem(searchItemId);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }

    /** The text field of the search box, which offers the suggestions. */
    protected static AutoCompleteTextView searchField(View searchView) {
        return searchView.findViewById(R.id.search_src_text);
    }

    /** The HTML the web view was loaded with. */
    protected static String loadedHtml(WebView webView) {
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Taps a link of the web view that no installed app opens; the WebView must not navigate. */
    protected static void tapLinkNoAppOpens(WebView webView) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "geo:52.37,4.89"));
    }

    /** The row of a list whose text contains the given text. */
    protected static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row of a list whose text contains the given text, as a user would. */
    protected static void tapRow(RecyclerView list, String text) {
        rowShowing(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the middle of the row whose text contains the given text, as a finger would. */
    protected static void touchRow(RecyclerView list, String text) {
        touch(rowShowing(list, text));
    }

    /** Touches the middle of the view, as a finger would. */
    protected static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text that a view below the root shows in full: see tapNearestClickable. */
    protected static void tapText(View root, String text) {
        tapNearestClickable(root, textView(root, text, true), text);
    }

    /** Taps the first text below the root that contains the given part: see tapNearestClickable. */
    protected static void tapTextContaining(View root, String part) {
        tapNearestClickable(root, textView(root, part, false), part);
    }

    /** Taps the text as a finger would: the click lands on the nearest view around it, up to the root, with a click listener. */
    private static void tapNearestClickable(View root, View textView, String text) {
        if (textView == null) {
            throw new AssertionError("no view shows " + text);
        }
        View view = textView;
        while (view != root && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view below the view whose text is the given text (inFull) or contains it. */
    protected static TextView textView(View view, String text, boolean inFull) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (inFull ? shown.equals(text) : shown.contains(text)) {
                return (TextView) view;
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text, inFull);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first list below the view whose rows show the text. */
    protected static RecyclerView listShowing(View view, String text) {
        if (view instanceof RecyclerView && contains(view, text)) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
