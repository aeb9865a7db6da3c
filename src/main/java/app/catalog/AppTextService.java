/*
 * Keeps the about, contact and notify texts in a local apptexts.json file and turns that file into
 * an AppText on request. As a SyncTask it is run by the sync coordinator. setLatch must come
 * first. Then run asks the API client for the texts, and the callback stores the JSON response,
 * records success or the Volley error, and counts the latch down once. isCached lets the
 * coordinator skip the download when the file already exists.
 */
package app.catalog;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.concurrent.CountDownLatch;

import nl.renravex.lciapp.dto.AppTextDto;
import nl.renravex.lciapp.model.AppText;

import org.json.JSONObject;

import app.network.LciApiClient;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import sync.SyncTask;

public class AppTextService implements SyncTask {

    private static final String TAG = AppTextService.class.getName();
    private final Context context;
    private final LciApiClient apiClient;

    /**
     * Written by the API callback and read by the coordinator after its latch opens;
     * CountDownLatch makes writes made before countDown visible to the thread returning from
     * await.
     */
    private VolleyError error;
    private boolean success;
    private CountDownLatch latch;

    public AppTextService(Context ctx) {
        this.context   = ctx;
        this.apiClient = LciApiClient.getInstance(context);
    }

    @Override
    public boolean isCached() {
        return CommonUtils.baseFileExists(this.context, "apptexts.json");
    }

    @Override
    public VolleyError getError() {
        return this.error;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    /**
     * Reads and parses the file on every call and keeps no in-memory copy. Returns null when Gson
     * yields no DTO or the JSON is malformed; parse errors are logged and reported rather than
     * thrown.
     */
    public AppText getAppText() {

        AppText appText = null;
        try {
            final Gson gson = new GsonBuilder().serializeNulls().create();
            final String json = CommonUtils.readDataFile(this.context, "apptexts.json");
            final JsonReader reader = new JsonReader(new StringReader(json));

            AppTextDto dto = gson.fromJson(reader, AppTextDto.class);

            if (dto != null) {
                appText = new AppText(dto.getAbout(), dto.getContact(), dto.getNotify());
            }
        } catch (JsonParseException e) {
            CommonUtils.logError(TAG, "JsonParseException " + e);
            CountlyLogger.recordException(e);
        }
        CommonUtils.logDebug(TAG, "------------------- GET APP TEXT... ");
        return appText;
    }

    @Override
    public void setLatch(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        if (this.latch == null) {
            throw new IllegalArgumentException("CountdownLatch is null, cannot perform method retrieveFromServer for roadmaps.");
        }

        // Clears the error of an earlier run, so a success now is not reported with a stale error.
        this.error = null;
        final LciApiClient.ApiCallback callback = new LciApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                AppTextService.this.error = error;

                CommonUtils.logDebug(TAG, "Ophalen app texts mislukt.");
                success = false;
                latch.countDown();
            }

            @Override
            public void onSuccess(Object data) {
                JSONObject json = (JSONObject) data;
                CommonUtils.writeTextFile(context, "apptexts.json", json.toString());
                CommonUtils.logDebug(TAG, "Ophalen app texts gelukt.");
                success = true;
                latch.countDown();
            }
        };

        // Reset before the request, so a true from a previous run can't be read while this one is
        // pending.
        success = false;
        apiClient.getAppTexts(callback);
    }



}
