/*
 * Binds an ArticleItem to an article card. setItem stores and observes the item, and the rebind
 * pass writes its title, subtitle, typefaces, icon visibility and click listener into the views.
 * The setters and the pass share a dirty-flag word under synchronized(this): 0x1 marks an item
 * change and 0x2 a full refresh. Either bit makes executeBindings rewrite every bound view.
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
import app.viewmodel.ArticleItem;

public class TextCardBindingImpl extends TextCardBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Places the view with id R.id.textContainer in slot 5 of the six-slot bindings array.
        sViewsWithIds.put(R.id.textContainer, 5);
    }
    private final LinearLayout contentLayout;
    private final TextView subtitleText;

    public TextCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private TextCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the card, 2 the title, 4 the icon and 5 the container; slots 1 and 3 stay here
        // as the content layout and the subtitle.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Tags are reset on the views this binding writes to; the container, located by id, keeps
        // its tag.
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        // Registers this binding on the root view so it can be found from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized(this) {
                // The refresh bit makes the first pass write every view before any item exists. A
                // null item gives null texts and listener and icon visibility 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning drops a pending item bit, which is harmless because the pass masks both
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
            setItem((ArticleItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ArticleItem Item) {
        // Moves observation in slot 0 to the new item; null only unregisters the previous one.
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
                return onChangeItem((ArticleItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ArticleItem Item, int fieldId) {
        // Only field id 0 dirties the item; other field ids return false and schedule no rebind.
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps changes that arrive during view updates for the next
            // pass.
            mDirtyFlags = 0;
        }
        String itemSubtitle = null;
        Typeface itemTitleTypeface = null;
        String itemTitle = null;
        ArticleItem item = mItem;
        Typeface itemSubtitleTypeface = null;
        int itemIconDrawableVisibility = 0;
        android.view.View.OnClickListener itemClickListener = null;

        // Example: flags 0x1 after setItem give 0x1 & 0x3 = 1, so every value below is read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item the defaults stay: null strings, typefaces and listener, and
                // visibility 0 (View.VISIBLE).
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.titleTypeface
                    itemTitleTypeface = item.getTitleTypeface();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.iconDrawableVisibility
                    itemIconDrawableVisibility = item.getIconDrawableVisibility();
                    // read item.clickListener
                    itemClickListener = item.getClickListener();
                    // read item.subtitleTypeface
                    itemSubtitleTypeface = item.getSubtitleTypeface();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextBindingAdapter.setText(this.titleView, itemTitle);
            this.titleView.setTypeface(itemTitleTypeface);
            // The icon view's visibility comes straight from the item as a View visibility
            // constant.
            this.iconView.setVisibility(itemIconDrawableVisibility);
            // The listener goes on the content layout, not the card; null removes an earlier one.
            this.contentLayout.setOnClickListener(itemClickListener);
            TextBindingAdapter.setText(this.subtitleText, itemSubtitle);
            this.subtitleText.setTypeface(itemSubtitleTypeface);
        }
    }
    /**
     * The constructor overwrites this all-ones value with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
