package util;

/**
 * A concrete PackageChangeReceiver that owns the tracker its added packages go to.
 */
public class PackageTrackerHost extends PackageChangeReceiver {

    public final PackageTracker tracker = new PackageTracker();

}
