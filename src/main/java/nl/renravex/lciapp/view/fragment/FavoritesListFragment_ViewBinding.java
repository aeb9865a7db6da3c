/*
 * Links FavoritesListFragment's product list and fast scroller to the views of an inflated layout
 * and clears them again. findRequiredViewAsType throws when a view is missing or has another type.
 * unbind sets both fields to null and can run only once: a second call finds target null and
 * throws IllegalStateException.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class FavoritesListFragment_ViewBinding implements Unbinder {
  private FavoritesListFragment target;

  public FavoritesListFragment_ViewBinding(FavoritesListFragment target, View source) {
    this.target = target;

    target.productsRecyclerView = Utils.findRequiredViewAsType(source, R.id.productsRecyclerView, "field 'productsRecyclerView'", RecyclerView.class);
    target.recyclerViewFastScroller = Utils.findRequiredViewAsType(source, R.id.recyclerViewFastScroller, "field 'recyclerViewFastScroller'", RecyclerViewFastScroller.class);
  }

  @Override
  public void unbind() {
    FavoritesListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productsRecyclerView = null;
    target.recyclerViewFastScroller = null;
  }
}
