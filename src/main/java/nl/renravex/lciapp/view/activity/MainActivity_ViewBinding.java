/*
 * Binds the activity's four annotated view fields. The constructor looks up each id in source and
 * casts it to the field's type through ButterKnife's findRequiredViewAsType. unbind sets all four
 * fields to null and then clears its own target.
 */
package nl.renravex.lciapp.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import nl.renravex.lciapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_image_view, "field 'toolbarImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.navigationView = null;
    target.toolbar = null;
    target.toolbarImageView = null;
  }
}
