/*
 * Sends the app's content requests to one server through a per-application Volley queue whose TLS
 * connections trust only a certificate read from the app's assets. Each endpoint method checks its
 * callback, builds a versioned URL ending in a seconds timestamp, and enqueues a JSON object, JSON
 * array or byte request with a shared retry policy. Successes reach the caller's ApiCallback
 * through small listener adapters. Failures go through VolleyErrorListener, which replaces the
 * error with one holding a localized message chosen by translateError.
 */
package app.network;

import android.content.Context;

import app.R;
import app.util.AppUtils;
import app.util.CommonUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One client per application. Every request goes through a Volley queue that trusts only the
 * bundled CA certificate for TLS.
 */
public class LciApiClient {

	/** A setting: the system property lci.api.url points the app at another content server. */
	public static final String BASE_URL = System.getProperty("lci.api.url", "https://api.example");
	/**
	 * Path segments that createUrl joins after BASE_URL, giving "/lci/api/" before the version.
	 */
	private static final String LCI_PREFIX = "/lci";
    private static final String API_PREFIX = "/api";
    /**
     * Name of the asset file read once per client, in the constructor.
     */
    private static final String CERTIFICATE = "USERTrustRSAAddTrustCA.crt";

	/**
	 * Keyed by application context, so every Context of one application shares its client.
	 */
	private static final Map<Context, LciApiClient> instances = new HashMap<>();

	/**
	 * Always the application context, because only getInstance constructs clients; translateError
	 * reads its message strings from it.
	 */
	private final Context context;
	private final RequestQueue requestQueue;

