/*
 * Binds the two views an AbstractGuidelineListFragment needs from its inflated layout and clears
 * them again on unbind. The constructor throws if either id is missing or the view has another
 * type. unbind may run only once: a second call throws because target was already set to null.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class AbstractGuidelineListFragment_ViewBinding implements Unbinder {
  private AbstractGuidelineListFragment target;

  public AbstractGuidelineListFragment_ViewBinding(AbstractGuidelineListFragment target,
      View source) {
    this.target = target;

    target.listRichtlijnenRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_richtlijnen_recycler_view, "field 'listRichtlijnenRecyclerView'", RecyclerView.class);
    target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.recycler_view_fast_scroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
  }

  @Override
  public void unbind() {
    AbstractGuidelineListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listRichtlijnenRecyclerView = null;
    target.recyclerViewFastScroller = null;
  }
}
