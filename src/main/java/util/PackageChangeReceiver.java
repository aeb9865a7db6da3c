package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public abstract class PackageChangeReceiver extends BroadcastReceiver {

    public PackageChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // The "package" data scheme is needed because these broadcasts carry the package name in a
        // package: URI.
        intentFilter.addDataScheme("package");
    }

    /***
     * Forwards an added package to the owning tracker; removed and changed
     * packages are not handled.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // A broadcast without data yields a null package name, which is still forwarded for added
        // packages.
        String packageName = (data == null) ? null : data.getSchemeSpecificPart();
        String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            // The cast requires the concrete receiver to be a PackageTrackerHost;
            // otherwise this throws ClassCastException.
            PackageTracker.onPackageAdded(((PackageTrackerHost) this).tracker, packageName);
        } else if (!Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            Intent.ACTION_PACKAGE_CHANGED.equals(action);
        }
    }
}
