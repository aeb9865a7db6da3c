/*
 * Serves scenario products from a local scenarios.json file and refreshes that file from the
 * server as a sync task. All queries read through loadScenarios, which parses the file on first
 * use and keeps the list until clear() sets it back to null. A sync starts with setLatch, then
 * run(). run() resets the error and the success flag and calls the API client. Either callback
 * records the outcome, saving the JSON on success, and counts the latch down so a waiting thread
 * can read it.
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.network.LciApiClient;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import nl.renravex.lciapp.dto.ScenarioDto;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.Scenario;
import org.json.JSONObject;
import sync.SyncTask;

/**
 * Repository with the access to THE SCENARIOS :). It only loads the static data file once.
 */
public class ScenarioRepository implements ProductService, SyncTask {

    private static final String TAG = ScenarioRepository.class.getName();

    private final LciApiClient apiClient;
    private final Context context;

    /**
     * In-memory list of the parsed file: null until the first query or after clear(), empty when
     * the file held no scenarios or failed to parse.
     */
    private List<Product> scenarios;

    /**
     * Supplied by setLatch; each run counts it down exactly once, from onError or onSuccess.
     */
    private CountDownLatch loadLatch;
    /**
     * Holds the failure of the most recent run and is reset to null when a new run starts.
     */
    private VolleyError error;
    /**
     * Reports whether the most recent run succeeded; run() sets it to false before it sends the
     * request.
     */
    private boolean loaded;

    public ScenarioRepository(Context context) {
        this.context = context;
        this.apiClient = LciApiClient.getInstance(context);
    }

    /**
     * Reads and parses scenarios.json only when no list is cached. The empty list is stored before
     * parsing, so after a JsonParseException the empty result stays cached until clear().
     */
    private List<Product> loadScenarios() {
        if (scenarios == null) {
            scenarios = new ArrayList<>();
            try {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final String json = CommonUtils.readDataFile(context, "scenarios.json");
                final JsonReader reader = new JsonReader(new StringReader(json));
                final ScenarioDto parsedObject = gson.fromJson(reader, ScenarioDto.class);
                // A null DTO or an empty scenario array leaves the list empty.
                if (parsedObject != null && CommonUtils.isNotEmpty(parsedObject.getScenarios())) {
                    scenarios.addAll(parsedObject.getScenarios());
                }
            } catch (JsonParseException e) {
                CommonUtils.logError(TAG, "JsonParseException " + e);
                CountlyLogger.recordException(e);
            }
        }
        CommonUtils.logDebug(TAG, "------------------- AANTAL DRAAIBOEKEN: " + scenarios.size());
        return scenarios;
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(context, "scenarios.json");
    }

    @Override
    public VolleyError getError() {
        return error;
    }

    @Override
    public Set<Product> searchByPrefix(String prefix) {
        Set<Product> searchResultSet = new HashSet<>();
        List<Product> products = loadScenarios();

        // A null or empty prefix returns an empty set.
        if (!TextUtils.isEmpty(prefix) && products != null && !products.isEmpty()) {
            // Only the accents leave the prefix, so one of other signs still matches nothing.
            final String searchTerm = Normalizer.normalize(prefix, Normalizer.Form.NFD).
                    replaceAll("\\p{M}", "").toLowerCase();
            for (final Product product : products) {
                if (!TextUtils.isEmpty(product.getName())) {
                    // Decomposes the name and drops non-ASCII marks, so "Éen" becomes "een".
                    String productName = Normalizer.normalize(product.getName(), Normalizer.Form.NFD).
                            replaceAll("[^\\p{ASCII}]", ""); // strip non-ascii (e.g accents)
                    productName = productName.toLowerCase();
                    // Example: prefix "Dr" becomes "dr", and a scenario named "Draaiboek" becomes
                    // "draaiboek", so it is added.
                    if (productName.startsWith(searchTerm)) {
                        searchResultSet.add(product);
                    }
                }
            }
        }
        return searchResultSet;
    }

    /**
     * Setting the list to null makes the next query parse scenarios.json again, which is the only
     * way a file saved by run() reaches the queries.
     */
    @Override
    public void clear() {
        if (scenarios != null) {
            scenarios.clear();
            scenarios = null;
        }
    }

    @Override
    public boolean isSuccess() {
        return loaded;
    }

    /**
     * Collects each scenario that has at least one tag equal to a requested tag, ignoring case;
     * every cached product is cast to Scenario. A scenario with several matching tags is added
     * several times, because the break only leaves the loop over requested tags. The set holds it
     * once, so requested tags ["Brand"] against scenario tags ["brand","BRAND"] return that
     * scenario a single time.
     */
    @Override
    public Set<Product> getByTags(List<String> tags) {
        Set<Product> searchResultSet = new HashSet<>();
        List<Product> scenarios = loadScenarios();

        if (!tags.isEmpty() && scenarios != null && !scenarios.isEmpty()) {
            for (final Product product : scenarios) {
                Scenario scenario = (Scenario) product;
                if (CommonUtils.isNotEmpty(scenario.getTags())) {
                    for (String scenarioTag : scenario.getTags()) {
                        for (String tag : tags) {
                            if (tag.equalsIgnoreCase(scenarioTag)) {
                                searchResultSet.add(scenario);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return searchResultSet;
    }

    @Override
    public Product getByName(String name) {
        //Not implemented in this class
        return null;
    }

    /**
     * Walks the cached list and returns the first product whose id equals the argument, or null if
     * there is none.
     */
    @Override
    public Product getById(int id) {
        Product result = null;
        List<Product> scenarioList = loadScenarios();

        for (final Product product : scenarioList) {
            if (id == product.getId()) {
                result = product;
                break;
            }
        }

        return result;
    }

    @Override
    public List<Product> getAll() {
        return loadScenarios();
    }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.loadLatch = latch;
    }

    /**
     * Requires a latch from setLatch and throws IllegalArgumentException otherwise. The outcome
     * comes through the callback, so a caller waits on the latch before it checks isSuccess or
     * getError.
     */
    @Override
    public void run() {
        if (this.loadLatch != null) {
            this.error = null;

            final LciApiClient.ApiCallback callback
                    = new LciApiClient.ApiCallback() {
                @Override
                public void onError(final VolleyError error) {
                    ScenarioRepository.this.error = error;
                    CommonUtils.logDebug(TAG, "Ophalen scenarios mislukt.");
                    loaded = false;
                    loadLatch.countDown();
                }

                @Override
                public void onSuccess(final Object response) {
                    final JSONObject result = (JSONObject) response;
                    // Overwrites scenarios.json with the response; the cached list keeps the old
                    // data until clear().
                    CommonUtils.writeTextFile(context, "scenarios.json", result.toString());
                    CommonUtils.logDebug(TAG, "Ophalen scenarios gelukt.");
                    loaded = true;
                    loadLatch.countDown();
                }
            };

            // Set false before the call so isSuccess stays false until onSuccess sets it to true.
            loaded = false;
            apiClient.getScenarios(callback);
        } else {
            throw new IllegalArgumentException("CountdownLatch is null, cannot perform method retrieveFromServer.");
        }
    }

}
