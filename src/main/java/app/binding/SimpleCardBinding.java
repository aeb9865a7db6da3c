/*
 * Base type for a simple card's binding: it exposes the card view and keeps the
 * LocationItemViewModel last given to setItem, leaving view updates to a subclass.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LocationItemViewModel;

public abstract class SimpleCardBinding extends ViewDataBinding {
    public final CardView cardView;
    protected LocationItemViewModel mItem;

    protected SimpleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setItem(LocationItemViewModel item);
}
