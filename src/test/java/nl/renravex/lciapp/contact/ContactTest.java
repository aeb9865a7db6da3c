/*
 * Tests the contact screens through MainActivity, starting from the home tile. The path runs
 * through the list of GGD locations, into the detail of one location, and on to its website, mail,
 * phone and home actions. The phone path goes through a confirm dialog and the CALL_PHONE
 * permission. Its grant, denial and request-code branches are checked through the UI and also by
 * calling the registered CallPermissionHelper directly. Row contents are compared as one bracketed
 * string that rowTexts and texts build from the visible text views of each row.
 */
package nl.renravex.lciapp.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.catalog.ServiceRegistry;
import app.controller.CallPermissionHelper;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.StandInTestBase;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.ContactFragment;
import nl.renravex.lciapp.view.fragment.ContactGGDDetailFragment;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;

public class ContactTest extends StandInTestBase {

    @Test
    public void contactTileShowsIntroAndSortedLocationsAndOpensOne() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Contact");

        assertTrue(shownFragment(activity) instanceof ContactFragment);
        assertTrue(loadedHtml(activity.findViewById(R.id.contactIntroWebView)).contains("Neem contact op met de GGD in uw regio."));
        RecyclerView list = activity.findViewById(R.id.ggdLocationsRecyclerView);
        // The expected order is the order the list shows. It is not alphabetical by name, since
        // DGJ comes after the GGD names, so it pins down the app's own sorting.
        assertEquals("[Brabant-Zuidoost GGD, GGD Amsterdam, GGD Hollands Noorden, DGJ Zuid-Holland Zuid]", rowTexts(list));

        touchRow(list, "GGD Amsterdam");
        assertTrue(shownFragment(activity) instanceof ContactGGDDetailFragment);
    }

    @Test
    public void ggdDetailOpensSiteMailsAndCallsWithGrantAndMenuGoesHome() {
        // The permission is granted before the app starts. The later call therefore needs no
        // request, and the positive button of the confirm dialog leads straight to ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = openAmsterdam();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.urlTextView).performClick();
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.ggd-amsterdam.example", browser.getDataString());

        RecyclerView contacts = activity.findViewById(R.id.contactRecyclerView);
        assertEquals("[Afdeling Infectieziektebestrijding, infectieziekten@ggd-amsterdam.example, "
                + "Infectieziektebestrijding, 020 555 0123 Ma t/m vr 08:30 - 17:00 Voor meldingen en vragen van professionals., "
                + "Dienstdoend arts, 020 555 0199 Buiten kantooruren]", rowTexts(contacts));

        touchRow(contacts, "infectieziekten@ggd-amsterdam.example");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent reaches the test wrapped in a chooser, so the ACTION_SENDTO is read from
        // its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:infectieziekten@ggd-amsterdam.example", mail.getDataString());

        touchRow(contacts, "020 555 0123");
        tapDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent call = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is put into international form. For example, "020 555 0123" gets "+31" in
        // place of its leading 0 and keeps its spaces.
        assertEquals("tel:+3120 555 0123", call.getDataString());

        toolbarMenu(activity).performIdentifierAction(R.id.menu_share, 0);
        // The fragment change runs on the main looper, so the looper is idled before the shown
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(activity) instanceof FirstPageTilesFragment);
    }

    @Test
    public void callWithoutGrantRequestsItAndDenialForGoodOffersSettings() {
        MainActivity activity = openAmsterdam();
        RecyclerView contacts = activity.findViewById(R.id.contactRecyclerView);
        touchRow(contacts, "020 555 0199");
        tapDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Only the low 16 bits are compared, because the code the activity sees may carry extra
        // bits above them when the request goes through a fragment. 1001 is the code the helper
        // reacts to, as permissionResultBranches shows against 1002.
        assertEquals(1001, request.requestCode & 0xffff);

        // No rationale flag is set for CALL_PHONE, so this denial counts as final. The app answers
        // it with a dialog whose positive button opens the app's details settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        tapDialogButton(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }

    /**
     * The permission result's other branches: a grant calls; a denial that may ask again and
     * another request code do nothing.
     */
    @Test
    public void permissionResultBranches() {
        MainActivity activity = openAmsterdam();
        ContactGGDDetailFragment detail = (ContactGGDDetailFragment) shownFragment(activity);
        CallPermissionHelper helper = (CallPermissionHelper) ServiceRegistry.getInstance().getService(CallPermissionHelper.class.getName());
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Here the helper is called with the fragment and number directly. A grant under code 1001
        // starts the call at once, with no dialog.
        helper.handlePermissionResult(1001, new int[]{PackageManager.PERMISSION_GRANTED}, activity, detail, "020 555 0199");
        assertEquals("tel:+3120 555 0199", shadowOf(activity).getNextStartedActivity().getDataString());

        // With the rationale flag set, a denial counts as one the user may be asked about again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // This is taken before the two results, so the later assertSame can prove that neither of
        // them showed a new dialog.
        Dialog shown = latestDialog();
        helper.handlePermissionResult(1001, denied, activity, detail, "020 555 0199");
        helper.handlePermissionResult(1002, denied, activity, detail, "020 555 0199");
        assertSame(shown, latestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reaches the detail screen of GGD Amsterdam from a fresh start, which every detail test here
     * needs.
     */
    private static MainActivity openAmsterdam() {
        MainActivity activity = startApp();
        tapHomeTile(activity, "Contact");
        touchRow(activity.findViewById(R.id.ggdLocationsRecyclerView), "GGD Amsterdam");
        return activity;
    }

    /** The visible texts of each row, joined by spaces. */
    private static String rowTexts(RecyclerView list) {
        // Rows are separated by ", " and wrapped in brackets, so expectations read like a printed
        // list. The trim drops the space that texts puts before the first text of a row.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(i == 0 ? "" : ", ").append(texts(list.getChildAt(i)).trim());
        }
        return "[" + rows + "]";
    }

    private static String texts(View view) {
        // A hidden view hides its whole subtree, so GONE or INVISIBLE fields add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Each non-empty text carries its own leading space, so empty fields add no double
            // spaces.
            return text.length() == 0 ? "" : " " + text;
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                joined.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return joined.toString();
    }
}
