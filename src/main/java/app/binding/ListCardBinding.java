package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.RoadmapItem;

/**
 * Exposes only the card view and holds the RoadmapItem set through setItem.
 */
public abstract class ListCardBinding extends ViewDataBinding {
    public final CardView cardView;
    protected RoadmapItem mItem;

    protected ListCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setItem(RoadmapItem item);
}
