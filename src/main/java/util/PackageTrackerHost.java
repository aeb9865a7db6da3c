package util;

/**
 * Implemented by a concrete PackageChangeReceiver; gives the tracker that added packages go to.
 */
public interface PackageTrackerHost {

    PackageTracker tracker = new PackageTracker();

}
