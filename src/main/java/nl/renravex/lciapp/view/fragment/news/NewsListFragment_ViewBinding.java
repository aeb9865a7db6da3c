/*
 * Binds the news list fragment's RecyclerView by id and nulls it on unbind. The lookup throws an
 * exception naming the field if the view is missing or has another type.
 */
package nl.renravex.lciapp.view.fragment.news;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'newsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // The first call clears the target, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsRecyclerView = null;
  }
}
