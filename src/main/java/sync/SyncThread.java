/*
 * Thread running a SyncTask, keeping it so the coordinator can read its outcome.
 */
package sync;

public class SyncThread extends Thread {

    private final SyncTask task;

    public SyncThread(SyncTask task) {
        super(task);
        this.task = task;
    }

    public SyncTask getTask() { return this.task; }

}
