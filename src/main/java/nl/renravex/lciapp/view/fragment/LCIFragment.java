/*
 * Shows the app's about text inside the shared HTML template asset in a WebView, and sets the
 * toolbar title each time the screen comes to the front.
 */
package nl.renravex.lciapp.view.fragment;

import app.catalog.AppTextService;
import app.catalog.ServiceRegistry;
import app.util.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.renravex.lciapp.R;

public class LCIFragment extends Fragment {

    @BindView(R.id.over_lci_web_view)
    WebView overLciWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_over_lci, container, false);
        ButterKnife.bind(this, view);
        AppTextService appTextService = (AppTextService) ServiceRegistry.getInstance().getService(AppTextService.class.getName());
        // The about text is passed as a String.format argument into the template, so literal
        // percent signs in template_index.html must be written as %% while the about text itself
        // needs no escaping.
        String htmlString = String.format(AppUtils.readAssetText(getActivity().getApplicationContext(), "template_index.html"), appTextService.getAppText().getAbout());
        // The asset base URL lets relative links and images in the HTML resolve to files in the
        // app's assets.
        overLciWebView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "UTF-8", null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // set activity title
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The title is set in onResume rather than onCreateView, so it is set again when this
        // screen returns after back navigation. Activities without a support action bar are
        // skipped.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(
                    getResources().getString(R.string.menuButtonLeft)
            );
        }
    }
}
