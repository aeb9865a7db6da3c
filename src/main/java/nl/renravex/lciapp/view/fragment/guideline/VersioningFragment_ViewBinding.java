/*
 * Binds a VersioningFragment's relative layout and WebView fields to their views by id inside the
 * given root, and clears both fields on unbind.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class VersioningFragment_ViewBinding implements Unbinder {
  private VersioningFragment target;

  public VersioningFragment_ViewBinding(VersioningFragment target, View source) {
    this.target = target;

    target.versioningRelativeLayout = Utils.findRequiredViewAsType(source, R.id.versioningRelativeLayout, "field 'versioningRelativeLayout'", RelativeLayout.class);
    // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the field
    // in the message.
    target.versioningWebView = Utils.findRequiredViewAsType(source, R.id.versioning_webview, "field 'versioningWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    VersioningFragment target = this.target;
    // Clearing target before the fields means a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versioningRelativeLayout = null;
    target.versioningWebView = null;
  }
}
