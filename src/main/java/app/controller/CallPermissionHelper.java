/*
 * Checks and reacts to the phone-call permission for this app. hasCallPermission asks the held
 * context about the current process and user. handlePermissionResult takes the outcome of the
 * request with code 1001 and either places the call to the given number, or, when no rationale
 * should be shown, offers a dialog whose positive button opens the app's settings through
 * SettingsClickListener.
 */
package app.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.util.CommonUtils;
import nl.renravex.lciapp.R;

public class CallPermissionHelper {

    private final Context context;

    public CallPermissionHelper(Context context) {
        this.context = context;
    }

    /**
     * @return {@code true} if the app has permission to perform phone calls otherwise {@code false}.
     */
    public boolean hasCallPermission() {
        // Checking with this process's own pid and uid reports whether this app itself holds
        // CALL_PHONE.
        int result = this.context.checkPermission(Manifest.permission.CALL_PHONE, Process.myPid(),
                Process.myUid());
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void handlePermissionResult(int requestCode, @NonNull int[] grantResults, Activity activity,
                                       Fragment fragment, String telephone) {
        CommonUtils.requireNonNull(activity, "Required argument activity is null");
        // Both checks run before the request code is examined, so a blank telephone is rejected
        // even for codes this method ignores.
        CommonUtils.requireNotBlank(telephone);

        switch (requestCode) {
            case 1001:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + AppUtils.toDutchPhoneNumber(telephone)));
                    // The number is converted with AppUtils.toDutchPhoneNumber and dialled
                    // directly with ACTION_CALL, which depends on the permission just granted.
                    activity.startActivity(intent);
                } else {
                    // permission denied.
                    // Check to see if the user has selected 'never ask again'.

                    if (!fragment.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                        String dialogMessage = activity.getResources().getString(R.string.dialog_no_permission_call_message);
                        SettingsClickListener listener = new SettingsClickListener(this, activity);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(dialogMessage);
                        builder.setPositiveButton(activity.getString(R.string.app_settings), listener);
                        builder.setNegativeButton(activity.getString(R.string.app_cancel), null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
                break;

            default:
                // do nothing here.
                break;
        }
    }
}
