/*
 * Abstract binding for a tile card. Subclasses get the card, icon, thumbnail and label views when
 * they are constructed, and push a TileViewModel into those views through setItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.tile.TileViewModel;

public abstract class ItemBaseBinding extends ViewDataBinding {

    @NonNull public final ImageView icon;
    @NonNull public final CardView card;
    @NonNull public final ImageView thumbnail;
    @NonNull public final TextView label;
    /**
     * The last model passed to setItem, which may be null. Subclasses read it when they rebind the
     * views.
     */
    protected TileViewModel item;

    protected ItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                              ImageView icon, CardView card, ImageView thumbnail, TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.card = card;
        this.thumbnail = thumbnail;
        this.label = label;
    }

    public abstract void setItem(@Nullable TileViewModel item);
}
