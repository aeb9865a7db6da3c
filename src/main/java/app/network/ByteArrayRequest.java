/*
 * Issues a GET for the given URL and hands the body bytes to the listener; failures reach the
 * error listener through the base Request class.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Request that delivers the raw response body as bytes, without caching.
 */
public class ByteArrayRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public ByteArrayRequest(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        setShouldCache(false);
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Runs on Volley's delivery thread and passes the bytes on as they are.
        listener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is returned without decoding. A cache entry is still parsed from the headers,
        // but with caching off the queue does not store it.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

}
