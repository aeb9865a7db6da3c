/*
 * Binds a TileViewModel to a tile card by writing the model's click listener, icon drawable,
 * title, text color and typeface into the card, thumbnail and label views. setItem and
 * whole-object change notifications from the observed model set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and then writes the
 * views. Bit 0x1 marks the item as changed and bit 0x2 marks a full invalidation, so either one
 * passes the 0x3 test.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.adapter.TextBindingAdapter;
import app.tile.TileViewModel;

public class ItemSectionBinding extends ItemBaseBinding {

    public ItemSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four views of the layout from the root. The private constructor
        // reads them by index: 0 is the card, 1 the icon, 2 the thumbnail and 3 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1,
                (android.widget.ImageView) bindings[1],
                (androidx.cardview.widget.CardView) bindings[0],
                (android.widget.ImageView) bindings[2],
                (TextView) bindings[3]);
        this.icon.setTag(null);
        this.card.setTag(null);
        this.thumbnail.setTag(null);
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting from the full-invalidation bit makes the first pass write every view, even
            // before any item is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 sets the item; any other id returns false and leaves the item
        // unchanged.
        if (2 == variableId) {
            setItem((TileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable TileViewModel Item) {
        // Registers the model under local field id 0, so its change notifications come back
        // through onFieldChange with that id.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((TileViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(TileViewModel Item, int fieldId) {
        // 0 means that all properties of the item changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notification for one specific field id sets no bit, so only whole-object notifications
        // cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags together inside the lock means a change that arrives
            // while the views are written sets fresh bits and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable tileModelIconDrawable = null;
        int tileModelColor = 0;
        android.view.View.OnClickListener tileModelClickListener = null;
        android.graphics.Typeface tileModelTypeface = null;
        java.lang.String tileModelTitle = null;
        TileViewModel tileModel = item;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null item every value keeps its default: the click listener is removed, the
            // thumbnail is cleared, the label text becomes null and the color becomes 0, which is
            // fully transparent.
            if (tileModel != null) {
                // read item.iconDrawable
                tileModelIconDrawable = tileModel.getIconDrawable();
                // read item.color
                tileModelColor = tileModel.getColor();
                // read item.typeface
                tileModelTypeface = tileModel.getTypeface();
                // read item.title
                tileModelTitle = tileModel.getTitle();
                // read item.backgroundDrawable
                tileModel.getBackgroundDrawable();
                // read item.clickListener
                tileModelClickListener = tileModel.getClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon view is cleared on every pass, while the model's icon drawable goes into
            // the thumbnail view.
            this.icon.setImageDrawable(null);
            this.card.setOnClickListener(tileModelClickListener);
            this.thumbnail.setImageDrawable(tileModelIconDrawable);
            TextBindingAdapter.setText(this.label, tileModelTitle);
            this.label.setTextColor(tileModelColor);
            this.label.setTypeface(tileModelTypeface);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
