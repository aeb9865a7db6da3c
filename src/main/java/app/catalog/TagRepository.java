/*
 * Keeps the list of tags from a local tags.json file and refreshes that file from the server as a
 * sync task. loadTags parses the file once, lowercases every entry, sorts the list with
 * AppUtils.STRING_COMPARATOR and caches it until clear(). run(), after setLatch, fetches the tag
 * array, writes it to tags.json and counts the latch down, recording any error and the success
 * flag. The product query methods return null.
 */
package app.catalog;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.network.LciApiClient;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import nl.renravex.lciapp.model.product.Product;
import org.json.JSONArray;
import sync.SyncTask;

/**
 * Repository with access to the tags (categories in the app). It only loads the static tags file once.
 */
public class TagRepository implements ProductService, SyncTask {

    private static final String TAG = TagRepository.class.getName();

    private final LciApiClient apiClient;
    private final Context context;

    /**
     * Cached lowercase, sorted tags: null until loaded or after clear(), empty when the file held
     * nothing or failed to parse.
     */
    private List<String> tags;

    /**
     * Set by setLatch and counted down once per run by the callback.
     */
    private CountDownLatch loadLatch;
    private VolleyError error;
    /**
     * True only when the latest run got a response; reset to false at the start of each run.
     */
    private boolean loaded;

    public TagRepository(final Context context) {
        this.context = context;
        this.apiClient = LciApiClient.getInstance(context);
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(context, "tags.json");
    }

    @Override
    public VolleyError getError() {
        return error;
    }

    @Override
    public void clear() {
        if (tags != null) {
            tags.clear();
            tags = null;
        }
    }

    @Override
    public boolean isSuccess() {
        return loaded;
    }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.loadLatch = latch;
    }

    /**
     * Parses tags.json only when nothing is cached. The empty list is stored first, so a
     * JsonParseException leaves it empty until clear(). Example: a file with ["Water","brand"]
     * gives the lowercase values "water" and "brand", which are then sorted by the comparator.
     */
    public List<String> loadTags() {
        if (tags == null) {
            tags = new ArrayList<>();
            try {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final String json = CommonUtils.readDataFile(context, "tags.json");
                final JsonReader reader = new JsonReader(new StringReader(json));

                final String[] result = gson.fromJson(reader, String[].class);
                if (result != null && result.length > 0) {
                    for (int i = 0; i < result.length; i++) {
                        final String value = result[i];
                        // Only entries that change under lowercasing are replaced in the array.
                        if (!value.equals(value.toLowerCase())) {
                            result[i] = value.toLowerCase();
                        }
                    }
                    tags.addAll(Arrays.asList(result));

                    Collections.sort(tags, AppUtils.STRING_COMPARATOR);
                }
            } catch (JsonParseException e) {
                CommonUtils.logError(TAG, "JsonParseException " + e);
                CountlyLogger.recordException(e);
            }
        }
        CommonUtils.logDebug(TAG, "------------------- AANTAL CATEGORIEEN: " + tags.size());
        return tags;
    }

    /**
     * Throws IllegalArgumentException unless setLatch was called first. It clears the previous
     * error, marks the run unfinished and requests the tags. The callback saves the JSON array or
     * the error, then releases the latch.
     */
    @Override
    public void run() {
        if (this.loadLatch != null) {
            this.error = null;

            final LciApiClient.ApiCallback callback;

            callback = new LciApiClient.ApiCallback() {
                @Override
                public void onError(final VolleyError error) {
                    TagRepository.this.error = error;
                    CommonUtils.logDebug(TAG, "Ophalen TAGS mislukt.");
                    loaded = false;
                    loadLatch.countDown();
                }

                @Override
                public void onSuccess(final Object response) {
                    final JSONArray data = (JSONArray) response;
                    // The new file is read only after clear() drops the cached list.
                    CommonUtils.writeTextFile(context, "tags.json", data.toString());
                    CommonUtils.logDebug(TAG, "Ophalen TAGS gelukt.");
                    loaded = true;
                    loadLatch.countDown();
                }
            };

            loaded = false;
            apiClient.getTags(callback);
        } else {
            throw new IllegalArgumentException("CountdownLatch is null, cannot perform method retrieveAllTagsFromServer.");
        }
    }

    /**
     * Tags are not products, so this and the other product queries return null rather than an
     * empty result.
     */
    @Override
    public Set<Product> searchByPrefix(String prefix) {
        return null;
    }

    @Override
    public Product getByName(String name) {
        return null;
    }

    @Override
    public Set<Product> getByTags(List<String> tags) {
        return null;
    }

    @Override
    public Product getById(int id) {
        return null;
    }

    @Override
    public List<Product> getAll() {
        return null;
    }

}
