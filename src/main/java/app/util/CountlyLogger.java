/*
 * Thin wrappers that forward breadcrumbs, named events and handled exceptions to the shared
 * Countly instance.
 */
package app.util;

import ly.count.android.sdk.Countly;

public final class CountlyLogger {

    public static void addBreadcrumb(final String value) {
        Countly.sharedInstance().crashes().addCrashBreadcrumb(value);
    }

    public static void recordEvent(final String name) {
        if (name != null && name.length() > 1) {
            Countly.sharedInstance().events().recordEvent(name);
        }
    }

    /**
     * Unlike recordEvent, a null name throws here; in both, names of length zero or one are
     * dropped.
     */
    public static void recordEventStrict(final String name) {
        if (name.length() > 1) {
            Countly.sharedInstance().events().recordEvent(name);
        }
    }

    public static void recordException(final Throwable t) {
        Countly.sharedInstance().crashes().recordHandledException(t);
    }
}
