/*
 * Detail screen for one roadmap: its title, its HTML content in a WebView, its paragraphs in a
 * list, and a two-column grid of tiles. The tiles open one PDF per attached file and, when
 * present, the related-info screen. The roadmap arrives through newInstance, is saved and restored
 * under one bundle key, and must be set before onCreate builds the paragraph adapter. The options
 * menu shares the roadmap, pops the whole back stack, or adds it to the favorites store taken from
 * the service registry. The tiles are rebuilt in every onCreateView.
 */
package nl.renravex.lciapp.view.fragment.roadmap;

import app.controller.FavoritesManager;

import app.adapter.RoadmapAdapter;

import app.catalog.ServiceRegistry;

import app.util.CommonUtils;

import app.util.DialogFactory;

import util.CompatUtils;

import resources.ResourceHelper;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.Roadmap;
import nl.renravex.lciapp.model.product.guideline.File;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.view.fragment.PdfViewFragment;
import nl.renravex.lciapp.view.fragment.guideline.SectionedRelatedInfoFragment;
import nl.renravex.lciapp.view.tiles.Tile;
import nl.renravex.lciapp.view.tiles.TilesFragment;

public class RoadmapDetailTilesFragment extends TilesFragment {

    /**
     * Set by newInstance or restored in onCreate. onCreate and the later callbacks use it without
     * a null check.
     */
    private Roadmap roadmap;
    private FavoritesManager favoriteStore;
    /**
     * Built in onCreate from the roadmap's paragraphs and reattached to each new view.
     */
    private RoadmapAdapter paragraphAdapter;

    @BindView(R.id.rl_roadmap_detail)
    RelativeLayout roadmapDetailRelativeLayout;
    @BindView(R.id.rv_roadmap_sections)
    RecyclerView roadmapSectionWebContentRecyclerView;
    @BindView(R.id.tv_roadmap_title)
    TextView roadmapTitleTextView;
    @BindView(R.id.wv_roadmap_content)
    WebView roadmapContentWebView;

    /**
     * The product must be a Roadmap, or the cast throws ClassCastException. Its name becomes the
     * fragment title, which the favorite dialog also uses.
     */
    public static RoadmapDetailTilesFragment newInstance(final Product product) {

        final RoadmapDetailTilesFragment roadmapDetailFragment = new RoadmapDetailTilesFragment();
        roadmapDetailFragment.roadmap = (Roadmap) product;
        roadmapDetailFragment.setTitle(product.getName());

        return roadmapDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        favoriteStore = (FavoritesManager) ServiceRegistry.getInstance().getService(FavoritesManager.class.getName());
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("roadmap_detail_key")) {
                // Restored before the adapter below is built, so a recreated fragment shows the
                // saved roadmap's paragraphs.
                roadmap = savedInstanceState.getParcelable("roadmap_detail_key");
            }
        }

        paragraphAdapter = new RoadmapAdapter(getActivity(), roadmap.getParagraphs(), R.layout.fragment_roadmap_paragraph, R.layout.fragment_roadmap_paragraph_no_buttons);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        getActivity().getMenuInflater().inflate(R.menu.detail, menu);

        // Hides the favorite action when the roadmap is already stored, so this menu does not
        // offer adding it again.
        if (favoriteStore.isFavorite(roadmap)) {
            menu.findItem(R.id.action_favorite).setVisible(false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_roadmap_detail_tiles, container, false);
        ButterKnife.bind(this, contentView);

        // Tiles are laid out two per row.
        getTilesRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getTilesRecyclerView().setAdapter(getTileAdapter());

        roadmapSectionWebContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        roadmapSectionWebContentRecyclerView.setAdapter(paragraphAdapter);

        roadmapTitleTextView.setText(roadmap.getTitle());

        roadmapContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Once the page has loaded, the WebView asks for a new layout so its height is
                // measured again with the content in place.
                roadmapContentWebView.requestLayout();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                // Every link opens outside the WebView. A non-empty URL goes to
                // CommonUtils.openLink as an ACTION_VIEW intent, and returning true for all URLs
                // keeps the WebView from navigating itself.
                if (!TextUtils.isEmpty(url)) {
                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CommonUtils.openLink(getContext(), browserIntent);
                }

                return true;
            }
        });

        // The roadmap content is loaded as-is, with the assets folder as base so relative
        // references resolve there.
        roadmapContentWebView.loadDataWithBaseURL("file:///android_asset/", roadmap.getContent(), "text/html", "UTF-8", null);

        final ArrayList<Tile> tiles = new ArrayList<Tile>();

        // PDF VIEW
        if (CommonUtils.isNotEmpty(roadmap.getFiles())) {
            // One teal tile per file. A file with a description is labelled with that description;
            // a file with an empty description gets the default f_guideline_pdf_view string.
            for (File file : roadmap.getFiles()) {

                String tileName = getString(R.string.f_guideline_pdf_view);
                if (!TextUtils.isEmpty(file.getDescription())) {
                    tileName = file.getDescription();
                }

                tiles.add(CompatUtils.createTile(tileName, "", ResourceHelper.getColor(getActivity(), R.color.ext_teal), ResourceHelper.getColor(getActivity(), R.color.ext_teal), ResourceHelper.getDrawable(getActivity(), R.drawable.bg_teal_rounded), PdfViewFragment.newInstance(file, roadmap)));
            }
        }

        // RELATED INFO VIEW
        if (roadmap.getDocument() != null && roadmap.getDocument().isNotEmpty()) {
            // The related-info tile is added only when the roadmap has a document with content,
            // and it always comes after the PDF tiles.
            tiles.add(CompatUtils.createTile(getContext().getString(R.string.f_related_info_title), "", ResourceHelper.getColor(getActivity(), R.color.ext_green), ResourceHelper.getColor(getActivity(), R.color.ext_green), ResourceHelper.getDrawable(getActivity(), R.drawable.bg_green_rounded), SectionedRelatedInfoFragment.newInstance(roadmap)));
        }

        // The list is stored on the base fragment first, then passed from there to the tile
        // adapter.
        setTiles(tiles);
        getTileAdapter().setTiles(getTiles());

        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share:
                ShareUtils.shareShareableIntent(getActivity(), roadmap);
                return true;
            case R.id.action_home:
                // popBackStack is asynchronous, so the count stays fixed inside the loop. One pop
                // is queued per entry, which empties the stack.
                for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                return true;
            case R.id.action_favorite:
                favoriteStore.addFavorite(roadmap);
                // The message starts with the fragment title set in newInstance, and no click
                // listener is passed for the dialog.
                DialogFactory.createHtmlDialog(getActivity(), R.string.dialog_title, getTitle() + " is toegevoegd als favoriet.", null).show();
                return true;
        }

        // Items not handled by the switch are also reported as handled.
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {

        // Saved under the key that onCreate reads back.
        outState.putParcelable("roadmap_detail_key", roadmap);
        super.onSaveInstanceState(outState);
    }
}
