/*
 * Lays out a vertical list for QAndAListFragment and, after each layout pass, decides whether that
 * fragment's fast scroller is shown. It compares the adapter's item count with how many rows fit
 * on screen. It reads the fragment's package-private recyclerViewFastScroller and productAdapter
 * fields directly, so both must be set before the first layout runs.
 */
package nl.renravex.lciapp.view.fragment.education;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class FastScrollLinearLayoutManager extends LinearLayoutManager {

    final QAndAListFragment listFragment;

    FastScrollLinearLayoutManager(QAndAListFragment listFragment, Context context,
                                  int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.listFragment = listFragment;
    }

    // Shows the fast scroller only when the list does not fit on screen
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,
                                 RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        int firstVisibleItemPosition = findFirstVisibleItemPosition();

        // A first visible position other than 0 means the list is scrolled, so visibility is left
        // unchanged; NO_POSITION means no rows are laid out, so the scroller is hidden.
        if (firstVisibleItemPosition != 0) {
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                listFragment.recyclerViewFastScroller.setVisibility(View.GONE);
            }
            return;
        }

        int lastVisibleItemPosition = findLastVisibleItemPosition();
        // For example, rows 0..9 on screen give 10, so 25 items show the scroller; if all 8 items
        // fit (0..7), 8 > 8 is false and it is hidden.
        int itemsShown = lastVisibleItemPosition - firstVisibleItemPosition + 1;

        listFragment.recyclerViewFastScroller.setVisibility(
                listFragment.productAdapter.getItemCount() > itemsShown ? View.VISIBLE : View.GONE
        );
    }
}
