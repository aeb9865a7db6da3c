/*
 * Base type for a link card's binding: it exposes the card and title views and keeps the LinkItem
 * last passed to setItem, leaving view updates to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.LinkItem;

public abstract class LinkCardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final TextView titleView;
    /**
     * Null until a subclass's setItem stores an item.
     */
    protected LinkItem mItem;

    protected LinkCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, LinearLayout container, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
    }

    public abstract void setItem(LinkItem item);
}
