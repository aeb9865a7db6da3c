/*
 * Shows one scenario: its title, its HTML content in a WebView, a list of its paragraphs, and a
 * two-column grid of tiles that open a PDF view for each attached file and a related-information
 * view for its document. The scenario is handed in through newInstance and kept across recreation
 * in the saved-state bundle. The tile list itself lives in the TilesFragment base class, which
 * saves it under its own key. onCreate must run before onCreateView, since it restores the
 * scenario and builds the paragraph adapter that onCreateView attaches. The options menu adds the
 * scenario to favorites, clears the back stack, or shares it.
 */
package nl.renravex.lciapp.view.fragment.scenario;

import app.controller.FavoritesManager;

import app.adapter.ParagraphAdapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.catalog.ServiceRegistry;
import resources.ResourceHelper;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import app.util.DialogFactory;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.Scenario;
import nl.renravex.lciapp.model.product.guideline.File;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.view.fragment.PdfViewFragment;
import nl.renravex.lciapp.view.fragment.guideline.SectionedRelatedInfoFragment;
import nl.renravex.lciapp.view.tiles.Tile;
import nl.renravex.lciapp.view.tiles.TilesFragment;
import util.CompatUtils;

public class ScenarioDetailTilesFragment extends TilesFragment {

    /**
     * Stores the product directly in the field rather than in fragment arguments, so
     * onSaveInstanceState is what keeps it across recreation. The cast throws ClassCastException
     * if the product is not a Scenario.
     */
    public static ScenarioDetailTilesFragment newInstance(final Product product) {
        final ScenarioDetailTilesFragment fragment = new ScenarioDetailTilesFragment();
        fragment.scenario = (Scenario) product;
        fragment.setTitle(product.getName());
        return fragment;
    }

    @BindView(R.id.scenario_section_web_content_recycler_view)
    RecyclerView scenarioSectionWebContentRecyclerView;

    @BindView(R.id.scenario_title_text_view)
    TextView scenarioTitleTextView;

    @BindView(R.id.scenario_content_web_view)
    WebView scenarioContentWebView;

    @BindView(R.id.scenario_detail_relative_layout)
    RelativeLayout scenarioDetailRelativeLayout;

    private ParagraphAdapter sectionAdapter;

    private FavoritesManager favorites;

    private Scenario scenario;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Looked up by class name from the registry; onCreateOptionsMenu and onOptionsItemSelected
        // both call into this instance.
        this.favorites = (FavoritesManager) ServiceRegistry.getInstance().getService(FavoritesManager.class.getName());

        // After recreation the field set by newInstance is gone, so the scenario comes back from
        // the bundle written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("scenario_detail_key")) {
            this.scenario = savedInstanceState.getParcelable("scenario_detail_key");

        }

        // With no scenario the paragraph adapter stays null, and onCreateView returns before
        // filling any content.
        if (this.scenario != null) {
            this.sectionAdapter = new ParagraphAdapter(getActivity(), this.scenario.getParagraphs(), R.layout.list_item_paragraph, R.layout.item_section_header);
            CountlyLogger.recordEvent("Draaiboek " + this.scenario.getTitle());
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_scenario_detail, menu);
        // The add item is hidden for a scenario that is already a favorite, so the add action is
        // only offered while it is not yet one.
        if (this.favorites.isFavorite(this.scenario)) {
            menu.findItem(R.id.menu_item_favorites_add).setVisible(false);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This layout must also contain the tiles_grid_view used by the base class, because the
        // TilesFragment binding requires it. super.onCreateView is not called, so the grid's
        // layout manager and adapter are set up here instead.
        final View view = inflater.inflate(R.layout.fragment_scenario_detail, container, false);
        ButterKnife.bind(this, view);

        getTilesRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getTilesRecyclerView().setAdapter(getTileAdapter());

        this.scenarioSectionWebContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.scenarioSectionWebContentRecyclerView.setAdapter(this.sectionAdapter);

        if (this.scenario == null) {
            CommonUtils.logDebug("ScenarioDetailTilesFragment", "Failed to load 'scenario' object, return to main grid.");
            return view;
        }

        this.scenarioTitleTextView.setText(this.scenario.getTitle());

        // onPageFinished asks the surrounding layout to measure again once the page content is in
        // place. shouldOverrideUrlLoading always returns true, so the WebView itself never
        // navigates; any non-empty link is handed to an ACTION_VIEW intent through
        // CommonUtils.openLink instead.
        this.scenarioContentWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                scenarioDetailRelativeLayout.requestLayout();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (!TextUtils.isEmpty(url)) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CommonUtils.openLink(ScenarioDetailTilesFragment.this.getContext(), intent);
                }
                return true;
            }
        });
        // The asset base URL lets relative references in the scenario HTML resolve against the
        // app's bundled assets.
        this.scenarioContentWebView.loadDataWithBaseURL("file:///android_asset/", this.scenario.getContent(), "text/html", "UTF-8", null);

        final List<Tile> tiles = new ArrayList<>();

        // Each file gets one PDF tile. For example, two files, one described as "Protocol" and one
        // with no description, give tiles titled "Protocol" and the default document string; a
        // non-empty document then adds a third tile.
        if (CommonUtils.isNotEmpty(this.scenario.getFiles())) {

            for (File file : this.scenario.getFiles()) {
                String title = getString(R.string.activity_scenario_detail_view_document);

                if (!TextUtils.isEmpty(file.getDescription()))
                    title = file.getDescription();

                tiles.add(
                        CompatUtils.createTile(
                                title,
                                "",
                                ResourceHelper.getColor(getActivity(), R.color.d266B88),
                                ResourceHelper.getColor(getActivity(), R.color.d266B88),
                                ResourceHelper.getDrawable(getActivity(), R.drawable.icon_pdf),
                                PdfViewFragment.newInstance(file, this.scenario)
                        )
                );
            }
        }

        // The null check comes first so isNotEmpty is only called on an existing document.
        if(this.scenario.getDocument() != null && this.scenario.getDocument().isNotEmpty()) {
            tiles.add(
                    CompatUtils.createTile(
                            getContext().getString(R.string.section_related_document),
                            "",
                            ResourceHelper.getColor(getActivity(), R.color.d00919b),
                            ResourceHelper.getColor(getActivity(), R.color.d00919b),
                            ResourceHelper.getDrawable(getActivity(), R.drawable.icon_document),
                            SectionedRelatedInfoFragment.newInstance(this.scenario)
                    )
            );
        }

        // Storing the list in the base class lets TilesFragment.onSaveInstanceState parcel it. Any
        // list restored there in onCreate is replaced here, because the tiles are rebuilt from the
        // scenario.
        setTiles(tiles);
        getTileAdapter().setTiles(getTiles());

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns true for every item, including ones not matched here, so no other handler
        // receives the selection.
        switch (item.getItemId()) {
            case R.id.menu_item_favorites_add :
                this.favorites.addFavorite(this.scenario);
                DialogFactory.createHtmlDialog(getActivity(), R.string.product_page_favorite_dialog_title, getTitle() + " is toegevoegd als favoriet.", null).show();
                break;
            case R.id.menu_item_home :
                // popBackStack only queues the pop, so the entry count stays the same while the
                // loop runs. One pop is queued per entry, which empties the back stack.
                for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.menu_item_share :
                ShareUtils.shareShareableIntent(getActivity(), this.scenario);
                break;
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Written before super, which then adds the tile list under its own key.
        outState.putParcelable("scenario_detail_key", this.scenario);
        super.onSaveInstanceState(outState);
    }
}
