package nl.renravex.lciapp.guideline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;

/** Shared steps of the guideline screen tests: reaching a guideline as a user does. */
abstract class GuidelineScreens extends StandInTestBase {

    /** Starts the app, taps the guidelines tile and taps the guideline's card. */
    static MainActivity openGuideline(String name) {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Richtlijnen");
        tapCard(activity.findViewById(R.id.list_richtlijnen_recycler_view), name);
        assertTrue(shownFragment(activity) instanceof GuidelineDetailTilesFragment);
        return activity;
    }

    /** Scrolls the card into view and taps it: the click lands on the card's clickable content. */
    static void tapCard(RecyclerView list, String name) {
        for (int i = 0; textView(list, name, true) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        tapText(list, name);
    }

    /** The names of the products a list shows, as ProductCardAdapter holds them. */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        try {
            Field products = list.getAdapter().getClass().getDeclaredField("products");
            products.setAccessible(true);
            for (Product product : (List<Product>) products.get(list.getAdapter())) {
                names.add(product.getName());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return names;
    }

    /** The names the search box suggests, sorted. */
    static List<String> suggestions(SearchView search) {
        List<String> names = new ArrayList<>();
        Cursor cursor = search.getSuggestionsAdapter().getCursor();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("naam")));
        }
        Collections.sort(names);
        return names;
    }

    /** Opens the tag dialog from the menu, toggles the tag and confirms. */
    static void filter(MainActivity activity, String tag) {
        toolbarMenu(activity).performIdentifierAction(R.id.menu_filter, 0);
        // Laid out, as the user sees it: rows of chosen tags show their check.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) latestDialog();
        ListView tags = dialog.getListView();
        for (int i = 0; i < tags.getCount(); i++) {
            if (tag.equals(tags.getItemAtPosition(i))) {
                tags.performItemClick(tags.getChildAt(i), i, i);
            }
        }
        tapDialogButton(dialog, AlertDialog.BUTTON_POSITIVE);
    }
}
