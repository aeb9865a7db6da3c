/*
 * Forwards a parsed JSON object from a Volley success to ApiCallback.onSuccess without inspecting
 * or changing it.
 */
package app.network;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonObjectListener implements Response.Listener<JSONObject> {

	final LciApiClient.ApiCallback<JSONObject> callback;

	JsonObjectListener(LciApiClient client, LciApiClient.ApiCallback<JSONObject> callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		callback.onSuccess(response);
	}

}
