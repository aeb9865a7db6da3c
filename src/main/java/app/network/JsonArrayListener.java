/*
 * Forwards a parsed JSON array from a Volley success to ApiCallback.onSuccess without inspecting
 * or changing it.
 */
package app.network;

import com.android.volley.Response;

import org.json.JSONArray;

class JsonArrayListener implements Response.Listener<JSONArray> {

	final LciApiClient.ApiCallback<JSONArray> callback;

	JsonArrayListener(LciApiClient client, LciApiClient.ApiCallback<JSONArray> callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONArray jsonArray) {
		callback.onSuccess(jsonArray);
	}

}
