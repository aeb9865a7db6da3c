/*
 * Checks favourites end to end. Items are added from the toolbar menus of their detail screens,
 * listed under the home tile, opened, removed through a row icon and a confirm dialog, and kept
 * across a new start. A second test writes the SharedPreferences set directly, to show the stored
 * "id|type" form and what happens to an id the data lacks. The helpers addFromMenu, favourites and
 * firstText read the screens the way the assertions need.
 */
package nl.renravex.lciapp.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;

public class FavoritesTest extends StandInTestBase {

    @Test
    public void favouritesAddedFromDetailMenusAreListedOpenedAndRemovedForGood() {
        MainActivity activity = startApp();
        // Each detail screen has its own menu ids for adding and for going home, so they are
        // passed per item.
        addFromMenu(activity, "Richtlijnen", "Mazelen", R.id.action_add_to_favorites, R.id.action_home);
        addFromMenu(activity, "Richtlijnen", "Antrax", R.id.menu_item_favorites_add, R.id.menu_item_home);
        addFromMenu(activity, "Stappenplannen", "contactonderzoek", R.id.action_favorite, R.id.action_home);
        addFromMenu(activity, "Vragen en antwoorden", "Coronavirus", R.id.action_favorite, R.id.action_home);

        tapHomeTile(activity, "Mijn favorieten");
        // The list is compared as a sorted set of first texts, so its own display order does not
        // matter here.
        assertEquals("[Antrax, Coronavirus: vragen en antwoorden, Mazelen, Stappenplan contactonderzoek mazelen]", favourites(activity));

        touchRow(activity.findViewById(R.id.productsRecyclerView), "Mazelen");
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        activity.getSupportFragmentManager().popBackStack();
        // popBackStack is only queued, so the looper is idled before the list is used again.
        shadowOf(Looper.getMainLooper()).idle();

        // The row's imageView is the remove control, and removal waits for the positive button of
        // the dialog.
        rowShowing(activity.findViewById(R.id.productsRecyclerView), "Antrax").findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("[Coronavirus: vragen en antwoorden, Mazelen, Stappenplan contactonderzoek mazelen]", favourites(activity));

        // A new start shows the same list, so the removal reached storage.
        MainActivity restarted = startApp();
        tapHomeTile(restarted, "Mijn favorieten");
        assertEquals("[Coronavirus: vragen en antwoorden, Mazelen, Stappenplan contactonderzoek mazelen]", favourites(restarted));
    }

    /** Stored as "<id>|<type key>"; a stored id the data no longer holds is left out of the list. */
    @Test
    public void storedFormIsIdPipeTypeAndUnknownIdIsDropped() {
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("favorites", Context.MODE_PRIVATE);
        // commit writes at once, so the app started next sees both entries; 999 matches no item in
        // the data.
        preferences.edit().putStringSet("myfavorites", new HashSet<>(Arrays.asList("301|STAPPENPLAN", "999|GUIDELINE"))).commit();
        MainActivity activity = startApp();

        tapHomeTile(activity, "Mijn favorieten");
        assertEquals("[Stappenplan contactonderzoek mazelen]", favourites(activity));
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();

        addFromMenu(activity, "Vragen en antwoorden", "Coronavirus", R.id.action_favorite, R.id.action_home);
        addFromMenu(activity, "Richtlijnen", "Antrax", R.id.menu_item_favorites_add, R.id.menu_item_home);
        // 999|GUIDELINE is still stored: the unknown id is left out of the list but not removed
        // from the set. New entries join it, here 201|SCENARIO for Antrax and 402|ISI for the
        // coronavirus questions and answers.
        assertEquals(new TreeSet<>(Arrays.asList("201|SCENARIO", "301|STAPPENPLAN", "402|ISI", "999|GUIDELINE")),
                new TreeSet<>(preferences.getStringSet("myfavorites", null)));
    }

    /** Opens the item from a home tile's list, picks the add item of its menu, then its home item. */
    private static void addFromMenu(MainActivity activity, String tile, String item, int addId, int homeId) {
        tapHomeTile(activity, tile);
        touchRow(listShowing(shownFragment(activity).getView(), item), item);
        // The add item must be visible first. It hides once the item is a favourite, so adding the
        // same item twice fails here.
        assertTrue(toolbarMenu(activity).findItem(addId).isVisible());
        toolbarMenu(activity).performIdentifierAction(addId, 0);
        // Each menu action may post fragment work to the main looper, so the looper is idled
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        toolbarMenu(activity).performIdentifierAction(homeId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the favourites list shows, sorted. */
    private static String favourites(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.productsRecyclerView);
        Set<String> titles = new TreeSet<>();
        // Only the rows laid out now are read, so every favourite is seen only while the list fits
        // on the screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(firstText(list.getChildAt(i)));
        }
        return titles.toString();
    }

    /**
     * Searches depth-first and returns the text of the first TextView, or null when the subtree
     * holds none. Each row needs a TextView, because a natural-order TreeSet throws on a null.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
