package nl.renravex.lciapp.view.fragment.guideline;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the fast scroller only when the list has more items than fit on screen.
 */
class GuidelineLayoutManager extends LinearLayoutManager {

    final GuidelineSearchFragment searchFragment;

    GuidelineLayoutManager(GuidelineSearchFragment searchFragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.searchFragment = searchFragment;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        int firstVisibleItemPosition = findFirstVisibleItemPosition();
        if (firstVisibleItemPosition == 0) {
            // Counts the positions from the first visible one to the value
            // findLastVisibleItemPosition returns, inclusive.
            // For example, 0 to 9 gives 10, and the scroller shows only when the adapter holds
            // more than 10 items.
            int visibleRange = findLastVisibleItemPosition() - firstVisibleItemPosition + 1;
            searchFragment.recyclerViewFastScroller
                    .setVisibility(searchFragment.getAdapter().getItemCount() > visibleRange ? View.VISIBLE : View.GONE);
        } else if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            searchFragment.recyclerViewFastScroller.setVisibility(View.GONE);
        }
    }

}
