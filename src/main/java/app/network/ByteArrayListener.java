/*
 * Forwards a Volley byte-array success straight to ApiCallback.onSuccess, so the caller receives
 * the body unchanged.
 */
package app.network;

import com.android.volley.Response;

class ByteArrayListener implements Response.Listener<byte[]> {

	final LciApiClient.ApiCallback<byte[]> callback;

	ByteArrayListener(LciApiClient client, LciApiClient.ApiCallback<byte[]> callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(byte[] response) {
		callback.onSuccess(response);
	}

}
