package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListItem;

/**
 * Exposes only the card view and holds the ListItem set through setItem.
 */
public abstract class ListCardBinding extends ViewDataBinding {
    public final CardView cardView;
    protected ListItem mItem;

    protected ListCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setItem(ListItem item);
}
