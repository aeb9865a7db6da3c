/*
 * Runs the due sync tasks in parallel threads and reports one combined outcome. A task is due when
 * the update is forced or its file is not cached. All due tasks share one CountDownLatch sized to
 * their number. A separate waiter thread blocks on it and then picks the result.
 */
package sync;

import app.controller.FavoritesStore;

import app.util.CommonUtils;
import app.util.CountlyLogger;

import android.content.Context;

import com.android.volley.VolleyError;

import callbacks.SyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SyncCoordinator {

    public static final int ZERO = 0;

    private final List<SyncTask> tasks;
    private final FavoritesStore favoritesStore;
    private Thread syncThread;

    public SyncCoordinator(List<SyncTask> tasks, FavoritesStore favoritesStore) {
        this.tasks = tasks;
        this.favoritesStore = favoritesStore;
    }

    /**
     * Interrupts only the waiter thread, which then reports an aborted sync; the worker threads
     * are not touched here.
     */
    public void cancel() {
        if (this.syncThread != null) {
            this.syncThread.interrupt();
        }
    }

    public boolean isRunning() {
        return (syncThread != null ? syncThread.isAlive() : false);
    }

    /**
     * With forceUpdate the files directory is deleted first, so every isCached check fails and all
     * tasks run. When nothing is due, onSuccess runs on the caller's thread and no sync time is
     * saved. Otherwise the callbacks come from the waiter thread.
     */
    public void synchronise(final SyncCallback callback, final boolean forceUpdate, Context context) {
        if (forceUpdate) {
            CommonUtils.deleteFilesDir(context);
        }

        final ArrayList<SyncThread> threads = new ArrayList<>();
        for (SyncTask task : tasks) {
            if (!task.isCached() || forceUpdate) {
                threads.add(new SyncThread(task));
            }
        }

        if (threads.size() > 0) {
            CountlyLogger.recordEventStrict("Synchroniseren met server");

            // Each task counts down once in its API callback. With 3 due tasks, await returns
            // after the third response, not when the threads' run methods return.
            final CountDownLatch latch = new CountDownLatch(threads.size());
            for (SyncThread thread : threads) {
                thread.getTask().setLatch(latch);
                thread.start();
            }

            this.syncThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // blocks until all worker threads finish
                        latch.await();

                        VolleyError error = null;
                        boolean success = true;
                        // The first failing task in list order supplies the error; a failure
                        // without a VolleyError becomes a generic one.
                        for (SyncThread t : threads) {
                            if (!t.getTask().isSuccess()) {
                                success = false;
                                error = t.getTask().getError();
                                break;
                            }
                        }

                        if (success) {
                            favoritesStore.saveLastSyncTime();
                            callback.onSuccess();
                        } else {
                            error = (error != null ? error : new VolleyError("Onbekende fout"));
                            callback.onError(error);
                        }
                    } catch (InterruptedException e) {
                        CommonUtils.logDebug("SyncCoordinator", e.getMessage());
                        callback.onError(new VolleyError("Ophalen gegevens door gebruiker afgebroken."));
                        Thread.currentThread().interrupt();
                    }
                }
            });
            this.syncThread.start();
        } else {
            callback.onSuccess();
        }
    }

}
