/*
 * Binds a LocationItemViewModel to a one-line card. setItem stores and observes the item, and the
 * rebind pass writes its name, a typeface and a click listener into the views. The setters and the
 * pass share a dirty-flag word under synchronized(this): 0x1 marks an item change and 0x2 a full
 * refresh. Either bit makes executeBindings rewrite every binding.
 */
package app.binding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.adapter.TextBindingAdapter;
import app.viewmodel.LocationItemViewModel;

public class SimpleCardBindingImpl extends SimpleCardBinding {

    private final LinearLayout contentLayout;
    private final TextView nameText;

    public SimpleCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is given, so mapBindings fills the three slots from its walk of the layout:
        // card, content layout and name text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private SimpleCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.cardView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        // Registers this binding on the root view so it can be retrieved from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // The refresh bit alone forces a first pass that writes a null name, typeface and
                // listener if no item is set yet.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops a pending item bit, which is harmless because both bits share the
            // 0x3 mask.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the binding variable id for item, the id setItem notifies.
        if (2 == variableId) {
            setItem((LocationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(LocationItemViewModel Item) {
        // Shifts observation in slot 0 to the new item; null only unregisters the old one.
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
                return onChangeItem((LocationItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(LocationItemViewModel Item, int fieldId) {
        // Only field id 0 dirties the item; a change under any other field id returns false and
        // schedules nothing.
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
            // Snapshot-and-clear under the lock keeps a change made during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Typeface itemTitleTypeface = null;
        android.view.View.OnClickListener itemClickListener = null;
        String itemName = null;
        LocationItemViewModel item = mItem;

        // Example: 0x1 after setItem or 0x2 after invalidateAll, masked with 0x3, is nonzero, so
        // the item is read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.titleTypeface
                    itemTitleTypeface = item.getTitleTypeface();
                    // read item.name
                    itemName = item.getName();
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener goes on the content layout; null clears an earlier one.
            this.contentLayout.setOnClickListener(itemClickListener);
            TextBindingAdapter.setText(this.nameText, itemName);
            // The name text takes the item's title typeface, since no separate name typeface is
            // read.
            this.nameText.setTypeface(itemTitleTypeface);
        }
    }
    /**
     * The constructor replaces this all-ones value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
