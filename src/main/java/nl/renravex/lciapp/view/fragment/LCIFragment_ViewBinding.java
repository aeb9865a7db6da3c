/*
 * Fills LCIFragment's web view field from the inflated layout and clears it on unbind.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class LCIFragment_ViewBinding implements Unbinder {
  private LCIFragment target;

  public LCIFragment_ViewBinding(LCIFragment target, View source) {
    this.target = target;

    target.overLciWebView = Utils.findRequiredViewAsType(source, R.id.over_lci_web_view, "field 'overLciWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LCIFragment target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overLciWebView = null;
  }
}
