/*
 * Serves roadmap products from a local roadmaps.json file and refreshes that file from the server
 * as a sync task. Every query goes through loadRoadmaps, which parses the file once and keeps the
 * list in memory until clear() drops it. run() needs a CountDownLatch from setLatch first. It
 * resets the last error, marks the load as unfinished and asks the API client for roadmaps. The
 * callback then stores the error or writes the response to roadmaps.json, and counts the latch
 * down so a waiting thread can read isSuccess and getError.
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
import nl.renravex.lciapp.dto.RoadmapDto;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.Roadmap;
import org.json.JSONObject;
import sync.SyncTask;

/**
 * Repository with access to the roadmaps. It only loads the static data file once.
 */
public class RoadmapRepository implements ProductService, SyncTask {

    private static final String TAG = RoadmapRepository.class.getName();

    private final LciApiClient apiClient;
    private final Context context;

    /**
     * Lazily filled copy of the parsed file: null means not read yet, and an empty list means the
     * file was read but was empty or could not be parsed.
     */
    private List<Product> roadmaps;

    /**
     * Given by setLatch and counted down once by whichever API callback ends a run.
     */
    private CountDownLatch loadLatch;
    /**
     * Error of the latest failed run; run() sets it back to null before each request.
     */
    private VolleyError error;
    /**
     * True only after the latest run got a response; it is false from the start of a run until
     * onSuccess.
     */
    private boolean loaded;

    public RoadmapRepository(Context context) {
        this.context = context;
        this.apiClient = LciApiClient.getInstance(context);
    }

    /**
     * Parses the data file only while the list is null. The list is assigned before parsing, so a
     * JsonParseException leaves an empty list cached, and later calls don't retry until clear()
     * resets it.
     */
    private List<Product> loadRoadmaps() {
        if (roadmaps == null) {
            roadmaps = new ArrayList<>();
            try {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final String json = CommonUtils.readDataFile(context, "roadmaps.json");
                final JsonReader reader = new JsonReader(new StringReader(json));
                final RoadmapDto parsedObject = gson.fromJson(reader, RoadmapDto.class);
                // A missing or empty roadmap array in the DTO adds nothing, which gives the same
                // empty list as a failed parse.
                if (parsedObject != null && CommonUtils.isNotEmpty(parsedObject.getRoadmaps())) {
                    roadmaps.addAll(parsedObject.getRoadmaps());
                }
            } catch (JsonParseException e) {
                CommonUtils.logError(TAG, "JsonParseException " + e);
                CountlyLogger.recordException(e);
            }
        }
        CommonUtils.logDebug(TAG, "------------------- AANTAL STAPPENPLANNEN: " + roadmaps.size());
        return roadmaps;
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(context, "roadmaps.json");
    }

    @Override
    public VolleyError getError() {
        return error;
    }

    @Override
    public Set<Product> searchByPrefix(String prefix) {
        Set<Product> searchResultSet = new HashSet<>();
        List<Product> products = loadRoadmaps();

        // A null or empty prefix returns the empty set without looking at any product.
        if (!TextUtils.isEmpty(prefix) && products != null && !products.isEmpty()) {
            // Only the accents leave the prefix, so one of other signs still matches nothing.
            final String searchTerm = Normalizer.normalize(prefix, Normalizer.Form.NFD).
                    replaceAll("\\p{M}", "").toLowerCase();
            for (final Product product : products) {
                if (!TextUtils.isEmpty(product.getName())) {
                    // Accents are stripped from the name and the prefix alike, so "Café" becomes
                    // "cafe" and matches both "caf" and "café".
                    String productName = Normalizer.normalize(product.getName(), Normalizer.Form.NFD).
                            replaceAll("[^\\p{ASCII}]", ""); // strip non-ascii (e.g accents)
                    productName = productName.toLowerCase();
                    if (productName.startsWith(searchTerm)) {
                        searchResultSet.add(product);
                    }
                }
            }
        }
        return searchResultSet;
    }

    /**
     * Drops the cached list so the next query rereads roadmaps.json. run() never touches the list,
     * so data written by a sync run only shows up after this call.
     */
    @Override
    public void clear() {
        if (roadmaps != null) {
            roadmaps.clear();
            roadmaps = null;
        }
    }

    @Override
    public boolean isSuccess() {
        return loaded;
    }

    /**
     * Returns each roadmap with at least one tag equal to a requested tag, ignoring case. Every
     * cached product must be a Roadmap, or the cast fails. The break only leaves the innermost
     * loop, so a roadmap can be added once per matching tag, and the set keeps one copy: tags
     * ["brand"] against roadmap tags ["Brand","BRAND"] adds it twice but returns it once.
     */
    @Override
    public Set<Product> getByTags(List<String> tags) {
        Set<Product> searchResultSet = new HashSet<>();
        List<Product> roadmaps = loadRoadmaps();

        // An empty tag list gives an empty set.
        if (!tags.isEmpty() && roadmaps != null && !roadmaps.isEmpty()) {
            for (final Product product : roadmaps) {
                Roadmap roadmap = (Roadmap) product;
                if (CommonUtils.isNotEmpty(roadmap.getTags())) {
                    for (String roadmapTag : roadmap.getTags()) {
                        for (String tag : tags) {
                            if (tag.equalsIgnoreCase(roadmapTag)) {
                                searchResultSet.add(roadmap);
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
     * Linear scan that returns the first product with a matching id. It returns null when none
     * matches, which includes the case where the file could not be parsed.
     */
    @Override
    public Product getById(int id) {
        Product result = null;
        List<Product> roadMapList = loadRoadmaps();

        for (final Product product : roadMapList) {
            if (id == product.getId()) {
                result = product;
                break;
            }
        }
        return result;
    }

    @Override
    public List<Product> getAll() {
        return loadRoadmaps();
    }

    //Server related stuff

    @Override
    public void setLatch(CountDownLatch latch) {
        this.loadLatch = latch;
    }

    /**
     * Starts one fetch, and throws IllegalArgumentException if setLatch was not called first.
     * Results arrive through the callback, so callers wait on the latch before they read isSuccess
     * or getError.
     */
    @Override
    public void run() {
        if (this.loadLatch != null) {
            this.error = null;

            final LciApiClient.ApiCallback callback;

            callback = new LciApiClient.ApiCallback() {
                @Override
                public void onError(final VolleyError error) {
                    RoadmapRepository.this.error = error;
                    CommonUtils.logDebug(TAG, "Ophalen stappenplannen mislukt.");
                    loaded = false;
                    loadLatch.countDown();
                }

                @Override
                public void onSuccess(final Object response) {
                    final JSONObject result = (JSONObject) response;
                    // A null response skips the write and keeps the previous file, yet still
                    // counts as success.
                    if (result != null) {
                        CommonUtils.writeTextFile(context, "roadmaps.json", result.toString());
                    }
                    CommonUtils.logDebug(TAG, "Ophalen stappenplannen gelukt.");
                    loaded = true;
                    loadLatch.countDown();
                }
            };

            // Cleared before the request so isSuccess reads false until onSuccess sets it.
            loaded = false;
            apiClient.getRoadmaps(callback);
        } else {
            throw new IllegalArgumentException("CountdownLatch is null, cannot perform method retrieveFromServer for roadmaps.");
        }
    }

}
