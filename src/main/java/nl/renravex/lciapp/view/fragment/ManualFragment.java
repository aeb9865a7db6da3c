/*
 * Loads the manual.html asset into the shared HTML template and shows it in a WebView, titling the
 * toolbar on each resume.
 */
package nl.renravex.lciapp.view.fragment;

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

public class ManualFragment extends Fragment {

    @BindView(R.id.manual_web_view)
    WebView manualWebView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_handleiding, container, false);
        ButterKnife.bind(this, view);
        String htmlData = AppUtils.readAssetText(getActivity().getApplicationContext(), "manual.html");
        // manual.html goes in as the format argument, so only the template is parsed for format
        // specifiers. A percent sign in the manual needs no escaping.
        String htmlString = String.format(AppUtils.readAssetText(getActivity().getApplicationContext(), "template_index.html"), htmlData);
        // Relative links in the manual resolve against the assets folder through this base URL.
        manualWebView.loadDataWithBaseURL("file:///android_asset/", htmlString, "text/html", "UTF-8", null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Runs on each resume and skips activities that have no support action bar.
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getResources().getString(R.string.menuManual));
        }
    }
}
