/*
 * Static helpers for Android code: paging-extra comparison, color luminance, argument checks,
 * permission checks that include app ops, Tile construction from resource ids, and error-level
 * logging. The class has no fields, so no method depends on another or on call order.
 */
package util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import java.util.IllegalFormatException;

import nl.renravex.lciapp.view.tiles.Tile;
import resources.ResourceHelper;

public class CompatUtils {

    public static boolean pageBundlesEqual(Bundle bundle, Bundle other) {
        // Missing page keys read as -1, so a bundle without paging extras counts as equal to null.
        boolean result = true;
        if (bundle == other)
            return true;
        if (bundle == null) {
            // Only the non-null side can carry paging extras here; e.g. other with PAGE=2 gives
            // false.
            if (other.getInt("android.media.browse.extra.PAGE", -1) != -1
                    || other.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1) {
                result = false;
            }
            return result;
        }
        if (other == null) {
            if (bundle.getInt("android.media.browse.extra.PAGE", -1) != -1
                    || bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1) {
                result = false;
            }
            return result;
        }
        // Both bundles are present, so both keys must match, with absent keys compared as -1.
        if (bundle.getInt("android.media.browse.extra.PAGE", -1) != other.getInt("android.media.browse.extra.PAGE", -1)
                || bundle.getInt("android.media.browse.extra.PAGE_SIZE", -1)
                != other.getInt("android.media.browse.extra.PAGE_SIZE", -1)) {
            result = false;
        }
        return result;
    }

    public static double relativeLuminance(int color) {
        // Each channel is scaled to 0..1 before linearising.
        double[] d = new double[3];
        d[0] = Color.red(color) / 255.0D;
        d[1] = Color.green(color) / 255.0D;
        d[2] = Color.blue(color) / 255.0D;
        // sRGB components to linear values
        double[] linear = new double[3];
        for (int i = 0; i < 3; i++) {
            // Small values use the linear segment and the rest use the power curve; e.g. white
            // gives 1.0 per channel, so the weighted sum is 0.2126+0.7152+0.0722 = 1.0, and black
            // gives 0.
            linear[i] = (d[i] <= 0.03928D) ? (d[i] / 12.92D) : Math.pow((d[i] + 0.055D) / 1.055D, 2.4D);
        }
        return linear[0] * 0.2126D + linear[1] * 0.7152D + linear[2] * 0.0722D;
    }

    public static int requireNonNegative(int value) {
        if (value < 0)
            throw new IllegalArgumentException();
        return value;
    }

    public void b(View view) {
    }

    public void c(View view) {
    }

    public static void appendObjectIdentity(Object obj, StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append("null");
            return;
        }
        // Anonymous classes have an empty simple name, so the full name is used with its package
        // prefix cut, e.g. "a.b.Foo$1" becomes "Foo$1".
        String name = obj.getClass().getSimpleName();
        if (name.length() <= 0) {
            name = obj.getClass().getName();
            int i = name.lastIndexOf('.');
            if (i > 0)
                name = name.substring(i + 1);
        }
        // Appends the name, an opening brace and the identity hash in hex, not hashCode(), so
        // overridden hashCode methods do not change the output.
        stringBuilder.append(name).append('{').append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static Object requireNonNull(Object obj, Object msg) {
        if (obj == null)
            throw new NullPointerException(String.valueOf(msg));
        return obj;
    }

    /**
     * Returns 0 if the permission is granted, -1 if it is denied and -2 if
     * its app op is not allowed.
     */
    public static int checkAppPermission(Context context, String permission) {
        String op;
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();
        // The runtime permission is checked first, and a denial returns -1 before any app op is
        // looked up.
        int i = context.checkPermission(permission, pid, uid);
        if (i == PackageManager.PERMISSION_DENIED)
            return PermissionChecker.PERMISSION_DENIED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            op = AppOpsManager.permissionToOp(permission);
        } else {
            op = null;
        }
        // Before API 23, or for permissions without an app op, a granted permission is enough.
        if (op == null)
            return PermissionChecker.PERMISSION_GRANTED;
        if (packageName == null) {
            // Without a package name, the first package for this uid stands in, and -1 is returned
            // if there is none.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0)
                return PermissionChecker.PERMISSION_DENIED;
            packageName = packages[0];
        }
        // noteProxyOpNoThrow records the op use and reports its mode instead of throwing, and any
        // mode other than allowed gives -2.
        int mode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ? context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, packageName)
                : AppOpsManager.MODE_IGNORED;
        return (mode != AppOpsManager.MODE_ALLOWED) ? PermissionChecker.PERMISSION_DENIED_APP_OP : PermissionChecker.PERMISSION_GRANTED;
    }

    public static int clamp(int number, int min, int max) {
        // The lower bound is checked first, so if min exceeds max, clamp(5, 10, 0) returns 10.
        if (number < min)
            return min;
        if (number > max)
            return max;
        return number;
    }

    public static Tile createTile(String headline, String text, int backgroundColor, int foregroundColor, Drawable logo, Fragment parent) {
        return new Tile(headline, text, backgroundColor, foregroundColor, logo, parent);
    }

    public static Tile createTileWithActivity(Context context, String headline, int background, int logoId, AlertDialog onClick) {
        // The background color resource fills both the background and foreground color arguments,
        // and the text is empty.
        return new Tile(headline, "",
                ResourceHelper.getColor(context, background),
                ResourceHelper.getColor(context, background),
                ResourceHelper.getDrawable(context, logoId),
                onClick);
    }

    public static Tile createTileWithFragment(Context context, String headline, int background, int logoId, Fragment fragment) {
        return new Tile(headline, "",
                ResourceHelper.getColor(context, background),
                ResourceHelper.getColor(context, background),
                ResourceHelper.getDrawable(context, logoId),
                fragment);
    }

    public static void log(Object srcObject, int priority, String message, Object... arguments) {
        // Only Log.ERROR and Log.ASSERT pass this check, so lower priorities are dropped without
        // formatting.
        if (priority < Log.ERROR)
            return;
        String TAG = "LogUtils";
        // A Class argument gives its own simple name as the tag, and any other object gives its
        // runtime class name.
        if (srcObject != null)
            if (srcObject instanceof Class) {
                TAG = ((Class) srcObject).getSimpleName();
            } else {
                TAG = srcObject.getClass().getSimpleName();
            }
        try {
            String msg = String.format(message, arguments);
            Log.println(priority, TAG, msg);
        } catch (IllegalFormatException e) {
            String str = String.valueOf(message);
            Log.e("LogUtils", "Bad formatting string: \"" + str + "\"", e);
        }
    }
}
