package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import nl.renravex.lciapp.model.ggd.GGDLocation;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.guideline.File;

/**
 * Utility methods.
 */
public final class AppUtils {

    public static final Comparator<Product> PRODUCT_NAME_COMPARATOR = (product1, product2) -> {
        // Null products and empty names sort before named products and equal to each other.
        // Otherwise the comparison ignores case by lower-casing both names.
        if (product1 != null && product2 != null
                && !TextUtils.isEmpty(product1.getName()) && !TextUtils.isEmpty(product2.getName())) {
            return product1.getName().toLowerCase().compareTo(product2.getName().toLowerCase());
        } else {
            return Boolean.compare(product1 != null && !TextUtils.isEmpty(product1.getName()),
                    product2 != null && !TextUtils.isEmpty(product2.getName()));
        }
    };

    /**
     * Same rule as for products: null or empty strings sort first and equal to each other, and
     * others compare case-insensitively.
     */
    public static final Comparator<String> STRING_COMPARATOR = (str1, str2) -> {
        if (str1 != null && str2 != null && !TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            return str1.toLowerCase().compareTo(str2.toLowerCase());
        } else {
            return Boolean.compare(!TextUtils.isEmpty(str1), !TextUtils.isEmpty(str2));
        }
    };

    public static final Comparator<GGDLocation> GGD_LOCATION_COMPARATOR = (loc1, loc2) -> {
        int retValue = 0;

        // Locations with a null or empty name sort first and equal to each other; null locations
        // throw.
        if (!TextUtils.isEmpty(loc1.getName()) && !TextUtils.isEmpty(loc2.getName())) {
            // Don't compare GGD & DGJ prefix
            if ((loc1.getName().startsWith("GGD") || loc1.getName().startsWith("DGJ"))
                    && (loc2.getName().startsWith("GGD") || loc2.getName().startsWith("DGJ"))) {
                // Drops the three-letter prefix plus the following character, so "GGD Noord"
                // compares as "Noord". This only happens when both names carry a prefix; mixed
                // pairs compare full names.
                final String loc1Name = loc1.getName().substring(4, loc1.getName().length());
                final String loc2Name = loc2.getName().substring(4, loc2.getName().length());
                if (!TextUtils.isEmpty(loc1Name) && !TextUtils.isEmpty(loc2Name)) {
                    retValue = loc1Name.toLowerCase().compareTo(loc2Name.toLowerCase());
                }
            } else {
                retValue = loc1.getName().toLowerCase().compareTo(loc2.getName().toLowerCase());
            }
        } else {
            retValue = Boolean.compare(!TextUtils.isEmpty(loc1.getName()), !TextUtils.isEmpty(loc2.getName()));
        }
        return retValue;
    };

    private AppUtils() {

    }

    public static String toDutchPhoneNumber(final String phoneNumber) {
        // Null or empty input throws IllegalArgumentException.
        CommonUtils.requireNotBlank(phoneNumber);

        String result = phoneNumber;
        if (result.startsWith("0")) {
            // Replaces only a leading zero with the country code, so "0123" becomes "+31123". Any
            // other input is returned unchanged.
            result = "+31" + result.substring(1, result.length());
        }
        return result;
    }

    public static List<File> copyFileList(final List<File> list) {
        List<File> result = new ArrayList<>();

        // Null or empty input yields a new empty list. The elements themselves are shared, not
        // copied.
        if (CommonUtils.isNotEmpty(list)) {
            for (File file : list) {
                result.add(file);
            }
        }
        return result;
    }

    public static void hideKeyboard(final Activity activity) {
        InputMethodManager inputManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reads a text file from the assets directory.
     *
     * @param context  Android app context.
     * @param filename Required full path filename.
     * @return The string contents of the file.
     * @throws IllegalArgumentException When filename is null or empty.
     */
    public static String readAssetText(final Context context, final String filename) {
        CommonUtils.requireNonNull(context, "Parameter context is null");
        if (TextUtils.isEmpty(filename)) {
            throw new IllegalArgumentException("Parameter filename is null or empty");
        }

        final StringBuilder sb = new StringBuilder();

        try (final InputStream inputStream = context.getAssets().open(filename);
             final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so "a\nb" is returned as "ab".
                sb.append(line);
            }

            return sb.toString();
        } catch (IOException ioEx) {
            // An IOException, including one for a missing asset, surfaces as an unchecked
            // RuntimeException.
            throw new RuntimeException(ioEx);
        }
    }

    /**
     * Opens an asset file.
     *
     * @param context  Android app context.
     * @param filename Required full path filename.
     * @return Stream of the asset file.
     * @throws IllegalArgumentException When filename is null or empty.
     */
    public static InputStream openAsset(final Context context, final String filename) {
        CommonUtils.requireNonNull(context, "Parameter context is null");
        if (TextUtils.isEmpty(filename)) {
            throw new IllegalArgumentException("Parameter filename is null or empty");
        }

        // The caller owns the returned stream and must close it.
        try {
            return context.getAssets().open(filename);
        } catch (IOException ioEx) {
            throw new RuntimeException(ioEx);
        }
    }
}
