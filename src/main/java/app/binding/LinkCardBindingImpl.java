/*
 * Binds a LinkItem to a link card. setItem stores and observes the item and flags it dirty, and
 * the rebind pass writes its title, subtitle, typefaces and click listener into the views. The
 * setters and the pass share a dirty-flag word under synchronized(this): 0x1 marks an item change
 * and 0x2 a full refresh. Either bit makes executeBindings rewrite every bound view.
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
import app.viewmodel.LinkItem;

public class LinkCardBindingImpl extends LinkCardBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Places the view with id R.id.linkContainer in slot 4 of the five-slot bindings array.
        sViewsWithIds.put(R.id.linkContainer, 4);
    }
    private final LinearLayout contentLayout;
    private final TextView subtitleText;

    public LinkCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LinkCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 4 and 2 go to the base class as card, container and title. Slots 1 and 3 stay
        // here as the content layout and the subtitle.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are reset on each view this binding writes to; the container, located by id, keeps
        // its tag.
        this.cardView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.titleView.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // The refresh bit alone makes the first pass write all views even before setItem.
                // A null item leaves texts, typefaces and listener null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops a pending 0x1 bit, which is harmless because the 0x3 mask covers
            // both bits.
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
            setItem((LinkItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(LinkItem Item) {
        // Moves change observation in slot 0 to the new item; null only unregisters the old one.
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
                return onChangeItem((LinkItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(LinkItem Item, int fieldId) {
        // Only field id 0 dirties the item; any other field id returns false, so no rebind is
        // scheduled.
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
            // Copy-and-clear under the lock keeps changes that arrive during view updates for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemSubtitle = null;
        String itemTitle = null;
        Typeface itemSubtitleTypeface = null;
        LinkItem item = mItem;
        android.view.View.OnClickListener itemClickListener = null;
        Typeface itemTitleTypeface = null;

        // Example: flags 0x1 after setItem give 0x1 & 0x3 = 1, so the item's values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.titleTypeface
                    itemTitleTypeface = item.getTitleTypeface();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.subtitleTypeface
                    itemSubtitleTypeface = item.getSubtitleTypeface();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener is set on the content layout, not the card; null clears any earlier
            // one.
            this.contentLayout.setOnClickListener(itemClickListener);
            TextBindingAdapter.setText(this.subtitleText, itemSubtitle);
            this.subtitleText.setTypeface(itemSubtitleTypeface);
            TextBindingAdapter.setText(this.titleView, itemTitle);
            this.titleView.setTypeface(itemTitleTypeface);
        }
    }
    /**
     * The constructor replaces this all-ones start value with 0x2 before the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
