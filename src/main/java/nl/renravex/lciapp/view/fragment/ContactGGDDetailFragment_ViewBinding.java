/*
 * Links ContactGGDDetailFragment's scroll view, URL text view and contact list to the views of an
 * inflated layout and clears them again. The constructor looks up each view by id and type, and
 * findRequiredViewAsType throws when a view is missing or has another type. unbind sets the fields
 * to null and can run only once: a second call finds target null and throws IllegalStateException.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class ContactGGDDetailFragment_ViewBinding implements Unbinder {
  private ContactGGDDetailFragment target;

  public ContactGGDDetailFragment_ViewBinding(ContactGGDDetailFragment target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.urlTextView = Utils.findRequiredViewAsType(source, R.id.urlTextView, "field 'urlTextView'", TextView.class);
    target.contactRecyclerView = Utils.findRequiredViewAsType(source, R.id.contactRecyclerView, "field 'contactRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContactGGDDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.urlTextView = null;
    target.contactRecyclerView = null;
  }
}
