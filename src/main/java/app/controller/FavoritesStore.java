package app.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.catalog.ProductRouter;
import app.util.CommonUtils;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Stores and retrieves the favorite data.
 *
 */
public class FavoritesStore {

    private final Context context;
    private final ProductRouter productRouter;

    public FavoritesStore(Context context, ProductRouter productRouter) {
        this.context = context;
        this.productRouter = productRouter;
    }

    /**
     * Internal method to create the unique identifier that is used to store the product in the Shared Preferences.
     */
    private String favoriteKey(Product product) {
        // The key is the id, a pipe, then the data type key, e.g. 123|GUIDELINE. getFavorites
        // splits on the pipe, so the type key must not contain one.
        return product.getId() + "|" + product.getDataType().getKey();
    }

    /**
     * Saves the product as favorite for the user in the device. Favorites are stored in the
     * "favorites" SharedPreferences and are saved permanently.
     *
     * @param product the product to save in SharedPreferences
     */
    void saveFavorite(Product product) {
        SharedPreferences sharedPref = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        Set<String> allfavs = sharedPref.getStringSet("myfavorites", new HashSet<>());
        Set<String> newfavs = new HashSet<>();
        // The set returned by getStringSet must not be modified, so a copy is changed and written
        // back.
        newfavs.addAll(allfavs);
        newfavs.add(favoriteKey(product));
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet("myfavorites", newfavs);
        // apply writes asynchronously, but the in-memory preferences reflect the change at once.
        editor.apply();
    }

    /**
     * Retrieves a list of favorite Products for this user.
     * <p>
     * Favorites are stored in the "favorites" SharedPreferences and are saved permanently.
     *
     * @return the list of Products that have been marked as favorite by this user.
     */
    public List<Product> getFavorites() {
        SharedPreferences sharedPref = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        Set<String> allFavs = sharedPref.getStringSet("myfavorites", new HashSet<>());
        List<Product> favorites = new ArrayList<>();
        for (String uniqueKeyForProduct : allFavs) {
            Product product;
            // An empty stored key aborts the whole load with an exception.
            if (TextUtils.isEmpty(uniqueKeyForProduct)) {
                throw new IllegalArgumentException("Required parameter uniqueKeyForProduct is null or empty.");
            }
            String[] keys = uniqueKeyForProduct.split("\\|");
            // A key that does not split into exactly two parts also aborts the load. A non-numeric
            // id throws NumberFormatException.
            if (keys != null && keys.length == 2) {
                int id = Integer.parseInt(keys[0]);
                ProductDataType type = ProductDataType.fromString(keys[1]);
                product = productRouter.getProduct(id, type);
                // Products no longer in the database are skipped, and their keys stay stored.
                if (product != null) {
                    favorites.add(product);
                }
            } else {
                throw new IllegalStateException("Saved unique key for product does not meet requirements, shoud be for example: '123|GUIDELINE' ");
            }
        }

        return favorites;
    }

    public boolean isSyncDue(int intervalWeeks) {
        SharedPreferences sharedPref = context.getSharedPreferences("last_sync_date", Context.MODE_PRIVATE);
        String lastSyncDateString = sharedPref.getString("key_last_sync_date", null);
        // With no recorded sync, a sync is never reported as due.
        if (!TextUtils.isEmpty(lastSyncDateString)) {
            // Must match the pattern used in saveLastSyncTime. The date is parsed in the device's
            // default time zone.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss");
            DateTime lastSyncDate = formatter.parseDateTime(lastSyncDateString);
            DateTime now = new DateTime();
            // 0 is not a valid interval
            if (intervalWeeks == 0) {
                throw new NullPointerException();
            }
            // every interval currently waits one week
            return now.isAfter(intervalWeeks - 1 != 0 ? lastSyncDate.plusWeeks(1) : lastSyncDate.plusWeeks(1));
        } else { //no last sync date received
            return false;
        }
    }

    /**
     * Removes the product as favorite from perferences.
     *
     * @return true.
     */
    boolean removeFavorite(Product product) {

        String uniqueKeyForProduct = favoriteKey(product);

        SharedPreferences sharedPref = context.getSharedPreferences("favorites", Context.MODE_PRIVATE);
        Set<String> allfavs = sharedPref.getStringSet("myfavorites", new HashSet<>());

        // A copy for the same reason as in saveFavorite. Removing from the copy while iterating
        // the original is allowed.
        Set<String> newfavs = new HashSet<>(allfavs);

        for (String key : allfavs) {
            if (key.equals(uniqueKeyForProduct)) {
                newfavs.remove(key);
            }
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet("myfavorites", newfavs);
        editor.apply();

        // Always true, whether or not the key was stored.
        return true;
    }

    public void saveLastSyncTime() {
        org.joda.time.DateTime now = new DateTime();
        SharedPreferences sharedPref = context.getSharedPreferences("last_sync_date", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        org.joda.time.format.DateTimeFormatter formatter = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss");
        CommonUtils.logDebug(FavoritesStore.class.getName(), "SAVE LAST SYNC TIME: " + formatter.print(now));
        // Stored without a time zone, so isSyncDue reads it back in the device's current zone.
        editor.putString( "key_last_sync_date", formatter.print(now));
        editor.apply();
    }
}
