/*
 * Builds the tile lists for the home screen and for a single guideline. Each data-backed home tile
 * either opens a fragment filled with data already held by the product router or a registered
 * service, or, when that data is missing, carries a prompt dialog offering to download it through
 * the callback. Guideline tiles come from the chapters the guideline has, in a fixed order, with
 * colors alternating by position and a related-info tile always last. The factory keeps only the
 * product router and looks up other services in ServiceRegistry at build time.
 */
package app.controller;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.catalog.AppTextService;
import app.catalog.GgdLocationService;
import app.catalog.GuidelineService;
import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;
import app.util.CommonUtils;
import app.util.DialogFactory;
import callbacks.DataFetchCallback;
import util.CompatUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.ggd.GGDLocation;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.model.product.guideline.Chapter;
import nl.renravex.lciapp.model.product.guideline.ChapterContentType;
import nl.renravex.lciapp.model.product.guideline.Guideline;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.ContactFragment;
import nl.renravex.lciapp.view.fragment.FavoritesListFragment;
import nl.renravex.lciapp.view.fragment.LCIFragment;
import nl.renravex.lciapp.view.fragment.education.QAndAListFragment;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineSearchFragment;
import nl.renravex.lciapp.view.fragment.guideline.NotifiableGuidelineListFragment;
import nl.renravex.lciapp.view.fragment.guideline.SectionWebContentFragment;
import nl.renravex.lciapp.view.fragment.guideline.SectionedRelatedInfoFragment;
import nl.renravex.lciapp.view.fragment.news.NewsListFragment;
import nl.renravex.lciapp.view.fragment.roadmap.RoadmapListFragment;
import nl.renravex.lciapp.view.tiles.Tile;

public class TileFactory {

    //region STATIC
    private static int alternatingColor(int index) {
        // Even positions get blue and odd ones white: index 0 gives blue, 1 gives white, 2 gives
        // blue. Callers pass the current list size, so a skipped chapter shifts the color of every
        // later tile.
        return ((index & 1) != 0) ? R.color.white : R.color.blue;
    }
    //endregion

    //region FIELDS
    private final ProductRouter productRouter;
    //endregion

    //region METHODS
    public TileFactory(ProductRouter productRouter) {
        this.productRouter = productRouter;
    }

