/*
 * One downloadable data set: cache check, latch set before run, then outcome.
 */
package sync;

import com.android.volley.VolleyError;

import java.util.concurrent.CountDownLatch;

public interface SyncTask extends Runnable {

    boolean isCached();
    VolleyError getError();
    boolean isSuccess();
    void setLatch(CountDownLatch latch);
}
