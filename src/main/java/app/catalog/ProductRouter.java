/*
 * Maps each ProductDataType to the service that holds its products: guideline, ISI to the Q&A
 * service, scenario and roadmap. The tag repository is kept outside the map. Single-type lookups
 * go through the map and reject unmapped types. Multi-type reads merge results: a name-sorted list
 * for getAllProducts, and sets for tag and text search.
 */
package app.catalog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;

import app.util.AppUtils;
import app.util.CommonUtils;

/**
 * The ProductRouter class is responsible for clearing all ProductService objects in the
 * this.serviceByType map and returning the correct ProductService the
 * caller asks for.
 *
 * The ProductService objects themselves contain the actual Product object collections.
 *
 * Note: when calling productRouter.clearAll(), all ProductService objects in the
 * (this.serviceByType) map clear their internal data; the cleared data
 * is loaded again the next time it is requested.
 */
public class ProductRouter {

    /**
     * Cleared with the services in clearAll, but not consulted by the tag or text lookups here.
     */
    final TagRepository tagRepository;
    /**
     * Filled in the constructor. A type missing from it makes getService, getProduct and
     * getProductByName throw IllegalArgumentException.
     */
    final Map<ProductDataType, ProductService> serviceByType;

    public ProductRouter(final GuidelineService guidelineService,
                         final QandAService qandaService,
                         final ScenarioRepository scenarioRepository,
                         final RoadmapRepository roadmapRepository,
                         final TagRepository tagRepository) {

        this.serviceByType = new HashMap<>();

        this.serviceByType.put(ProductDataType.GUIDELINE, guidelineService);
        this.serviceByType.put(ProductDataType.ISI, qandaService);
        this.serviceByType.put(ProductDataType.SCENARIO, scenarioRepository);
        this.serviceByType.put(ProductDataType.ROADMAP, roadmapRepository);
        this.tagRepository = tagRepository;
    }

    public void clearAll() {
        for (final ProductService service: this.serviceByType.values()) {
            service.clear();
        }
        this.tagRepository.clear();
    }

    /**
     * Rejects a null type first, then returns whatever that service's getById yields for the id.
     */
    public Product getProduct(final int id, final ProductDataType productDataType) {

        CommonUtils.requireNonNull(productDataType, "Required parameter productDataType is null");
        final ProductService productService = this.serviceByType.get(productDataType);

        if (productService == null) {
            throw new IllegalArgumentException("No productService found for productDataType " + productDataType.getDisplayText());
        }

        return productService.getById(id);
    }

    public Product getProductByName(final String name, final ProductDataType productDataType) {

        CommonUtils.requireNonNull(productDataType, "Required parameter productDataType is null");
        final ProductService productService = this.serviceByType.get(productDataType);

        if (productService == null) {
            throw new IllegalArgumentException("No productService found for productDataType " + productDataType.getDisplayText());
        }

        return productService.getByName(name);
    }

    /**
     * Concatenates each requested type's products in argument order, then sorts by name. No types
     * gives an empty list, and a type passed twice contributes its products twice because a list
     * is used.
     */
    public List<Product> getAllProducts(final ProductDataType ... productDataType) {

        List<Product> products = new ArrayList<>();
        for (int i=0; i < productDataType.length; i++) {
            products.addAll(this.getService(productDataType[i]).getAll());
        }

        Collections.sort(products, AppUtils.PRODUCT_NAME_COMPARATOR);
        return products;
    }

    /**
     * Shared lookup behind the varargs methods.
     */
    public ProductService getService(final ProductDataType productDataType) {
        ProductService productService =  this.serviceByType.get(productDataType);
        if (productService == null) {
            throw new IllegalArgumentException("No productService found for productDataType " + productDataType.getDisplayText());
        }
        return productService;
    }

    /**
     * Asks every mapped service, whatever its type, and unions the results into one set.
     */
    public Set<Product> getByTags(final List<String> tags) {
        final Set<Product> products = new HashSet<>();
        for (Map.Entry<ProductDataType, ProductService> entry : this.serviceByType.entrySet()) {
            products.addAll(entry.getValue().getByTags(tags));
        }
        return products;
    }

    /**
     * Prefix search over every mapped service, merged into one set. Each service applies its own
     * matching: guidelines also match synonyms and strip accents, while Q&A compares names only.
     */
    public Set<Product> searchAll(final String expression) {
        final Set<Product> products = new HashSet<>();
        for (Map.Entry<ProductDataType, ProductService> entry : this.serviceByType.entrySet()) {
            products.addAll(entry.getValue().searchByPrefix(expression));
        }
        return products;
    }

    /**
     * Like searchAll, but limited to the given types. An unmapped type throws and discards the
     * results already gathered; no types gives an empty set.
     */
    public Set<Product> search(final String expression, final ProductDataType ... productDataType) {

        Set<Product> products = new HashSet<>();

        for (int i=0; i < productDataType.length; i++) {
            products.addAll(this.getService(productDataType[i]).searchByPrefix(expression));
        }

        return products;
    }
}
