/*
 * Shows a list of GGD locations below an intro text in a WebView. newInstance hands the location
 * list to the fragment, and onCreate takes it back from the saved state bundle when the fragment
 * is recreated. onCreateView gives the list to a LocationAdapter and fills the asset template with
 * the contact text from AppTextService. Links tapped in the WebView open outside it.
 * onSaveInstanceState writes the list under the same key that onCreate reads.
 */
package nl.renravex.lciapp.view.fragment;

import app.adapter.LocationAdapter;
import app.catalog.AppTextService;
import app.catalog.ServiceRegistry;
import app.controller.CallPermissionHelper;
import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.ggd.GGDLocation;

/**
 * Scherm met daarop een lijst met GGD-locaties.
 */
public class ContactFragment extends Fragment implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.contactIntroWebView)
    WebView contactIntroWebView;
    @BindView(R.id.contactLinearLayout)
    LinearLayout contactLinearLayout;
    @BindView(R.id.ggdLocationsRecyclerView)
    RecyclerView ggdLocationsRecyclerView;

    /**
     * Set only by newInstance or restored in onCreate. It must be non-null by onSaveInstanceState,
     * which copies it.
     */
    private List<GGDLocation> ggdLocations;

    /**
     * Created once in onCreate, so the same adapter is reattached each time the view is rebuilt;
     * onCreateView gives it the current list.
     */
    private LocationAdapter adapter;

    /**
     * Deze methode maakt een instantie van het scherm.
     *
     * @return De nieuwe fragment.
     */
    public static ContactFragment newInstance(final List<GGDLocation> ggdLocations) {
        // The list is kept in a plain field, not in fragment arguments, so it survives recreation
        // only through onSaveInstanceState and onCreate.
        final ContactFragment fragment = new ContactFragment();
        fragment.ggdLocations = ggdLocations;
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LocationAdapter(getActivity());
        // After recreation the system builds the fragment with its no-argument constructor, so the
        // list set by newInstance is gone and must come from the bundle; a bundle without the key
        // leaves ggdLocations null.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ggd_locations_key")) {
                ggdLocations = savedInstanceState.getParcelableArrayList("ggd_locations_key");
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, view);
        adapter.setLocations(ggdLocations);
        ggdLocationsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ggdLocationsRecyclerView.setAdapter(adapter);

        contactIntroWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Lays out the surrounding LinearLayout again once the page has loaded, so it is
                // measured with the web content in place.
                contactLinearLayout.requestLayout();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true for every URL stops the WebView from navigating on its own; a
                // non-empty URL is passed to CommonUtils.openLink as a view intent, and an empty
                // one is dropped.
                if (!TextUtils.isEmpty(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CommonUtils.openLink(getContext(), intent);
                }
                return true;
            }
        });
        final AppTextService appTextService = (AppTextService) ServiceRegistry.getInstance().getService(AppTextService.class.getName());
        final Context applicationContext = getActivity().getApplicationContext();
        String template = AppUtils.readAssetText(applicationContext, "template_index.html");
        // The asset is used as a format string whose specifier gets the contact text; any literal
        // percent sign in it must be written as %% or String.format throws.
        template = String.format(template, appTextService.getAppText().getContact());
        // With the asset folder as base URL, relative references in the template resolve to files
        // among the app's assets.
        contactIntroWebView.loadDataWithBaseURL("file:///android_asset/", template, "text/html", "UTF-8", null);

        // The list no longer passes its scrolls to an enclosing nested scrolling parent.
        ggdLocationsRecyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        final CallPermissionHelper helper = (CallPermissionHelper) ServiceRegistry.getInstance().getService(CallPermissionHelper.class.getName());
        // Hands the request code and results to the shared CallPermissionHelper, together with
        // this fragment and the locatieDialogMessage text as the last argument.
        helper.handlePermissionResult(requestCode, grantResults, getActivity(), this, getResources().getString(R.string.locatieDialogMessage));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs an AppCompatActivity host; the title is set again on every resume so it
        // returns after another screen changed it.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(getString(R.string.contactTitle));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // putParcelableArrayList takes an ArrayList, so the list is copied into one whatever List
        // type it has.
        outState.putParcelableArrayList("ggd_locations_key", new ArrayList<GGDLocation>(ggdLocations));
        super.onSaveInstanceState(outState);
    }
}
