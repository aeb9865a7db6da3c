/*
 * Holds a header row's views (root, title TextView and toggle ImageView), found once by id,
 * together with the AdapterItem currently bound to it. It also keeps its own expanded flag. That
 * flag starts false for every new holder and is set separately from AdapterItem.isExpanded;
 * nothing here links the two.
 */
package nl.renravex.lciapp.model.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.renravex.lciapp.R;

public class HeaderExpandableViewHolder extends RecyclerView.ViewHolder {

    protected View rootView;

    protected TextView headerTextView;

    protected ImageView headerToggleImageView;

    private boolean expanded = false;

    private AdapterItem item;

    public HeaderExpandableViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.headerTextView = rootView.findViewById(R.id.headerTextView);
        this.headerToggleImageView = rootView.findViewById(R.id.headerToggleImageView);
    }

    public TextView getHeaderTextView() {
        return headerTextView;
    }

    public ImageView getHeaderToggleImageView() {
        return headerToggleImageView;
    }

    public AdapterItem getItem() {
        return item;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItem(AdapterItem item) {
        this.item = item;
    }
}
