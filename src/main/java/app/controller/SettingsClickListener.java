/*
 * Dialog button listener that opens this app's details screen in the system settings, addressed by
 * the activity's package name.
 */
package app.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    SettingsClickListener(CallPermissionHelper helper, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setData(Uri.parse("package:" + activity.getPackageName()));
        // These flags start settings in a new task and keep it out of the history stack and out of
        // the recent apps list.
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(myAppSettings);
    }
}
