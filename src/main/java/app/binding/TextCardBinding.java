/*
 * Base type for an article card's binding: it exposes the card, title, icon and container views
 * and keeps the ArticleItem last given to setItem, which a subclass writes into those views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ArticleItem;

public abstract class TextCardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final TextView titleView;
    public final ImageView iconView;
    public final LinearLayout container;
    /**
     * Null until setItem has run in a subclass.
     */
    protected ArticleItem mItem;

    protected TextCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView, TextView titleView, ImageView iconView, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.container = container;
    }

    public abstract void setItem(ArticleItem item);
}
