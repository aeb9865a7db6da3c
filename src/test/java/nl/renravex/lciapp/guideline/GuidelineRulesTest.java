/*
 * Checks the rules below the screens by calling app services and comparators directly after
 * startApp. GuidelineService, ProductRouter and TileFactory are fetched from the ServiceRegistry
 * singleton by class name. productNames turns a collection's names into one list string in the
 * collection's own iteration order, so each expectation is a single string compare. Tiles are
 * rendered as title plus first gradient colour, so tile order and colour alternation are checked
 * together. One test reaches a non-public comparator through reflection, and one drives the tag
 * filter through the UI.
 */
package nl.renravex.lciapp.guideline;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

import app.catalog.GuidelineService;
import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;
import app.controller.TileFactory;
import app.util.AppUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.model.product.guideline.Guideline;
import nl.renravex.lciapp.view.activity.MainActivity;
import nl.renravex.lciapp.view.fragment.FirstPageTilesFragment;
import nl.renravex.lciapp.view.tiles.Tile;

/** The rules beneath the guideline screens. */
public class GuidelineRulesTest extends GuidelineScreens {

    private static String productNames(Collection<Product> products) {
        List<String> names = new ArrayList<>();
        for (Product product : products) {
            names.add(product.getName());
        }
        // A null name prints as "null", which the sorting test expects.
        return names.toString();
    }

    @Test
    public void searchMatchesPrefixesOfNamesAndSynonymsWithoutDiacritics() {
        startApp();
        GuidelineService guidelines = (GuidelineService) ServiceRegistry.getInstance().getService(GuidelineService.class.getName());
        // "Hygie" matches "Hygiënerichtlijn" with the diaeresis ignored, and the lower-case
        // "hygië" matches it too.
        assertEquals("[Hygiënerichtlijn kinderopvang]", productNames(guidelines.searchByPrefix("Hygie")));
        assertEquals("[Hygiënerichtlijn kinderopvang]", productNames(guidelines.searchByPrefix("hygië")));
        // "MORB" is not a prefix of "Mazelen", so the match has to come through a synonym, and in
        // any case.
        assertEquals("[Mazelen]", productNames(guidelines.searchByPrefix("MORB")));
        // "zelen" occurs inside "Mazelen" but not at its start, so the result is empty.
        assertEquals("[]", productNames(guidelines.searchByPrefix("zelen")));
    }

    @Test
    public void listsSortByNameWithNamelessProductsFirst() {
        // A nameless product once compared equal to every other, so the sort left Mazelen first.
        startApp();
        ProductRouter router = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        // Gson builds a Guideline from empty JSON, and productNames prints its name as null. The
        // list mixes a guideline, that nameless product and a scenario.
        List<Product> products = new ArrayList<>(Arrays.asList(router.getProduct(102, ProductDataType.GUIDELINE),
                new Gson().fromJson("{}", Guideline.class), router.getProduct(201, ProductDataType.SCENARIO)));
        Collections.sort(products, AppUtils.PRODUCT_NAME_COMPARATOR);
        // The nameless product sorts before any name, and the named ones follow in name order.
        assertEquals("[null, Antrax, Mazelen]", productNames(products));
    }

    @Test
    public void tagFilterIgnoresCaseAndKeepsToGuidelinesAndScenarios() {
        // Q-koorts carries "zoonose", Antrax "Zoonose"; a roadmap tagged Zoonose stays out.
        MainActivity activity = startApp();
        tapHomeTile(activity, "Richtlijnen");
        filter(activity, "zoonose");
        // names reads the adapter's products, so the check sees the filtered data and not only the
        // rows laid out.
        assertEquals("[Antrax, Q-koorts]", names(activity.findViewById(R.id.list_richtlijnen_recycler_view)).toString());
    }

    @Test
    public void chapterTilesFollowTheFixedOrderInAlternatingColours() {
        MainActivity activity = startApp();
        // Each colour gets a leading space so it joins a title in the same "title colour" form
        // that tiles builds.
        String b = " " + ContextCompat.getColor(activity, R.color.blue);
        String w = " " + ContextCompat.getColor(activity, R.color.white);
        // Waterpokken's data lists Preventie first; covid-19 has no Risicogroepen, which leaves
        // no gap in the colours; the deviant guideline gets the related tile only.
        assertEquals("[Ziekte & Besmettelijkheid" + b + ", Diagnostiek" + w + ", Preventie" + b
                + ", Gerelateerde informatie" + w + "]", tiles(activity, 104));
        // Colours alternate by position in the resulting list, starting with blue: guideline 101's
        // six tiles run blue, white, blue, white, blue, white.
        assertEquals("[Ziekte & Besmettelijkheid" + b + ", Diagnostiek" + w + ", Epidemiologie" + b
                + ", Preventie" + w + ", Maatregelen" + b + ", Gerelateerde informatie" + w + "]", tiles(activity, 101));
        // Guideline 105 gets a single tile, which takes the first colour, blue.
        assertEquals("[Gerelateerde informatie" + b + "]", tiles(activity, 105));
    }

    private static String tiles(MainActivity activity, int guidelineId) {
        ProductRouter router = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        TileFactory factory = (TileFactory) ServiceRegistry.getInstance().getService(TileFactory.class.getName());
        List<String> tiles = new ArrayList<>();
        for (Tile tile : factory.createGuidelineTiles(activity, (Guideline) router.getProduct(guidelineId, ProductDataType.GUIDELINE))) {
            // getColors()[0] is the gradient's first colour, which the test takes as the tile's
            // colour.
            tiles.add(tile.getTitle() + " " + ((GradientDrawable) tile.createGradientDrawable()).getColors()[0]);
        }
        return tiles.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeSearchComparatorComparesNamesThenTypes() throws Exception {
        // The home search sorts its suggestions with it; "Mazelen" and "Antrax" must both stay.
        startApp();
        ProductRouter router = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        // The comparator class is looked up by name and its constructor made accessible. The
        // constructor takes a FirstPageTilesFragment, given null here, so the test holds as long
        // as comparing never uses that fragment.
        Constructor<?> constructor = Class.forName("nl.renravex.lciapp.view.fragment.ProductComparator")
                .getDeclaredConstructor(FirstPageTilesFragment.class);
        constructor.setAccessible(true);
        // A TreeSet drops any element that compares equal to one it holds. Both names surviving
        // shows the comparator tells this guideline and this scenario apart.
        TreeSet<Product> sorted = new TreeSet<>((Comparator<Product>) constructor.newInstance((Object) null));
        sorted.add(router.getProduct(102, ProductDataType.GUIDELINE));
        sorted.add(router.getProduct(201, ProductDataType.SCENARIO));
        assertEquals("[Antrax, Mazelen]", productNames(sorted));
    }
}
