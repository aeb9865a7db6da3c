/*
 * Tree node for an expandable list: each item carries a type, a text, an optional single child
 * item and a list of sub-items, plus visible and expanded flags. setVisible passes the new flag
 * down through every sub-item recursively. setChildVisible changes the direct child and the
 * sub-items but not the item's own flag.
 */
package nl.renravex.lciapp.model.recycler;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterItem {
    private final int type;

    private final String text;

    private AdapterItem childItem;

    private final List<AdapterItem> subItems;

    private boolean visible = false;

    private boolean expanded = false;

    public AdapterItem(int type, String text, AdapterItem childItem) {
        this.type = type;
        this.text = text;
        this.childItem = childItem;
        this.subItems = new ArrayList<>();
    }

    public AdapterItem getChildItem() {
        return childItem;
    }

    public List<AdapterItem> getSubItems() {
        return subItems;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Showing makes the child and the sub-items visible (and, through setVisible, their sub-items)
     * but leaves each sub-item's own child as it was; hiding also hides those children.
     */
    public void setChildVisible(boolean visible) {
        if (getChildItem() != null) {
            getChildItem().setVisible(visible);
        }

        if (CommonUtils.isNotEmpty(this.subItems)) {
            for (AdapterItem item : this.subItems) {
                item.setVisible(visible);
                if (item.getChildItem() != null && !visible) {
                    item.getChildItem().setVisible(visible);
                }
            }
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;

        if (CommonUtils.isNotEmpty(this.subItems)) {
            for (AdapterItem item : this.subItems) {
                item.setVisible(this.visible);
            }
        }
    }

    /**
     * Returns true only when every sub-item is visible, stopping at the first hidden one; an empty
     * list gives false.
     */
    public boolean subItemsVisible() {
        boolean visible = false;
        for (AdapterItem item : this.subItems) {
            visible = item.isVisible();
            if (!visible) {
                break;
            }
        }
        return visible;
    }

    /**
     * childItem stays null here, and the given list itself is stored, so later changes to it show
     * up in this item.
     */
    public AdapterItem(int type, String text, List<AdapterItem> subItems) {
        this.type = type;
        this.text = text;
        this.subItems = subItems;
    }
}
