/*
 * Holds the Dutch-Netherlands locale that formatDate uses for parsing and output.
 */
package app.util;

import java.util.Locale;

public final class LocaleConstants {

    /** The Netherlands Locale. */
    public static final Locale NL_LOCALE = new Locale("nl", "NL");
}
