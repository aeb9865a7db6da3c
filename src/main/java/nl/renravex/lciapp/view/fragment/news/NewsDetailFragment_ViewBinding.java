/*
 * Binds the three views of the news detail fragment by resource id and releases them on unbind.
 * The constructor looks up each id in the inflated view and throws an exception naming the field
 * if a view is missing or has the wrong type. unbind nulls the same three fields.
 */
package nl.renravex.lciapp.view.fragment.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class NewsDetailFragment_ViewBinding implements Unbinder {
  private NewsDetailFragment target;

  @UiThread
  public NewsDetailFragment_ViewBinding(NewsDetailFragment target, View source) {
    this.target = target;

    target.newsTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_news_detail, "field 'newsTitleTextView'", TextView.class);
    target.newsDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'newsDateTextView'", TextView.class);
    target.newsBodyWebView = Utils.findRequiredViewAsType(source, R.id.wv_news_body, "field 'newsBodyWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    NewsDetailFragment target = this.target;
    // Unbind works only once: the target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitleTextView = null;
    target.newsDateTextView = null;
    target.newsBodyWebView = null;
  }
}
