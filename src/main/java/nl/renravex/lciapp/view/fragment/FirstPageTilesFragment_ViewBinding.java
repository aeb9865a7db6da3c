/*
 * Binds FirstPageTilesFragment's floating button after the parent binding has filled the inherited
 * fields, and clears it on unbind, child field first and then the parent's.
 */
package nl.renravex.lciapp.view.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.tiles.TilesFragment_ViewBinding;

public class FirstPageTilesFragment_ViewBinding extends TilesFragment_ViewBinding {
  private FirstPageTilesFragment target;

  public FirstPageTilesFragment_ViewBinding(FirstPageTilesFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the layout lacks this id or the view has another type, so
    // a layout change fails at bind time.
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.floating_action_button, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    FirstPageTilesFragment target = this.target;
    // A second unbind throws instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;

    super.unbind();
  }
}
