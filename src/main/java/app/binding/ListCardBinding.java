package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ListItem2;

/**
 * Exposes only the card view and holds the ListItem2 set through setItem.
 */
public abstract class ListCardBinding extends ViewDataBinding {
    public final CardView cardView;
    protected ListItem2 mItem;

    protected ListCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setItem(ListItem2 item);
}
