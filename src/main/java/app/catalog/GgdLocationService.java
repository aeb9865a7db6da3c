/*
 * Downloads GGD locations into ggd-locations.json and reads them back as a sorted list. The
 * download follows the same SyncTask pattern as the other catalog services. The latch must be set
 * before run, and the API callback writes the JSON array to the file, sets success or keeps the
 * error, and counts the latch down once.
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
import java.util.concurrent.CountDownLatch;

import nl.renravex.lciapp.model.ggd.GGDLocation;

import org.json.JSONArray;

import app.network.LciApiClient;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import sync.SyncTask;

public class GgdLocationService implements SyncTask {

    private static final String TAG = GgdLocationService.class.getName();
    private CountDownLatch latch;
    private VolleyError error;
    private boolean success;

    private final Context context;
    private final LciApiClient apiClient;

    public GgdLocationService(Context ctx) {
        this.context = ctx;
        this.apiClient = LciApiClient.getInstance(context);
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(this.context, "ggd-locations.json");
    }

    @Override
    public VolleyError getError() {
        return this.error;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    /**
     * Parses the file afresh on each call. Whenever it returns, the list is non-null: a null
     * result, an empty array or malformed JSON all give an empty list, and malformed JSON is also
     * logged and reported.
     */
    public List<GGDLocation> getLocations() {

        List<GGDLocation> ggdLocations = new ArrayList<>();

        try {
            final Gson gson = new GsonBuilder().serializeNulls().create();
            final String json = CommonUtils.readDataFile(this.context, "ggd-locations.json");
            final JsonReader reader = new JsonReader(new StringReader(json));
            GGDLocation[] locations = gson.fromJson(reader, GGDLocation[].class);
            if (locations != null && locations.length > 0) {
                ggdLocations.addAll(Arrays.asList(locations));
            }

            // Sorts with the shared location comparator, so the order shown does not depend on the
            // order in the file.
            Collections.sort(ggdLocations, AppUtils.GGD_LOCATION_COMPARATOR);

        } catch (JsonParseException e) {
            CommonUtils.logError(TAG, "JsonParseException " + e);
            CountlyLogger.recordException(e);
        }
        return ggdLocations;
    }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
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
                GgdLocationService.this.error = error;

                CommonUtils.logDebug(TAG, "Ophalen GGD locations mislukt.");
                success = false;
                latch.countDown();
            }

            @Override
            public void onSuccess(Object data) {
                // This endpoint delivers a JSON array, unlike the object responses the other
                // services store, so it is cast to JSONArray before being written as text.
                JSONArray json = (JSONArray) data;
                CommonUtils.writeTextFile(context, "ggd-locations.json", json.toString());
                CommonUtils.logDebug(TAG, "Ophalen GGD locations gelukt.");
                success = true;
                latch.countDown();
            }
        };

        // Reset before the request; only the success callback sets it back to true.
        this.success = false;
        this.apiClient.getGgdLocations(callback);
    }

}
