// Stand-in for the sectioned-recyclerview-adapter library, which no registry serves: only what this
// app calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * A section with a header and items and no loading/failed/empty states.
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(int headerResourceId, int itemResourceId) {
        super(headerResourceId, itemResourceId);
    }
}
