/*
 * Fills ManualFragment's web view field from the inflated layout and clears it again on unbind.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class ManualFragment_ViewBinding implements Unbinder {
  private ManualFragment target;

  public ManualFragment_ViewBinding(ManualFragment target, View source) {
    this.target = target;

    target.manualWebView = Utils.findRequiredViewAsType(source, R.id.manual_web_view, "field 'manualWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ManualFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, because target is already null.
    this.target = null;

    target.manualWebView = null;
  }
}
