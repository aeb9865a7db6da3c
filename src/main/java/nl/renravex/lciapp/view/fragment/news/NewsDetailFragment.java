/*
 * Shows one news item: its title, its formatted date and its HTML body in a WebView. The item
 * arrives through newInstance as a plain field. It survives recreation only through the
 * instance-state bundle, which onSaveInstanceState writes and onCreate reads back under the same
 * key. onCreateView fills the views only when an item is present, so a fragment with no item shows
 * the bare layout. The home action in the options menu pops the whole fragment back stack.
 */
package nl.renravex.lciapp.view.fragment.news;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.News;

public class NewsDetailFragment extends Fragment {

    /**
     * The item shown. It is null when the fragment was made without newInstance and nothing was
     * restored.
     */
    private News news;

    @BindView(R.id.wv_news_body)
    WebView newsBodyWebView;

    @BindView(R.id.tv_date)
    TextView newsDateTextView;

    @BindView(R.id.tv_news_detail)
    TextView newsTitleTextView;


    /**
     * Stores the item directly on the field rather than in fragment arguments, so only the
     * saved-state bundle carries it across recreation.
     */
    public static NewsDetailFragment newInstance(News news) {
        final NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
        newsDetailFragment.news = news;
        return newsDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the item saved by onSaveInstanceState; the key must match the one written
        // there.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("news_detail_key")) {
                news = savedInstanceState.getParcelable("news_detail_key");
            }
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        getActivity().getMenuInflater().inflate(R.menu.navigation, menu);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_news_detail, container, false);
        // Fills the @BindView fields, which the branch below uses, so binding must come first.
        ButterKnife.bind(this, contentView);

        if (news != null) {
            newsTitleTextView.setText(news.getTitle());
            newsDateTextView.setText(CommonUtils.formatDate(news.getDate()));
            // Pinch zoom is on and the on-screen zoom buttons are hidden. The wide viewport with
            // overview mode opens the page zoomed out to fit its width.
            newsBodyWebView.getSettings().setBuiltInZoomControls(true);
            newsBodyWebView.getSettings().setDisplayZoomControls(false);
            newsBodyWebView.getSettings().setLoadWithOverviewMode(true);
            newsBodyWebView.getSettings().setUseWideViewPort(true);
            newsBodyWebView.getSettings().setSupportZoom(true);
            final String newsContentTemplate = AppUtils.readAssetText(getActivity().getApplicationContext(), "template_index.html");
            // String.format puts the body into the template's format specifier, so the asset must
            // be a valid format string; a literal percent sign in it must be written as %%.
            final String htmlContent = String.format(newsContentTemplate, news.getBody());
            // With the assets folder as base URL, relative references in the template, such as
            // stylesheets or images, resolve against the app's assets.
            newsBodyWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
        }

        return contentView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // popBackStack is asynchronous, so the entry count does not drop inside the loop. One
            // pop is queued per entry, which empties the stack.
            for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        }

        // Returns true for every item, so any selection counts as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written under the key that onCreate checks for on recreation.
        outState.putParcelable("news_detail_key", news);
        super.onSaveInstanceState(outState);
    }
}
