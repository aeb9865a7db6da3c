/*
 * Base type for a plain card's binding: it exposes only the card view and keeps the PlainItem last
 * given to setItem, whose values a subclass writes into the layout.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.PlainItem;

public abstract class PlainCardBinding extends ViewDataBinding {
    public final CardView cardView;
    protected PlainItem mItem;

    protected PlainCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setItem(PlainItem item);
}
