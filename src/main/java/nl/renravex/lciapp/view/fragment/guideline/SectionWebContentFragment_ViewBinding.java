/*
 * Binds the single recycler view of SectionWebContentFragment from its layout, throwing if the id
 * is missing or is not a RecyclerView, and clears it on unbind. A second unbind throws because
 * target was already set to null.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class SectionWebContentFragment_ViewBinding implements Unbinder {
  private SectionWebContentFragment target;

  public SectionWebContentFragment_ViewBinding(SectionWebContentFragment target, View source) {
    this.target = target;

    target.sectionWebContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.section_web_content_recycler_view, "field 'sectionWebContentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectionWebContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionWebContentRecyclerView = null;
  }
}
