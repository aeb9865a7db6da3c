/*
 * Shows a guideline's versioning information, given as HTML, in a WebView. A WebViewClient sends
 * every tapped link out through CommonUtils.openLink instead of loading it in place. When a page
 * finishes loading, it asks the surrounding layout to lay out again. The guideline is kept in a
 * field that onSaveInstanceState parcels and onCreate restores, and onCreateView depends on that
 * field.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.CommonUtils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.guideline.Guideline;

public class VersioningFragment extends Fragment {

    @BindView(R.id.versioning_webview)
    WebView versioningWebView;

    @BindView(R.id.versioningRelativeLayout)
    RelativeLayout versioningRelativeLayout;

    /**
     * Set by newInstance or restored from saved state; onCreateView reads it without a null check.
     */
    private Guideline guideline;

    public static VersioningFragment newInstance(Guideline guideline) {
        CommonUtils.requireNonNull(guideline, "Required argument guideline is null for VersioningFragment");

        VersioningFragment versioningFragment = new VersioningFragment();
        // Kept in a field rather than in fragment arguments, and parcelled in onSaveInstanceState.
        versioningFragment.guideline = guideline;

        return versioningFragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the guideline under the same key that onSaveInstanceState writes.
        if (null != savedInstanceState && savedInstanceState.containsKey("guideline_versioning_key")) {
            guideline = savedInstanceState.getParcelable("guideline_versioning_key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_versioning_webview, container, false);
        ButterKnife.bind(this, view);
        versioningWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has loaded, the container lays out again so it can fit the final
                // height of the content.
                versioningRelativeLayout.requestLayout();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // An empty URL opens nothing. Any other URL is sent out as an ACTION_VIEW intent
                // through openLink.
                if (!TextUtils.isEmpty(url)) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CommonUtils.openLink(VersioningFragment.this.getContext(), intent);
                }

                // Returning true for every URL stops the WebView from navigating away from the
                // versioning page.
                return true;
            }

        });

            // The guideline must be non-null here, whether set by newInstance or restored in
            // onCreate. The HTML goes in as is, so "#" and "%" in it are not read as URL syntax.
            versioningWebView.loadDataWithBaseURL(null, guideline.getVersioningInfo(), "text/html", "UTF-8", null);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) this.getActivity();
        // The cast needs an AppCompatActivity host, and the title is set only when it has a
        // support action bar.
        if (null != activity.getSupportActionBar()) {
            activity.getSupportActionBar().setTitle(this.getString(R.string.menu_versioning));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super and read back in onCreate.
        outState.putParcelable("guideline_versioning_key", this.guideline);

        super.onSaveInstanceState(outState);
    }
}
