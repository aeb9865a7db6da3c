/*
 * Binds the roadmap detail fragment's four own views by id, on top of the bindings made by
 * TilesFragment_ViewBinding, and releases both sets on unbind. The superclass constructor runs
 * first, so the inherited fields are bound before these. unbind nulls this class's fields and then
 * calls super.unbind to clear the inherited ones.
 */
package nl.renravex.lciapp.view.fragment.roadmap;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.tiles.TilesFragment_ViewBinding;

public class RoadmapDetailTilesFragment_ViewBinding extends TilesFragment_ViewBinding {
  /**
   * Held separately from the superclass's own target so this class can clear its fields itself.
   */
  private nl.renravex.lciapp.view.fragment.roadmap.RoadmapDetailTilesFragment target;

  @UiThread
  public RoadmapDetailTilesFragment_ViewBinding(
    nl.renravex.lciapp.view.fragment.roadmap.RoadmapDetailTilesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.roadmapDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_roadmap_detail, "field 'roadmapDetailRelativeLayout'", RelativeLayout.class);
    target.roadmapTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_roadmap_title, "field 'roadmapTitleTextView'", TextView.class);
    target.roadmapContentWebView = Utils.findRequiredViewAsType(source, R.id.wv_roadmap_content, "field 'roadmapContentWebView'", WebView.class);
    target.roadmapSectionWebContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_roadmap_sections, "field 'roadmapSectionWebContentRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    nl.renravex.lciapp.view.fragment.roadmap.RoadmapDetailTilesFragment target = this.target;
    // Throws on a second call before super.unbind runs, since the first call cleared this target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roadmapDetailRelativeLayout = null;
    target.roadmapTitleTextView = null;
    target.roadmapContentWebView = null;
    target.roadmapSectionWebContentRecyclerView = null;

    // Passes on to the parent so the inherited view fields are nulled as well.
    super.unbind();
  }
}
