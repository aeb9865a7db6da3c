/*
 * Reports the end of a sync run: success, or failure with a VolleyError.
 */
package callbacks;

import com.android.volley.VolleyError;

public interface SyncCallback {

    void onSuccess();
    void onError(VolleyError error);

}
