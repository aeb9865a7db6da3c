package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the names of the packages a PackageChangeReceiver reported as added.
 */
public class PackageTracker {

    final List<String> addedPackages = new ArrayList<>();

    public static void onPackageAdded(PackageTracker tracker, String packageName) {
        tracker.addedPackages.add(packageName);
    }
}
