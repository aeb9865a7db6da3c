/*
 * Checks arguments and then passes favorite additions, lookups and removals on to a
 * FavoritesStore.
 */
package app.controller;

import java.util.List;

import app.util.CommonUtils;
import nl.renravex.lciapp.model.product.Product;

public class FavoritesManager {

    private final FavoritesStore storage;

    public FavoritesManager(FavoritesStore storage) {
        this.storage = storage;
    }

    public void addFavorite(Product product) {
        CommonUtils.requireNonNull(product, "Required parameter product is null");
        this.storage.saveFavorite(product);
    }

    public List<Product> getFavorites() {
        return storage.getFavorites();
    }

    public boolean isFavorite(Product product) {
        CommonUtils.requireNonNull(product, "Required parameter product is null");
        // Reloads the stored favorites on every call and matches on both data type and id, so
        // products that share an id but differ in type are not confused. An empty store gives
        // false.
        for (Product fav: storage.getFavorites()) {
            if (fav.getDataType() == product.getDataType() && fav.getId() == product.getId()) {
                return true;
            }
        }
        return false;
    }

    public boolean removeFavorite(Product product) {
        CommonUtils.requireNonNull(product,  "Required parameter product is null");
        return storage.removeFavorite(product);
    }

}
