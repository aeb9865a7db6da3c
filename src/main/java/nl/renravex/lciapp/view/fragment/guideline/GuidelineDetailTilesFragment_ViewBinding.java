/*
 * Binds the five extra views of GuidelineDetailTilesFragment on top of those bound by
 * TilesFragment_ViewBinding, and clears them on unbind. The superclass constructor runs first, so
 * the parent's views are bound before these lookups. unbind clears this class's fields and then
 * calls the parent, which reverses that order. Each lookup throws if its id is missing from the
 * layout or the view has another type.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.tiles.TilesFragment_ViewBinding;

public class GuidelineDetailTilesFragment_ViewBinding extends TilesFragment_ViewBinding {
  private GuidelineDetailTilesFragment target;

  public GuidelineDetailTilesFragment_ViewBinding(GuidelineDetailTilesFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.guidelineDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.guideline_detail_relative_layout, "field 'guidelineDetailRelativeLayout'", RelativeLayout.class);
    target.guidelineTitle = Utils.findRequiredViewAsType(source, R.id.guideline_title, "field 'guidelineTitle'", TextView.class);
    target.guidelineSummaryWebView = Utils.findRequiredViewAsType(source, R.id.guideline_summary_web_view, "field 'guidelineSummaryWebView'", WebView.class);
    target.guidelineSectionWebContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.guideline_section_web_content_recycler_view, "field 'guidelineSectionWebContentRecyclerView'", RecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    GuidelineDetailTilesFragment target = this.target;
    // A second unbind throws here before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guidelineDetailRelativeLayout = null;
    target.guidelineTitle = null;
    target.guidelineSummaryWebView = null;
    target.guidelineSectionWebContentRecyclerView = null;
    target.floatingActionButton = null;

    // The views bound by the parent class are cleared last, after this class's own fields.
    super.unbind();
  }
}
