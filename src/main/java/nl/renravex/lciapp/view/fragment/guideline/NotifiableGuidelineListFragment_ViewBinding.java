/*
 * Adds the intro WebView and its enclosing RelativeLayout to the bindings made by
 * AbstractGuidelineListFragment_ViewBinding. The parent binds the list views first. unbind clears
 * these two fields and then lets the parent clear its own. A repeated unbind throws because target
 * is already null.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class NotifiableGuidelineListFragment_ViewBinding extends AbstractGuidelineListFragment_ViewBinding {
  private NotifiableGuidelineListFragment target;

  public NotifiableGuidelineListFragment_ViewBinding(NotifiableGuidelineListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.notifiableGuidelineIntroTitle = Utils.findRequiredViewAsType(source, R.id.notifiable_guideline_intro_title, "field 'notifiableGuidelineIntroTitle'", WebView.class);
  }

  @Override
  public void unbind() {
    NotifiableGuidelineListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.notifiableGuidelineIntroTitle = null;

    super.unbind();
  }
}