    /**
     * Any failure while reading the certificate or setting up TLS is rethrown unchecked, so
     * getInstance throws and caches nothing for that context.
     */
    private LciApiClient(Context context) {
		this.context = context;
		SSLSocketFactory socketFactory;
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			InputStream caInput = AppUtils.openAsset(context, CERTIFICATE);
			Certificate ca = factory.generateCertificate(caInput);
			caInput.close();

			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and password creates an empty store, which then holds the
			// bundled certificate as its only entry, under the alias "ca".
			keyStore.load(null, null);
			keyStore.setCertificateEntry("ca", ca);

			// Trust managers built from this one-entry store accept only server chains anchored at
			// that certificate.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);

			SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
			sslContext.init(null, tmf.getTrustManagers(), null);
			socketFactory = sslContext.getSocketFactory();
		} catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
			throw new RuntimeException(e);
		}

		// HurlStack gets no URL rewriter and the custom socket factory, so every HTTPS connection
		// from this queue uses the trust set up above; newRequestQueue also starts the queue.
		requestQueue = Volley.newRequestQueue(context, new HurlStack(null, socketFactory));
    }

    /**
     * This is static and takes the client explicitly so that listeners can call it. The order
     * matters: NoConnectionError is a subclass of NetworkError, so testing NetworkError first
     * would hide it. The returned error carries only the message, without the original response or
     * cause.
     */
    static VolleyError translateError(LciApiClient client, VolleyError error) {
		String message;
		if (error instanceof TimeoutError) {
			message = client.context.getString(R.string.messageTimeoutError);
		} else if (error instanceof NoConnectionError) {
			message = client.context.getString(R.string.messageNoConnectionError);
		} else if (error instanceof ServerError) {
			message = client.context.getString(R.string.messageServerError);
		} else if (error instanceof NetworkError) {
			message = client.context.getString(R.string.messageNetworkError);
		} else {
			message = client.context.getString(R.string.messageGeneralError);
		}
		return new VolleyError(message);
	}

	private void addRequest(Request request) {
    	CommonUtils.requireNonNull(requestQueue, "Volley Request Queue is null, cannot add request to volley queue.");
		// Timeout in milliseconds for the first attempt. With Volley's default retry count and
		// multiplier (one retry, factor 1), a request waits 45 s, then 90 s on its retry.
		int timeOut = 45000;
		request.setRetryPolicy(new DefaultRetryPolicy(timeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
	}

	private void requestJson(String url, ApiCallback<JSONObject> callback) {
		CommonUtils.requireNotBlank(url);
        addRequest(new JsonObjectRequest(url,
				new JsonObjectListener(this, callback),
				new VolleyErrorListener(this, callback)));
	}

	/**
	 * Example: createUrl("v1/", "lcinews") yields BASE_URL + "/lci/api/v1/lcinews?_format=json&v="
	 * followed by the current Unix time in whole seconds, so the URL changes every second. The
	 * version must end with a slash, because none is inserted before the path.
	 */
	private String createUrl(String version, String path) {
        CommonUtils.requireNotBlank("Required parameter productType is blank for method createUrl.");
        long milliSeconds = System.currentTimeMillis();
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds);
        String timestamp = String.valueOf(seconds);
        return BASE_URL + LCI_PREFIX + API_PREFIX + "/" + version + path +
                "?_format=json" + "&" +
                String.format("%s=%s", "v", timestamp);
    }

    /**
     * Synchronized because the static map is shared. The first call for an application reads the
     * certificate and builds the queue on the calling thread.
     */
    public static synchronized LciApiClient getInstance(Context context) {
        CommonUtils.requireNonNull(context, "Parameter context is null.");
        // Normalizing to the application context makes every Activity or Service of the app share
        // one client; map entries are never removed.
        context = context.getApplicationContext();
        LciApiClient instance = instances.get(context);
        if (instance == null) {
            instance = new LciApiClient(context);
            instances.put(context, instance);
        }
        return instance;
    }

	/**
	 * Volley.newRequestQueue delivers results on the main thread, so both methods run there.
	 */
	public interface ApiCallback<T> {
		void onSuccess(T response);
		void onError(VolleyError error);
	}

	/**
	 * Cancels every queued or in-flight request on this application's client, whoever issued it;
	 * cancelled requests get neither callback.
	 */
	public void cancelAll() {
        if (requestQueue == null) {
            return;
        }

		requestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				return true; // Cancel every request in the queue.
			}
		});
	}

	/**
	 * Downloads the URL as raw bytes through ByteArrayRequest, with the same retry policy and
	 * error translation as the JSON calls.
	 */
	public void fetchBytes(String url, ApiCallback<byte[]> callback) {
		addRequest(new ByteArrayRequest(url,
				new ByteArrayListener(this, callback),
				new VolleyErrorListener(this, callback)));
	}

    public void getAppTexts(ApiCallback<JSONObject> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve app texts.");
		requestJson(createUrl("v1/", "lciapptexts"), callback);
	}

	/**
	 * Array endpoints build JsonArrayRequest directly, because requestJson only handles JSON
	 * objects.
	 */
	public void getGgdLocations(ApiCallback<JSONArray> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve GGD locations.");
		String url = createUrl("v1/", "lcicontacts");
		addRequest(new JsonArrayRequest(url,
				new JsonArrayListener(this, callback),
				new VolleyErrorListener(this, callback)));
	}

	public void getGuidelines(ApiCallback<JSONObject> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve guidelines.");
		// Guidelines are the only endpoint requested under version "v1.1/".
		requestJson(createUrl("v1.1/", "lciguidelines"), callback);
	}

	public void getNews(ApiCallback<JSONObject> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve news.");
		requestJson(createUrl("v1/", "lcinews"), callback);
	}

	public void getQandA(ApiCallback<JSONObject> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve Q and A.");
		requestJson(createUrl("v1/", "lciqanda"), callback);
	}

	public void getRoadmaps(ApiCallback<JSONObject> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve roadnaps.");
		requestJson(createUrl("v1/", "lciplans"), callback);
	}

    public void getScenarios(ApiCallback<JSONObject> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve scenarios.");
		requestJson(createUrl("v1/", "lcidraaiboeken"), callback);
	}

	public void getTags(ApiCallback<JSONArray> callback) {
		CommonUtils.requireNonNull(callback, "Required parameter listener is null, cannot retrieve Tags.");
		String url = createUrl("v1/", "lcitags");
		addRequest(new JsonArrayRequest(url,
				new JsonArrayListener(this, callback),
				new VolleyErrorListener(this, callback)));
	}

}
