package callbacks;

import com.android.volley.VolleyError;

/**
 * Gets the result of a file download: completion once the file is written, or the error.
 */
public interface DownloadCallback {

    void onDownloadComplete();
    void onDownloadError(VolleyError error);

}
