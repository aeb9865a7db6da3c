/*
 * Linear layout manager that checks, after every layout pass, whether the roadmap list's fast
 * scroller is needed. At the top of the list, the scroller shows only when there are more items
 * than fit on screen; with nothing laid out, it is hidden. It reads the fragment's package-private
 * adapter and scroller fields, so it must stay in the fragment's package.
 */
package nl.renravex.lciapp.view.fragment.roadmap;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class FastScrollLayoutManager extends LinearLayoutManager {
    final RoadmapListFragment listFragment;

    FastScrollLayoutManager(RoadmapListFragment listFragment, Context context, int orientation, boolean isReverse) {
        super(context, orientation, isReverse);
        this.listFragment = listFragment;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        int pos = findFirstVisibleItemPosition();

        // Example: positions 0 to 7 visible means 8 items fit, so 20 items show the scroller and 8
        // items hide it. When scrolled past the top, neither branch runs and the visibility stays
        // as it was.
        if (pos == 0) {
            final int lastItem = findLastVisibleItemPosition();
            int itemsVisible = (lastItem - pos) + 1;
            listFragment.recyclerViewFastScroller.setVisibility(listFragment.productAdapter.getItemCount() > itemsVisible ? View.VISIBLE : View.GONE);
        } else if (pos == RecyclerView.NO_POSITION) {
            listFragment.recyclerViewFastScroller.setVisibility(View.GONE);
        }
    }
}
