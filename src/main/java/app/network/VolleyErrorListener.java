/*
 * Turns any Volley failure into a VolleyError with a localized message from
 * LciApiClient.translateError, then passes it to the caller's ApiCallback.onError.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VolleyErrorListener implements Response.ErrorListener {

	final LciApiClient.ApiCallback<?> callback;
	final LciApiClient client;

	VolleyErrorListener(LciApiClient client, LciApiClient.ApiCallback<?> callback) {
		this.client = client;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error = LciApiClient.translateError(client, error);
		callback.onError(error);
    }

}
