/*
 * Requests news JSON through the shared LciApiClient instance and hands the response or error to
 * the caller's callback.
 */
package app.controller;

import android.content.Context;

import org.json.JSONObject;

import app.network.LciApiClient;

public class JsonRequester {
    private final LciApiClient requester;

    public JsonRequester(Context context) {
        this.requester = LciApiClient.getInstance(context);
    }

    public void fetchJson(LciApiClient.ApiCallback<JSONObject> callback) {
        this.requester.getNews(callback);
    }
}
