/*
 * Assigns QAndAListFragment's list and fast scroller views by id from the inflated root and nulls
 * them on unbind. Each lookup throws if the view is missing or has a different type.
 */
package nl.renravex.lciapp.view.fragment.education;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class QAndAListFragment_ViewBinding implements Unbinder {
  private QAndAListFragment target;

  public QAndAListFragment_ViewBinding(QAndAListFragment target, View source) {
    this.target = target;

    target.isiRecyclerView = Utils.findRequiredViewAsType(source, R.id.async_list, "field 'isiRecyclerView'", RecyclerView.class);
    target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.fast_scroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
  }

  @Override
  public void unbind() {
    QAndAListFragment target = this.target;
    // The target is cleared before the fields, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to both views.
    target.isiRecyclerView = null;
    target.recyclerViewFastScroller = null;
  }
}
