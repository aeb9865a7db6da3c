/*
 * Binds a SectionedRelatedInfoFragment's relatedInfoRecyclerView to the view with id
 * related_info_recyclerview inside the given root, and clears that field again on unbind.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class SectionedRelatedInfoFragment_ViewBinding implements Unbinder {
  private SectionedRelatedInfoFragment target;

  public SectionedRelatedInfoFragment_ViewBinding(SectionedRelatedInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, naming the
    // field in the message.
    target.relatedInfoRecyclerView = Utils.findRequiredViewAsType(source, R.id.related_info_recyclerview, "field 'relatedInfoRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectionedRelatedInfoFragment target = this.target;
    // Clearing target before the field means a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relatedInfoRecyclerView = null;
  }
}
