/*
 * Shows one QAndA: its HTML body in a WebView, its groups in an expandable list through
 * QuestionAdapter, and a two-column tile grid with a related-info tile when the QAndA has a
 * non-empty document. The QAndA reaches the fragment only through newInstance, which stores it in
 * a field. After recreation, onCreate restores it and the tile list from the saved bundle.
 * onCreateView then fills the views from it. The options menu adds the item to favourites, pops
 * the back stack or shares it, and onResume puts the title captured in newInstance into the action
 * bar.
 */
package nl.renravex.lciapp.view.fragment.education;

import R.SectionFragment;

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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuestionAdapter;
import app.catalog.ServiceRegistry;
import app.controller.FavoritesManager;
import app.tile.TileAdapter;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import app.util.DialogFactory;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.QAndA;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.view.fragment.guideline.SectionedRelatedInfoFragment;
import nl.renravex.lciapp.view.tiles.Tile;
import resources.ResourceHelper;
import util.CompatUtils;

public class QAndADetailFragment extends SectionFragment {

    /**
     * These four views are assigned by QAndADetailFragment_ViewBinding and cleared again on
     * unbind.
     */
    @BindView(R.id.detail_layout) LinearLayout detailLinearLayout;
    @BindView(R.id.web_view) WebView introWebView;
    @BindView(R.id.section_web_view) RecyclerView sectionWebContentRecyclerView;
    @BindView(R.id.tiles_recycler_view) RecyclerView tilesRecyclerView;

    private FavoritesManager favorites;

    private QAndA qAndA;
    private QuestionAdapter sectionAdapter;

    /**
     * Set only in newInstance and not written to the saved bundle; used for the action bar title
     * and the favourite dialog text.
     */
    private String qAndATitle;

    /**
     * Rebuilt in onCreateView whenever a QAndA is present, and saved under "tiles_key" so it
     * survives recreation.
     */
    private List<Tile> tiles = new ArrayList<>();

    private TileAdapter tilesAdapter;

    /**
     * Fails fast on a null QAndA. The inherited items field is filled from the first group only
     * when at least one group exists, so an empty group list leaves it untouched.
     */
    public static QAndADetailFragment newInstance(QAndA qAndA) {
        CommonUtils.requireNonNull(qAndA, "Required parameter qAndA is null for method newInstance of QAndADetailFragment");

        QAndADetailFragment fragment = new QAndADetailFragment();

        fragment.qAndA = qAndA;

        if (!qAndA.getGroups().isEmpty()) {
            fragment.items = qAndA.getGroups().get(0).getExpandaleItems();
        }

        fragment.qAndATitle = qAndA.getTitle();
        fragment.layoutResId = R.layout.fragment_question_list;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        favorites = (FavoritesManager) ServiceRegistry.getInstance().getService(FavoritesManager.class.getName());

        // After recreation the field set by newInstance is gone, so the QAndA must be read back
        // from the bundle written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey("q_and_a_detail_key")) {
            qAndA = savedInstanceState.getParcelable("q_and_a_detail_key");
        }

        if (qAndA != null){
            // The adapter is built only when a QAndA is present; without one, sectionAdapter stays
            // null and onCreateView attaches a null adapter.
            sectionAdapter = new QuestionAdapter(getActivity(), qAndA.getGroups(),
                    R.layout.section, R.layout.expandable_list_item, R.layout.base);
            CountlyLogger.recordEvent("Publieksinformatie " + qAndA.getTitle());
        }

        tilesAdapter = new TileAdapter(getActivity());

        // Restored tiles are replaced in onCreateView when a QAndA is present, because that method
        // clears and rebuilds the list.
        if (savedInstanceState != null && savedInstanceState.containsKey("tiles_key")) {
            tiles = savedInstanceState.getParcelableArrayList("tiles_key");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.question_menu_items, menu);
        // The "add to favourites" action is hidden once the item is already a favourite, so it
        // cannot be added twice from this menu.
        if (favorites.isFavorite(qAndA)) {
            menu.findItem(R.id.action_favorite).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must already be assigned
        // by it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        sectionWebContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionWebContentRecyclerView.setAdapter(sectionAdapter);

        introWebView.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks the enclosing layout to measure again once the page has loaded, so the
                // WebView's content height is taken into account.
                detailLinearLayout.requestLayout();
            }

            // Always returns true, so no link is ever loaded inside the WebView; non-empty URLs
            // are handed to CommonUtils.openLink as an ACTION_VIEW intent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //do nothing when the url link is empty
                if (!TextUtils.isEmpty(url)) {
                    //open url link on default browser
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CommonUtils.openLink(getContext(), i);
                }
                return true; //Prevent Android from opening url on WebView itself
            }
        });

        if (qAndA != null) {

            if (TextUtils.isEmpty(qAndA.getBody())) {
                introWebView.setVisibility(View.GONE);
            } else {
                // The asset base URL lets relative references in the HTML body resolve against the
                // app's bundled assets.
                introWebView.loadDataWithBaseURL("file:///android_asset/", qAndA.getBody().trim(), "text/html", "UTF-8", null);
            }

            // Clearing first keeps a restored tile list from gaining a second related-info tile
            // when the view is rebuilt.
            tiles.clear();

            // The related-info tile is added only when the document exists and reports itself
            // non-empty; otherwise the grid gets an empty list.
            if (qAndA.getDocument()!=null && qAndA.getDocument().isNotEmpty()) {
                Tile tile = CompatUtils.createTile(
                        getContext().getString(R.string.related_info),
                        "",
                        ResourceHelper.getColor(getActivity(), R.color.question_main_color),
                        ResourceHelper.getColor(getActivity(), R.color.question_main_color),
                        ResourceHelper.getDrawable(getActivity(), R.drawable.ic_isi_media),
                        SectionedRelatedInfoFragment.newInstance(qAndA));
                tiles.add(tile);
            }

            tilesAdapter.setTiles(tiles);
            tilesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            tilesRecyclerView.setAdapter(tilesAdapter);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_favorite:
                favorites.addFavorite(qAndA);
                // The message text is the title captured in newInstance followed by a fixed Dutch
                // sentence.
                DialogFactory.createHtmlDialog(getActivity(), R.string.favorite_dialog_title, qAndATitle + " is toegevoegd als favoriet.", null).show();
                break;
            case R.id.action_home:
                // popBackStack only queues its request, so the entry count stays the same during
                // the loop and one pop is queued per entry; for example, 3 entries give 3 queued
                // pops and an empty back stack.
                for(int i=0;i<getActivity().getSupportFragmentManager().getBackStackEntryCount();i++){
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            case R.id.action_share:
                ShareUtils.shareShareableIntent(getActivity(), qAndA);
                break;
        }
        // Returning true for every item, including unknown ids, marks each menu event as handled
        // here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(qAndATitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both values are written before the superclass call, under the same keys that onCreate
        // reads back.
        outState.putParcelable("q_and_a_detail_key", qAndA);
        outState.putParcelableArrayList("tiles_key", new ArrayList<>(tiles));
        super.onSaveInstanceState(outState);
    }
}
