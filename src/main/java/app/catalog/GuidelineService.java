/*
 * Serves guidelines as Products, loaded lazily from guidelines.json, and downloads that file as a
 * SyncTask. Every lookup goes through loadGuidelines. It parses the file only on first use and
 * then reuses the list until clear drops it, so a newly synced file is read only after clear. A
 * second cached list holds the guidelines whose isHeeftMeldingsplicht is true. The sync cycle
 * matches the other services: setLatch before run, then the callback stores the JSON, records the
 * outcome and counts the latch down.
 */
package app.catalog;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import nl.renravex.lciapp.dto.GuidelineDto;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.guideline.Guideline;

import org.json.JSONObject;

import app.network.LciApiClient;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import sync.SyncTask;

public class GuidelineService implements ProductService, SyncTask {

    private static final String TAG = GuidelineService.class.getName();

    private final Context context;
    private final LciApiClient apiClient;
    /**
     * Lazy cache of the parsed file. null means not loaded yet; an empty list means it was loaded
     * with nothing usable.
     */
    private List<Product> products;
    /**
     * Filtered from products on first request and dropped by clear together with it.
     */
    private List<Product> reportingProducts;

    private CountDownLatch latch;
    private VolleyError error;
    private boolean success;

    public GuidelineService(Context ctx) {
        this.context   = ctx;
        this.apiClient = LciApiClient.getInstance(context);
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(this.context, "guidelines.json");
    }

    @Override
    public VolleyError getError() {
        return this.error;
    }

    // searchStrategy: 0 = no search, 1 = contains, 2 = starts with (diacritics are stripped first)
    private boolean matches(final int searchStrategy, final String textInWhichToSearch, final String expression) {

        boolean matches = false;

        // Any other strategy, or an empty text or expression, gives false. NFD splits accented
        // letters and the non-ASCII filter removes the marks, so 'Café' becomes 'cafe'. The
        // expression must already be lowercased by the caller.
        if (searchStrategy != 0 &&
            !(TextUtils.isEmpty(textInWhichToSearch) || TextUtils.isEmpty(expression))) {

            if (1 == searchStrategy) {
                matches = Normalizer.normalize(textInWhichToSearch, Normalizer.Form.NFD)
                          .replaceAll("[^\\p{ASCII}]", "")
                          .toLowerCase()
                          .contains(expression);
            }

            // Example: for the text 'Mazelen', strategy 1 matches 'zel' and 'maz', while strategy
            // 2 matches only 'maz'.
            if (2 == searchStrategy) {
                matches = Normalizer.normalize(textInWhichToSearch, Normalizer.Form.NFD)
                          .replaceAll("[^\\p{ASCII}]", "")
                          .toLowerCase()
                          .startsWith(expression);
            }
        }

        return matches;
    }

    /**
     * Collects each guideline whose name or any synonym matches into a set, so a guideline
     * matching on several synonyms appears once. An empty expression or a null or empty list gives
     * an empty set. Every product in the list must be a Guideline, because each one is cast.
     */
    private Set searchIn(final int searchStrategy, final List<Product> products, final String expression ) {

        final Set<Product> guidelines = new HashSet<>();
        if (!TextUtils.isEmpty(expression) && products != null && !products.isEmpty()) {

            // The expression loses its accents like the texts it is matched against.
            final String lowerExp = Normalizer.normalize(expression, Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "").toLowerCase();
            for (Product product : products) {

                final Guideline guideline = (Guideline) product;
                if (this.matches(searchStrategy, guideline.getNaam().toLowerCase(), lowerExp)) {
                    guidelines.add(guideline);
                }

                if (CommonUtils.isNotEmpty(guideline.getSynonyms())) {
                    for (String synonym : guideline.getSynonyms()) {
                        if (this.matches(searchStrategy, synonym, lowerExp)) {
                            guidelines.add(guideline);
                        }
                    }
                }
            }
        }
        return guidelines;
    }

    @Override
    public Set<Product> searchByPrefix(final String expression) { return this.searchIn(2, loadGuidelines(), expression); }

    /**
     * Empties the lists in place before dropping them, so a list that a caller got earlier from
     * getAll becomes empty too. The next read reparses guidelines.json.
     */
    @Override
    public void clear() {
        if (this.products != null) {
            this.products.clear();
            this.products = null;
        }

        if (this.reportingProducts != null) {
            this.reportingProducts.clear();
            this.reportingProducts = null;
        }
    }