    /**
     * Confirming dismisses the dialog and, if a callback was given, casts it to MainActivity and
     * calls fetchData(true). A non-null callback must therefore be a MainActivity; with a null
     * callback, confirming only closes the dialog.
     */
    private AlertDialog createDownloadPrompt(Context context, DataFetchCallback callback) {
        return DialogFactory.createYesNoDialog(
                context,
                context.getString(R.string.app_download),
                "Deze gegevens zijn nog niet gedownload.\n\nWilt u deze gegevens nu downloaden?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            ((MainActivity) callback).fetchData(true);
                        }
                    }
                }
        );
    }

    public List<Tile> createHomeTiles(
            Context context,
            DataFetchCallback callback) {
        List<Tile> tiles = new ArrayList<>();
        Tile notifiable_guidelines;
        Tile guidelines;
        Tile qAndAs;
        Tile roadmap;
        Tile favorites;
        Tile news;
        Tile lci;
        Tile contact;

        // The guideline tile needs products of the GUIDELINE and SCENARIO types; with an empty
        // list it gets the download prompt instead of the search fragment.
        List<Product> guidelineProducts = productRouter.getAllProducts(ProductDataType.GUIDELINE, ProductDataType.SCENARIO);
        if (CommonUtils.isNotEmpty(guidelineProducts)) {
            guidelines = CompatUtils.createTileWithFragment(
                    context,
                    context.getString(R.string.guidelines),
                    R.color.blue,
                    R.drawable.ic_guidelines,
                    GuidelineSearchFragment.newInstance(
                            guidelineProducts,
                            context.getResources().getString(R.string.guidelines),
                            "Zoeken in richtlijnen & draaiboeken",
                            14
                    ));
        } else {
            // The fallback tile has the same title, color and icon as the data-backed one, so only
            // its action differs.
            guidelines = CompatUtils.createTileWithActivity(
                    context,
                    context.getString(R.string.guidelines),
                    R.color.blue,
                    R.drawable.ic_guidelines,
                    createDownloadPrompt(context, callback));
        }

        // Questions and answers are built from ISI products and fall back to the download prompt
        // when that list is empty.
        List<Product> isiProducts = productRouter.getAllProducts(ProductDataType.ISI);
        if (CommonUtils.isNotEmpty(isiProducts)) {
            qAndAs = CompatUtils.createTileWithFragment(
                    context,
                    context.getString(R.string.question_and_answers),
                    R.color.white,
                    R.drawable.ic_questions,
                    QAndAListFragment.newInstance(
                            isiProducts,
                            context.getString(R.string.question_and_answers)
                    ));
        } else {
            qAndAs = CompatUtils.createTileWithActivity(
                    context,
                    context.getString(R.string.question_and_answers),
                    R.color.white,
                    R.drawable.ic_questions,
                    createDownloadPrompt(context, callback));
        }

        // The roadmap tile is always a fragment tile and has no download fallback.
        roadmap = CompatUtils.createTileWithFragment(
                context,
                context.getString(R.string.roadmap),
                R.color.blue,
                R.drawable.ic_routekaart,
                RoadmapListFragment.newInstance());

        // The favorites fragment receives the list read from the registered FavoritesStore at this
        // moment, so favorites changed after the tiles are built are not in that list.
        favorites = CompatUtils.createTileWithFragment(
                context,
                context.getString(R.string.myFavorites),
                R.color.white,
                R.drawable.ic_favourites,
                FavoritesListFragment.newInstance(
                        ((FavoritesStore)ServiceRegistry.getInstance().getService(FavoritesStore.class.getName())).getFavorites(),
                        context.getResources().getString(R.string.myFavorites)
                ));

        // The notifiable tile needs both reporting guidelines from the guideline service and
        // scenario products; if either is empty it gets the download prompt.
        GuidelineService notifiables = (GuidelineService) productRouter.getService(ProductDataType.GUIDELINE);
        List<Product> scenarioProducts = productRouter.getAllProducts(ProductDataType.SCENARIO);
        if (CommonUtils.isNotEmpty(notifiables.getReportingGuidelines()) && CommonUtils.isNotEmpty(scenarioProducts)) {
            notifiable_guidelines = CompatUtils.createTileWithFragment(
                    context,
                    context.getString(R.string.notifiable),
                    R.color.blue,
                    R.drawable.ic_notifieren,
                    NotifiableGuidelineListFragment.newInstance(
                            notifiables.getReportingGuidelines(),
                            context.getString(R.string.notifiable)
                    ));
        } else {
            notifiable_guidelines = CompatUtils.createTileWithActivity(
                    context,
                    context.getString(R.string.notifiable),
                    R.color.blue,
                    R.drawable.ic_notifieren,
                    createDownloadPrompt(context, callback));
        }

        // Like the roadmap tile, the news tile is always a fragment tile and is handed no data
        // here.
        news = CompatUtils.createTileWithFragment(
                context,
                context.getString(R.string.news),
                R.color.white,
                R.drawable.ic_nieuws,
                new NewsListFragment());

        // Null app text from AppTextService means the LCI text has not been downloaded, so the
        // tile gets the prompt instead of LCIFragment.
        if (((AppTextService) ServiceRegistry.getInstance().getService(AppTextService.class.getName())).getAppText() == null) {
            lci = CompatUtils.createTileWithActivity(
                    context,
                    context.getString(R.string.lci),
                    R.color.blue,
                    R.drawable.ic_lci,
                    createDownloadPrompt(context, callback));
        } else {
            lci = CompatUtils.createTileWithFragment(
                    context,
                    context.getString(R.string.lci),
                    R.color.blue,
                    R.drawable.ic_lci,
                    new LCIFragment()
            );
        }

        // The contact tile needs the GGD locations from the registered GgdLocationService and
        // passes them to ContactFragment.
        List<GGDLocation> locations = ((GgdLocationService) ServiceRegistry.getInstance().getService(GgdLocationService.class.getName())).getLocations();
        if (CommonUtils.isNotEmpty(locations)) {
            contact = CompatUtils.createTileWithFragment(
                    context,
                    context.getString(R.string.contact),
                    R.color.white,
                    R.drawable.contact,
                    ContactFragment.newInstance(
                            locations
                    )
            );
        } else {
            contact = CompatUtils.createTileWithActivity(
                    context,
                    context.getString(R.string.contact),
                    R.color.white,
                    R.drawable.contact,
                    createDownloadPrompt(context, callback));
        }

        // add tiles to list (in preferred order!)
        tiles.add(guidelines);
        tiles.add(qAndAs);
        tiles.add(roadmap);
        tiles.add(favorites);
        tiles.add(notifiable_guidelines);
        tiles.add(news);
        tiles.add(lci);
        tiles.add(contact);
        // All eight tiles are returned in this order, and their fixed colors run blue, white,
        // blue, white and so on; moving an add changes that pattern on screen.
        return tiles;
    }

    /**
     * Returns at least one tile: chapter tiles only for guidelines that are not deviant, followed
     * in every case by the related-info tile.
     */
    public List<Tile> createGuidelineTiles(@NonNull Context context, Guideline guideline) {

        // add new tiles here as needed
        // some guidelines/scenarios (deviant guidelines) type should only have the related to fragment

        CommonUtils.requireNonNull(guideline, "Cannot determine tiles, parameter guideline is null");
        List<Tile> tiles = new ArrayList<>();

        if (!guideline.isDeviantGuideline()) {
            // Each chapter is looked up by content type; a type the guideline lacks gives null and
            // no tile, and the order of the checks below is the order on screen.
            Chapter ziekteEnBesmettelijkheid = guideline.findChapterByContentType(ChapterContentType.ZIEKTE_EN_BESMETTELIJKHEID);
            Chapter diagnostiek = guideline.findChapterByContentType(ChapterContentType.DIAGNOSTIEK);
            Chapter risicogroepen = guideline.findChapterByContentType(ChapterContentType.RISICOGROEPEN);
            Chapter epidemiologie = guideline.findChapterByContentType(ChapterContentType.EPIDEMIOLOGIE);
            Chapter preventie = guideline.findChapterByContentType(ChapterContentType.PREVENTIE);
            Chapter maatregelen = guideline.findChapterByContentType(ChapterContentType.MAATREGELEN);
            Chapter profylaxeEnBehandeling = guideline.findChapterByContentType(ChapterContentType.PROFYLAXE_EN_BEHANDELING);

            // Each tile takes its color from the list size before it is added. For example, with
            // diagnostiek missing, risicogroepen lands at index 1 and is white.
            if (ziekteEnBesmettelijkheid != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        ziekteEnBesmettelijkheid.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.bacterieel,
                        SectionWebContentFragment.newInstance(ziekteEnBesmettelijkheid, false)));
            }
            if (diagnostiek != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        diagnostiek.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.ic_chat_plus,
                        SectionWebContentFragment.newInstance(diagnostiek, false)));
            }
            if (risicogroepen != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        risicogroepen.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.ic_risicogroep,
                        SectionWebContentFragment.newInstance(risicogroepen, false)));
            }
            if (epidemiologie != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        epidemiologie.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.ic_epidemio,
                        SectionWebContentFragment.newInstance(epidemiologie, false)));
            }
            if (preventie != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        preventie.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.ic_prefent_toxic,
                        SectionWebContentFragment.newInstance(preventie, false)));
            }
            if (maatregelen != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        maatregelen.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.ic_handen_eitvandig,
                        SectionWebContentFragment.newInstance(maatregelen, false)));
            }
            if (profylaxeEnBehandeling != null) {
                tiles.add(CompatUtils.createTileWithFragment(
                        context,
                        profylaxeEnBehandeling.getTitle(),
                        alternatingColor(tiles.size()),
                        R.drawable.ic_pil,
                        SectionWebContentFragment.newInstance(profylaxeEnBehandeling, false)));
            }
        }

        // Added last, so its color depends on how many chapter tiles came before. A deviant
        // guideline gets it alone at index 0, in blue, while one with all seven chapters puts it
        // at index 7, in white.
        tiles.add(CompatUtils.createTileWithFragment(
                context,
                context.getString(R.string.relatedInfo),
                alternatingColor(tiles.size()),
                R.drawable.rigislista,
                SectionedRelatedInfoFragment.newInstance(guideline)));
        return tiles;
    }

    //endregion

}
