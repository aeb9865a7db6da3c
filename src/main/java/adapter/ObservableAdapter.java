/*
 * Base for adapters that report data changes: it owns one DataSetObservable, and observers
 * register and unregister through it, while subclasses supply the item count.
 */
package adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class ObservableAdapter {

    private final DataSetObservable observable;

    public ObservableAdapter() {
        this.observable = new DataSetObservable();
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        observable.registerObserver(dataSetObserver);
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        observable.unregisterObserver(dataSetObserver);
    }

    public abstract int getCount();
}
