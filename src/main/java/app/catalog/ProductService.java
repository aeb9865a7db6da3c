/*
 * Common lookup contract that ProductRouter dispatches to per product type: search, tags, id,
 * name, full list and cache clearing.
 */
package app.catalog;

import java.util.List;
import java.util.Set;

import nl.renravex.lciapp.model.product.Product;

public interface ProductService {

    Set<Product>    searchByPrefix(final String expression);
    void            clear();
    Product         getByName(final String name);
    Set<Product>    getByTags(final List<String> tags);
    Product         getById(int id);
    List<Product>   getAll();
}
