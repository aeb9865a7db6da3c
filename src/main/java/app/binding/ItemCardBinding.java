/*
 * Base type for a card layout's binding: it holds the card, icon and image views found in the
 * layout, plus the CardItem last passed to setItem, which a concrete subclass writes into those
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.CardItem;

public abstract class ItemCardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView iconView;
    public final ImageView imageView;
    /**
     * Null until a subclass's setItem stores an item.
     */
    protected CardItem mItem;

    protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, ImageView iconView, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.iconView = iconView;
        this.imageView = imageView;
    }

    public abstract void setItem(CardItem item);

    /**
     * Returns null if setItem has not been called yet.
     */
    public CardItem getItem() {
        return mItem;
    }
}
