/*
 * Serves questions and answers as Products, parsed lazily from questions_and_answers.json into a
 * cached list, and downloads that file as a SyncTask. All reads go through loadItems. It parses
 * only while the list is null, so a newly downloaded file is seen only after clear. Search is a
 * case-insensitive prefix match on the name. The sync cycle follows the same latch pattern as the
 * other catalog services.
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import nl.renravex.lciapp.dto.QandADto;
import nl.renravex.lciapp.model.product.Product;

import org.json.JSONObject;

import app.network.LciApiClient;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import sync.SyncTask;

public class QandAService implements ProductService, SyncTask {

    private static final String TAG = QandAService.class.getName();

    private final Context context;
    private final LciApiClient apiClient;
    /**
     * null until first load; emptied and set back to null by clear.
     */
    private List<Product> items;

    private CountDownLatch latch;
    private VolleyError error;
    private boolean success;

    public QandAService(Context ctx) {
        this.context = ctx;
        this.apiClient = LciApiClient.getInstance(context);
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(this.context, "questions_and_answers.json");
    }

    @Override
    public VolleyError getError() {
        return this.error;
    }

    /**
     * Only the name is searched. It is lowercased but without the accent stripping that guidelines
     * use, so an 'é' in a query matches only an 'é' in a name. An empty expression gives an empty
     * set, and items without a name are skipped.
     */
    @Override
    public Set<Product> searchByPrefix(final String expression) {
        Set<Product> results = new HashSet<>();
        final List<Product> questions = this.loadItems();
        if (!TextUtils.isEmpty(expression) && questions != null && !questions.isEmpty()) {
            final String lowerExp = expression.toLowerCase();
            for (final Product qanda : questions) {
                if (!TextUtils.isEmpty(qanda.getName()) &&
                        qanda.getName()
                                .toLowerCase()
                                .startsWith(lowerExp)) {
                    results.add(qanda);
                }
            }
        }
        return results;
    }

    /**
     * Empties the list in place before dropping it, so lists returned earlier by getAll or
     * loadItems become empty too.
     */
    @Override
    public void clear() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }
    }

    @Override
    public Product getByName(final String naam) { return null; }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public Set<Product> getByTags(final List<String> tags)  { return new HashSet<>(); }

    /**
     * Linear scan; returns null when no item has this id.
     */
    @Override
    public Product getById(int id) {
        Product qanda = null;

        for (Product product : this.loadItems()) {
            if (id == product.getId()) {
                qanda = product;
                break;
            }
        }
        return qanda;
    }

    @Override
    public List<Product> getAll() { return this.loadItems(); }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    /**
     * Returns the cached list itself. A malformed file is logged and reported, and the resulting
     * empty list stays cached until clear.
     */
    public List<Product> loadItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
            try {
                final Gson gson = new GsonBuilder().serializeNulls().create();
                final String       json = CommonUtils.readDataFile(this.context, "questions_and_answers.json");
                final JsonReader reader = new JsonReader(new StringReader(json));
                QandADto dto = gson.fromJson(reader, QandADto.class);
                if (dto != null && CommonUtils.isNotEmpty(dto.getQAndAs())) {
                    this.items.addAll(dto.getQAndAs());
                }
            } catch (JsonParseException e) {
                CommonUtils.logError(TAG, "JsonParseException " + e);
                CountlyLogger.recordException(e);
            }
        }
        CommonUtils.logDebug(TAG, "------------------- AANTAL VRAAG & ANTWOORDEN: " + this.items.size());
        return this.items;
    }

    @Override
    public void run() {
        if (this.latch == null) {
            throw new IllegalArgumentException("CountdownLatch is null, cannot perform method retrieveAllGGDLocationsFromServer.");
        }

        this.error = null;
        final LciApiClient.ApiCallback callback = new LciApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                QandAService.this.error = error;

                CommonUtils.logDebug(TAG, "Ophalen Q and A mislukt.");
                success = false;
                latch.countDown();
            }
            @Override
            public void onSuccess(Object data) {

                // A null response writes nothing here, yet the task still reports success and
                // counts the latch down.
                JSONObject json = (JSONObject) data;
                if (json != null) {
                    CommonUtils.writeTextFile(context, "questions_and_answers.json", json.toString());
                }

                CommonUtils.logDebug(TAG, "Ophalen Q and A gelukt.");
                success = true;
                latch.countDown();
            }
        };

        // Reset before the request; the callback sets it true only when a response arrives.
        this.success = false;
        this.apiClient.getQandA(callback);
    }

}
