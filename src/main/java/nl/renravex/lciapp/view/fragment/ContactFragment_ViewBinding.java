/*
 * Links ContactFragment's three view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each view by id and type, and findRequiredViewAsType throws when
 * a view is missing or has another type. unbind sets the fields to null and can run only once: a
 * second call finds target already null and throws IllegalStateException.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.contactLinearLayout = Utils.findRequiredViewAsType(source, R.id.contactLinearLayout, "field 'contactLinearLayout'", LinearLayout.class);
    target.ggdLocationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ggdLocationsRecyclerView, "field 'ggdLocationsRecyclerView'", RecyclerView.class);
    target.contactIntroWebView = Utils.findRequiredViewAsType(source, R.id.contactIntroWebView, "field 'contactIntroWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactLinearLayout = null;
    target.ggdLocationsRecyclerView = null;
    target.contactIntroWebView = null;
  }
}
