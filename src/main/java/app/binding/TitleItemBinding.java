/*
 * Shows a RoadmapItem in a card: the item's click listener goes on the inner container, and its
 * title and typeface go on the title view. setItem and whole-object change notifications set dirty
 * bits and request a rebind. executeBindings then snapshots and clears the bits under the lock
 * before writing the views, the same cycle the tile binding uses.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import app.adapter.TextBindingAdapter;
import app.viewmodel.RoadmapItem;

/**
 * Binds a RoadmapItem to a card holding a clickable container and a title. Bit 0x1 of mDirtyFlags
 * marks the item as changed; bit 0x2 marks a full invalidation.
 */
public class TitleItemBinding extends ListCardBinding  {

    // views
    @NonNull
    private final TextView titleView;
    @NonNull
    private final android.widget.LinearLayout container;

    public TitleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views, which the private constructor reads by index: 0 is the
        // card, 1 the container and 2 the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[0]
                );
        this.cardView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Starting from the full-invalidation bit makes the first pass write all views,
                // clearing the listener and the title when no item has been set yet.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 sets the item; other ids return false.
        if (1 == variableId) {
            setItem((RoadmapItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable RoadmapItem Item) {
        // Observes the new item under local field id 0, so its notifications reach onFieldChange
        // with that id.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((RoadmapItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(RoadmapItem Item, int fieldId) {
        // 0 means that all properties of the item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notification for a specific field id sets no bit and returns false, so it never
        // rebinds the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together inside the lock means a change that arrives
            // while the views are written sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listItemOnClickAndroidViewViewOnClickListener = null;
        java.lang.String listItemTitle = null;
        android.graphics.Typeface listItemTypeface = null;
        RoadmapItem listItem = mItem;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item the listener, title and typeface stay null, so the container
                // loses its click handler and the title view is given null text.
                if (listItem != null) {
                    // read listItem.clickListener
                    listItemOnClickAndroidViewViewOnClickListener = listItem.getClickListener();
                    // read listItem.title
                    listItemTitle = listItem.getTitle();
                    // read listItem.typeface
                    listItemTypeface = listItem.getTypeface();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The click listener is attached to the container, not to the card view itself.
            this.container.setOnClickListener(listItemOnClickAndroidViewViewOnClickListener);
            TextBindingAdapter.setText(this.titleView, listItemTitle);
            this.titleView.setTypeface(listItemTypeface);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
