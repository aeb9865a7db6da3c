/*
 * Binds the roadmap list fragment's RecyclerView and fast scroller by id, and nulls both on
 * unbind. The lookup throws an exception naming the field if either view is missing or has another
 * type. FastScrollLayoutManager reads the scroller field that is set here.
 */
package nl.renravex.lciapp.view.fragment.roadmap;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class RoadmapListFragment_ViewBinding implements Unbinder {
  private RoadmapListFragment target;

  @UiThread
  public RoadmapListFragment_ViewBinding(RoadmapListFragment target, View source) {
    this.target = target;

    target.roadmapsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_roadmaps, "field 'roadmapsRecyclerView'", RecyclerView.class);
    target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
  }

  @Override
  public void unbind() {
    RoadmapListFragment target = this.target;
    // The first call clears the target, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roadmapsRecyclerView = null;
    target.recyclerViewFastScroller = null;
  }
}
