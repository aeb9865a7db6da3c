/*
 * Fills the four view fields of QAndADetailFragment by id from a given root view and clears them
 * on unbind. Each lookup throws if the id is missing or the view has a different type, and names
 * the field in the error message. The binding holds its target only until unbind, so it can be
 * cleared once.
 */
package nl.renravex.lciapp.view.fragment.education;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class QAndADetailFragment_ViewBinding implements Unbinder {
  private QAndADetailFragment target;

  public QAndADetailFragment_ViewBinding(QAndADetailFragment target, View source) {
    this.target = target;

    target.detailLinearLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLinearLayout'", LinearLayout.class);
    target.introWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'introWebView'", WebView.class);
    target.sectionWebContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.section_web_view, "field 'sectionWebContentRecyclerView'", RecyclerView.class);
    target.tilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.tiles_recycler_view, "field 'tilesRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QAndADetailFragment target = this.target;
    // The target reference is cleared before the fields, so a second unbind call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views so they can be released
    // while the fragment itself lives on.
    target.detailLinearLayout = null;
    target.introWebView = null;
    target.sectionWebContentRecyclerView = null;
    target.tilesRecyclerView = null;
  }
}
