/*
 * Checks under Robolectric, with StandInTestBase's setup, that the main activity layout inflates
 * in the app theme with its drawer, toolbar image, content frame and navigation view. It also
 * checks that three literal resource ids resolve to the expected drawable names.
 */
package nl.renravex.lciapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

public class BuildResourcesTest extends StandInTestBase {

    @Test
    public void activityMainInflatesInTheAppTheme() {
        // Wrapped in AppTheme so that theme attributes the layout refers to can resolve. The null
        // parent returns the inflated root unattached.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.activity_main, null);
        assertNotNull(root.findViewById(R.id.drawer_layout));
        assertNotNull(root.findViewById(R.id.toolbar_image_view));
        assertNotNull(root.findViewById(R.id.content_frame));
        assertNotNull(root.findViewById(R.id.nav_view));
    }

    @Test
    public void literalNumbersInTheCodeResolveToTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Each literal id must name exactly this drawable, and the getDrawable check below shows
        // that the first one also loads.
        assertEquals("nl.renravex.lciapp:drawable/stappenplan_voetjes", resources.getResourceName(2131165356));
        assertEquals("nl.renravex.lciapp:drawable/ic_1028_publiek", resources.getResourceName(2131165313));
        assertEquals("nl.renravex.lciapp:drawable/draaiboek_4158", resources.getResourceName(2131165303));
        assertNotNull(resources.getDrawable(2131165356, null));
    }
}
