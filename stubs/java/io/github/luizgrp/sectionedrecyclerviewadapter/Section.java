// Stand-in for the sectioned-recyclerview-adapter library, which no registry serves: only what this
// app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A header row followed by getContentItemsTotal() item rows, each inflated from the section's
 * layouts.
 */
public abstract class Section {

    private final int headerResourceId;
    private final int itemResourceId;

    Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
    }

    public final int getHeaderResourceId() {
        return headerResourceId;
    }

    public final int getItemResourceId() {
        return itemResourceId;
    }

    /** Rows of this section: the header plus the content items. */
    public final int getSectionItemsTotal() {
        return 1 + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position counts the section's content items from 0. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