    /**
     * Linear scan that returns the first guideline whose name equals naam ignoring case, or null.
     * naam must not be null, since equalsIgnoreCase is called on it.
     */
    @Override
    public Product getByName(final String naam) {
        Product product = null;

        for (Product guideline : this.loadGuidelines()) {
            if (naam.equalsIgnoreCase(guideline.getName())) {
                product = guideline;
                break;
            }
        }

        return product;
    }

    @Override
    public boolean isSuccess() { return success; }

    /**
     * A guideline is added when any of its tags equals any requested tag, ignoring case. For
     * example, tags ["Mazelen"] match a guideline tagged "mazelen". The break only ends the check
     * of one guideline tag; the set absorbs the repeats. tags must not be null.
     */
    @Override
    public Set<Product> getByTags(final List<String> tags) {
        final List<Product> guidelines = this.loadGuidelines();
        final Set<Product>  results = new HashSet<>();

        if (!tags.isEmpty() && guidelines != null && !guidelines.isEmpty()) {

            for (Product product : guidelines) {
                final Guideline guideline = (Guideline) product;

                if(CommonUtils.isNotEmpty(guideline.getTags())) {
                    for (final String tag : guideline.getTags()) {
                        for (final String token : tags) {
                            if (token.equalsIgnoreCase(tag)) {
                                results.add(guideline);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return results;
    }

    /**
     * Linear scan for the first product with this id, or null if none has it.
     */
    @Override
    public Product getById(int id) {
        Product product = null;

        for (Product guideline : this.loadGuidelines()) {
            if (id == guideline.getId()) {
                product = guideline;
                break;
            }
        }
        return product;
    }

    @Override
    public List<Product> getAll() { return this.loadGuidelines(); }

    /**
     * Parses only while products is null, so a parse failure leaves an empty list that is kept
     * until clear. It returns the cached list itself, which callers share.
     */
    List<Product> loadGuidelines() {

        if (this.products == null) {
            this.products = new ArrayList<>();
            try {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final String json = CommonUtils.readDataFile(this.context, "guidelines.json");
                final JsonReader reader = new JsonReader(new StringReader(json));
                GuidelineDto dto = gson.fromJson(reader, GuidelineDto.class);
                if (dto != null && CommonUtils.isNotEmpty(dto.getGuidelines())) {
                    this.products.addAll(dto.getGuidelines());
                }
            } catch (JsonParseException e) {
                CommonUtils.logError(TAG, "JsonParseException " + e);
                CountlyLogger.recordException(e);
            }
        }
        CommonUtils.logDebug(TAG, "------------------- AANTAL RICHTLIJNEN: " + this.products.size());
        return this.products;
    }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    /**
     * The filter runs once, but the list is re-sorted by name on every call.
     */
    public List<Product> getReportingGuidelines() {

        if (this.reportingProducts == null) {
            final List<Product> products = this.loadGuidelines();
            this.reportingProducts = new ArrayList<>();
            for (Product product : products) {
                final Guideline guideline = (Guideline) product;
                if (guideline.isHeeftMeldingsplicht()) {
                    this.reportingProducts.add(guideline);
                }
            }
        }

        Collections.sort(this.reportingProducts, AppUtils.PRODUCT_NAME_COMPARATOR);
        return this.reportingProducts;
    }

    /**
     * Same request cycle as the other sync tasks: error is cleared and success set false before
     * the API call, whose callback stores the JSON object and counts the latch down.
     */
    @Override
    public void run() {
        if (this.latch == null) {
            throw new IllegalArgumentException("CountdownLatch is null, cannot perform method retrieveAllGGDLocationsFromServer.");
        }

        this.error = null;
        final LciApiClient.ApiCallback callback = new LciApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                GuidelineService.this.error = error;

                CommonUtils.logDebug(TAG, "Ophalen guidelines mislukt");
                success = false;
                latch.countDown();
            }
            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                CommonUtils.writeTextFile(context, "guidelines.json", json.toString());
                CommonUtils.logDebug(TAG, "Ophalen guidelines gelukt");
                success = true;
                latch.countDown();
            }
        };

        this.success = false;
        apiClient.getGuidelines(callback);
    }

    /**
     * Searches only the guidelines from getReportingGuidelines with the caller's strategy;
     * strategy 0 always yields an empty set.
     */
    public Set searchReportingGuidelines(final int searchStrategy, final String expression) {
        return this.searchIn(searchStrategy, this.getReportingGuidelines(), expression);
    }

}
