/*
 * Binds a CardItem to a card layout. setItem stores and observes the item and marks it dirty, and
 * a later rebind pass copies its texts, typefaces, icon visibility and click listener into the
 * views. The setters and the pass share one dirty-flag word, guarded by synchronized(this): bit
 * 0x1 marks an item change and bit 0x2 a full refresh. executeBindings takes and clears the flags,
 * then rewrites every bound view if either bit was set.
 */
package app.binding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.R;
import app.adapter.TextBindingAdapter;
import app.viewmodel.CardItem;

public class ItemCardBindingImpl extends ItemCardBinding {

    /**
     * Places the view with id R.id.imageView in slot 5 of the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 5);
    }
    private final LinearLayout contentLayout;
    private final TextView titleText;
    private final TextView subtitleText;

    public ItemCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the layout under root and fills six view slots, which the private
        // constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, for the observed item only. Slot 5, the view found by
        // R.id.imageView, becomes iconView, and slot 4 becomes imageView.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            );
        // Tags are reset on the views this binding writes to; iconView, located by id, is left as
        // it is.
        this.cardView.setTag(null);
        this.imageView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from that view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // Starting with only the refresh bit makes the first pass write every view before
                // any item is set. With a null item the views get null texts and listener and
                // visibility 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending item bit is dropped; that is harmless
            // because executeBindings tests both bits with one mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the binding variable id for item, the id setItem notifies.
        if (2 == variableId) {
            setItem((CardItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(CardItem Item) {
        // Moves the change listener in local slot 0 to the new item and detaches it from the
        // previous one; passing null only drops the old registration.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the item registered in setItem; no other slot is used, so any other id
                // returns false.
                return onChangeItem((CardItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CardItem Item, int fieldId) {
        // Only field id 0 marks the item dirty. A change reported under any other field id returns
        // false and schedules no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while the views are
            // updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface itemTitleTypeface = null;
        String itemTitle = null;
        String itemSubtitle = null;
        int itemIconDrawableVisibility = 0;
        android.view.View.OnClickListener itemClickListener = null;
        Typeface itemSubtitleTypeface = null;
        CardItem item = mItem;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 = 1, so the item is read; after
        // invalidateAll, 0x2 & 0x3 = 2, which is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item each value keeps its default: null texts, typefaces and
                // listener, and visibility 0 (View.VISIBLE).
                if (item != null) {
                    // read item.titleTypeface
                    itemTitleTypeface = item.getTitleTypeface();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.iconDrawableVisibility
                    itemIconDrawableVisibility = item.getIconDrawableVisibility();
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.subtitleTypeface
                    itemSubtitleTypeface = item.getSubtitleTypeface();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility is applied to imageView (slot 4), not to iconView.
            this.imageView.setVisibility(itemIconDrawableVisibility);
            // The listener goes on the inner content layout rather than the card; null removes any
            // earlier listener.
            this.contentLayout.setOnClickListener(itemClickListener);
            TextBindingAdapter.setText(this.titleText, itemTitle);
            this.titleText.setTypeface(itemTitleTypeface);
            TextBindingAdapter.setText(this.subtitleText, itemSubtitle);
            this.subtitleText.setTypeface(itemSubtitleTypeface);
        }
    }
    /**
     * The field initializer runs before the constructor body, which replaces this all-ones value
     * with 0x2 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
