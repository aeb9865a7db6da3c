/*
 * Checks that a PackageTrackerHost records only package-added broadcasts, in its own tracker: one
 * host receives added, removed and changed intents, and a second host's tracker must stay empty.
 */
package util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;

public class PackageChangeReceiverTest {

    @Test
    public void onlyAnAddedPackageReachesTheOwnersTracker() {
        PackageTrackerHost owner = new PackageTrackerHost();
        PackageTrackerHost other = new PackageTrackerHost();

        owner.onReceive(null, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.added")));
        owner.onReceive(null, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.removed")));
        owner.onReceive(null, new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:com.example.changed")));

        // The expected entry is the URI's text after "package:", with no scheme.
        assertEquals("[com.example.added]", owner.tracker.addedPackages.toString());
        // The second host received nothing, so an empty list here shows that the two hosts do not
        // share one tracker.
        assertEquals("[]", other.tracker.addedPackages.toString());
    }
}
