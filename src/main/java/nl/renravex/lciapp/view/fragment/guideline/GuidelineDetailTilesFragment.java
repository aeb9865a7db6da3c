/*
 * Detail screen for one guideline: a two-column grid of tiles, the guideline title, an HTML
 * summary in a WebView and a list of its paragraphs. A floating button opens a notification dialog
 * when the guideline has the reporting flag set. The guideline field is set only by newInstance or
 * by restoring saved state. On N and later it is saved as its id and looked up again through
 * ProductRouter; on older versions it is saved as a whole parcelable. The options menu handles
 * favourites, sharing, the versioning screen and returning to the start of the back stack.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import app.controller.FavoritesManager;

import app.catalog.GgdLocationService;
import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;

import app.adapter.ParagraphAdapter;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CountlyLogger;
import app.util.DialogFactory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.model.product.guideline.Chapter;
import nl.renravex.lciapp.model.product.guideline.ChapterContentType;
import nl.renravex.lciapp.model.product.guideline.Guideline;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.view.fragment.ContactFragment;
import nl.renravex.lciapp.view.tiles.Tile;
import nl.renravex.lciapp.view.tiles.TilesFragment;

public class GuidelineDetailTilesFragment extends TilesFragment {

    /**
     * Looked up from ServiceRegistry in onCreate; used for menu visibility and for adding this
     * guideline as a favourite.
     */
    private FavoritesManager favorites;

    private ParagraphAdapter paragraphAdapter;

    private Guideline guideline;

    @BindView(R.id.guideline_section_web_content_recycler_view)
    RecyclerView guidelineSectionWebContentRecyclerView;

    @BindView(R.id.guideline_detail_relative_layout)
    RelativeLayout guidelineDetailRelativeLayout;

    @BindView(R.id.guideline_title)
    TextView guidelineTitle;

    @BindView(R.id.guideline_summary_web_view)
    WebView guidelineSummaryWebView;

    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;

    /**
     * The tiles are copied into a new list so that later changes to the caller's list do not reach
     * this fragment. The guideline is stored on the field, not in arguments, so after recreation
     * it returns only through onSaveInstanceState.
     */
    public static GuidelineDetailTilesFragment newInstance(List<Tile> tiles, Guideline guideline) {
        // Maak een kopie van de lijst met tiles.
        ArrayList<Tile> clone = new ArrayList<>();
        clone.addAll(tiles);
        GuidelineDetailTilesFragment detailFragment = new GuidelineDetailTilesFragment();
        detailFragment.setTiles(clone);
        detailFragment.setTitle(guideline.getNaam());
        detailFragment.guideline = guideline;
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Services are looked up by their fully qualified class name; the cast assumes the
        // registry holds a FavoritesManager under that key.
        favorites = (FavoritesManager) ServiceRegistry.getInstance().getService(FavoritesManager.class.getName());

        // Both branches mirror onSaveInstanceState: on N and later it stored an int id, and below
        // N the Guideline parcelable, under the same key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (savedInstanceState != null && savedInstanceState.containsKey("guideline_detail_key")) {
                // -1 is the default when no int is found; only ids of zero or above trigger a
                // lookup, otherwise the field keeps its current value.
                int productId = savedInstanceState.getInt("guideline_detail_key", -1);
                if (productId > -1) {
                    ProductRouter productRouter = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
                    this.guideline = (Guideline) productRouter.getProduct(productId, ProductDataType.GUIDELINE);
                }
            }
        } else {
            // Klassieke parcelable van richtlijn uitlezen.
            if (savedInstanceState != null && savedInstanceState.containsKey("guideline_detail_key")) {
                this.guideline = savedInstanceState.getParcelable("guideline_detail_key");
            }
        }

        // Built once per fragment instance, with separate layouts for cards and headers, and
        // reused each time the view is recreated.
        paragraphAdapter = new ParagraphAdapter(getActivity(), guideline.getParagraphs(), R.layout.card_layout_simple, R.layout.full_width_header_simple);

        if (guideline != null) {
            CountlyLogger.recordEvent("Richtlijn " + guideline.getNaam());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.menu_detail_fragment, menu);
        // Favorieten items.
        if (favorites.isFavorite(guideline)) {
            menu.findItem(R.id.action_add_to_favorites).setVisible(false);
        }
        menu.findItem(R.id.action_related_info).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.guideline_detail_layout_tiles, container, false);
        ButterKnife.bind(this, view);

        // The tiles come from the list set in newInstance, laid out in a grid of two columns.
        getTileAdapter().setTiles(getTiles());
        getTilesRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getTilesRecyclerView().setAdapter(getTileAdapter());

        // The button, and with it the notification dialog, is shown only for guidelines with the
        // reporting flag set.
        if (guideline.isHeeftMeldingsplicht()) {
            floatingActionButton.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.setVisibility(View.GONE);
        }

        guidelineSectionWebContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        guidelineSectionWebContentRecyclerView.setAdapter(paragraphAdapter);

        guidelineTitle.setText(guideline.getName());
        guidelineSummaryWebView.setWebViewClient(new WebViewClient() {
            // Opens clicked links outside the app
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning true below stops the WebView from loading the url itself, even when
                // the url is empty and nothing is opened.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    CommonUtils.openLink(getContext(), intent);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView's content height is known only after the page has loaded, so the
                // enclosing layout is asked to measure again.
                guidelineDetailRelativeLayout.requestLayout();
            }
        });
        // The template is used as a format string: its slot receives the full body for a deviant
        // guideline and the trimmed summary otherwise.
        String htmlBase = AppUtils.readAssetText(getActivity().getApplicationContext(), "template_index.html");
        String htmlText = guideline.isDeviantGuideline() ? String.format(htmlBase, guideline.getBody()) : String.format(htmlBase, guideline.getSummary().trim());
        // With the asset base URL, relative references in the template resolve to files under the
        // app's assets.
        guidelineSummaryWebView.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "UTF-8", null);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time; the negative button that runs chapterListener is added
                // only when this is true, so that listener never looks up a missing MAATREGELEN
                // chapter.
                final boolean showActions = guideline.findChapterByContentType(ChapterContentType.MAATREGELEN) != null;

                final Context context = getActivity();
                DialogInterface.OnClickListener contactListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GgdLocationService ggdLocationService = (GgdLocationService) ServiceRegistry.getInstance().getService(GgdLocationService.class.getName());
                        // Replaces the current content with a contact screen built from the
                        // locations the service returns.
                        CommonUtils.replaceFragment(getActivity(), R.id.content_frame, ContactFragment.newInstance(ggdLocationService.getLocations()), "ContactFragment");
                    }
                };

                DialogInterface.OnClickListener chapterListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Chapter chapter = GuidelineDetailTilesFragment.this.guideline.findChapterByContentType(ChapterContentType.MAATREGELEN);
                        SectionWebContentFragment sectionWebContentFragment = nl.renravex.lciapp.view.fragment.guideline.SectionWebContentFragment.newInstance(chapter, true);
                        CommonUtils.replaceFragment(getActivity(), R.id.content_frame, sectionWebContentFragment, "SectionWebContentFragment");
                    }
                };

                View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_notify_guideline, null);
                TextView dialogReadMore = dialogContent.findViewById(R.id.guideline_text_view);
                // On N and later FROM_HTML_MODE_LEGACY gives the same rendering as the
                // single-argument fromHtml used on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    dialogReadMore.setText(Html.fromHtml(guideline.getNotifyDescription(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    dialogReadMore.setText(Html.fromHtml(guideline.getNotifyDescription()));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setView(dialogContent);
                builder.setNeutralButton(R.string.contact_title, contactListener);
                builder.setPositiveButton(android.R.string.ok, null);
                // The dialog cannot be cancelled, so it closes only through one of its buttons; OK
                // only dismisses it.
                builder.setCancelable(false);
                if (showActions) {
                    builder.setNegativeButton(context.getString(R.string.start_notify_guideline), chapterListener);
                }

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        getTilesRecyclerView().setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch returns true, so this fragment consumes every menu item, including ones it
        // does not handle.
        switch (item.getItemId()) {
            case R.id.action_add_to_favorites:
                favorites.addFavorite(guideline);
                DialogFactory.createHtmlDialog(getActivity(), R.string.dialog_favorites_title, getTitle() + " is toegevoegd als favoriet.", null).show();
                break;
            case R.id.action_share:
                ShareUtils.shareShareableIntent(getActivity(), guideline);
                break;
            case R.id.action_sort:
                CommonUtils.replaceFragment(getActivity(), R.id.content_frame, nl.renravex.lciapp.view.fragment.guideline.VersioningFragment.newInstance(guideline), "VersioningFragment");
                break;
            case R.id.action_home:
                // popBackStack only queues a pop, so the count read on each pass stays the same
                // and one pop is queued per entry, which clears the whole back stack.
                for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores only the id on N and later and the whole parcelable below N; onCreate reads the
        // same key in the same two ways.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outState.putInt("guideline_detail_key", guideline.getId());
        } else {
            outState.putParcelable("guideline_detail_key", guideline);
        }
        super.onSaveInstanceState(outState);
    }
}
