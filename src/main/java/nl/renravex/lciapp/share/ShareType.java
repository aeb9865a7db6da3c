package nl.renravex.lciapp.share;

import android.text.TextUtils;

/**
 * Each value holds a lowercase fragment that is matched against an app's package or activity name.
 */
public enum ShareType {

    FACEBOOK("facebook"),
    TWITTER("twitter"),
    EMAIL("email"),
    GMAIL("com.google.android.gm"),
    WHATSAPP("whatsapp"),
    GOOGLEPLUS("plus"),
    STOCK_SMS("mms");

    private final String partialPackageName;

    ShareType(String partialPackageName) {
        this.partialPackageName = partialPackageName;
    }

    /**
     * Vind het ShareType bij de gegeven package name, of null wanneer niet gevonden.
     */
    public static ShareType fromPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        // The first match in declaration order wins, so a name containing two fragments maps to
        // the earlier value. Matching is case-sensitive.
        for (ShareType type : ShareType.values()) {
            // STOCK_SMS wordt niet via de package name herkend
            if (type != STOCK_SMS && packageName.contains(type.getPartialPackageName())) {
                return type;
            }
        }
        return null;
    }

    public String getPartialPackageName() {
        return partialPackageName;
    }
}
