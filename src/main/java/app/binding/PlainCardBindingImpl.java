/*
 * Binds a PlainItem to a card with a single title. setItem stores and observes the item, and the
 * rebind pass writes its title, title typeface and click listener. The setters and the pass share
 * a dirty-flag word under synchronized(this): 0x1 marks an item change and 0x2 a full refresh.
 * Either bit makes executeBindings rewrite all three bindings.
 */
package app.binding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.adapter.TextBindingAdapter;
import app.viewmodel.PlainItem;

public class PlainCardBindingImpl extends PlainCardBinding {

    private final LinearLayout contentLayout;
    private final TextView titleText;

    public PlainCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With no id map, all three slots come from mapBindings' walk of the layout: slot 0 is the
        // card, 1 the content layout and 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private PlainCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.cardView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        // Registers this binding on the root view so it can be retrieved from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // The refresh bit makes the first pass run before any item is set, writing a null
                // title, typeface and listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops a pending item bit, which is harmless because the pass tests both
            // bits together.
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
            setItem((PlainItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(PlainItem Item) {
        // Moves observation in local slot 0 to the new item; null only removes the old
        // registration.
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
                return onChangeItem((PlainItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(PlainItem Item, int fieldId) {
        // Only field id 0 marks the item dirty; other field ids return false and trigger no
        // rebind.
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
            // Clearing under the lock lets a change made during the pass set a new bit for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        android.view.View.OnClickListener itemClickListener = null;
        Typeface itemTitleTypeface = null;
        PlainItem item = mItem;

        // Example: flags 0x1 from setItem or 0x2 from invalidateAll both give a nonzero result
        // against 0x3.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.titleTypeface
                    itemTitleTypeface = item.getTitleTypeface();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The click target is the content layout; a null listener removes an earlier one.
            this.contentLayout.setOnClickListener(itemClickListener);
            TextBindingAdapter.setText(this.titleText, itemTitle);
            this.titleText.setTypeface(itemTitleTypeface);
        }
    }
    /**
     * The constructor sets this to 0x2 before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
