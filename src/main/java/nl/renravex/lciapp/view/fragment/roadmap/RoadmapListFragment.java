/*
 * Searchable, filterable list of roadmap products with a fast scroller. newInstance loads every
 * roadmap product from the ProductRouter, and onCreateView shows them through the adapter created
 * in onCreate. Typing in the search box fills a suggestion cursor from repository search results,
 * and a chosen suggestion opens that product's detail fragment. The filter item opens a
 * multi-choice dialog over the tags from TagRepository. When it closes, chosen terms narrow the
 * list through updateResults, and no chosen terms restore the full list.
 */
package nl.renravex.lciapp.view.fragment.roadmap;

import app.catalog.ProductRouter;

import app.adapter.RoadmapListAdapter;

import app.catalog.TagRepository;

import app.catalog.ServiceRegistry;

import app.util.AppUtils;

import app.util.CommonUtils;

import app.util.DialogFactory;

import R.SearchFragment;

import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.model.product.Roadmap;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class RoadmapListFragment extends SearchFragment implements MenuItem.OnMenuItemClickListener {

    /**
     * Package-private so FastScrollLayoutManager can compare its item count with the number of
     * visible rows.
     */
    RoadmapListAdapter productAdapter;

    private List<Product> products;
    private List<String> filterOptions;
    /**
     * Runs parallel to filterOptions: index i tells whether tag i is checked. Its length is taken
     * from filterOptions in onCreate.
     */
    private boolean[] checkedFilters;
    /**
     * Terms chosen in the filter dialog; an empty list means no filter is applied.
     */
    private List<String> searchTerms = new ArrayList<>();

    private ProductRouter productRepository;

    @BindView(R.id.rv_roadmaps)
    RecyclerView roadmapsRecyclerView;

    @BindView(R.id.fastscroller)
    RecyclerViewFastScroller recyclerViewFastScroller;

    static void updateResults(RoadmapListFragment roadmapListFragment) {
        Set<Product> matchingProducts = roadmapListFragment.productRepository.getByTags(roadmapListFragment.searchTerms);

        Set<Product> removeProducts = new HashSet<>();

        for (Product p : matchingProducts) {
            // Keeps only products whose runtime class is exactly Roadmap; a subclass has a
            // different class name and is removed too.
            if (!p.getClass().getName().equalsIgnoreCase(Roadmap.class.getName())) {
                removeProducts.add(p);
            }
        }

        // Removals are collected first and applied after the loop, because removing from a set
        // while iterating it with for-each throws ConcurrentModificationException.
        matchingProducts.removeAll(removeProducts);

        // The TreeSet sorts by name, then by data type key, and keeps one product of each equal
        // pair. For example, two products named "A" with the same type become one entry, while "B"
        // and "A" end up as "A", "B".
        Set<Product> newProductSet = new TreeSet<Product>(new ProductComparator(roadmapListFragment));
        newProductSet.addAll(matchingProducts);
        roadmapListFragment.productAdapter.setProducts(new ArrayList<>(newProductSet));

    }

    public static RoadmapListFragment newInstance() {
        final ProductRouter productRepository = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());

        RoadmapListFragment roadmapListFragment = new RoadmapListFragment();
        // The full roadmap list, shown at first and restored whenever the filter is cleared.
        roadmapListFragment.products = productRepository.getAllProducts(ProductDataType.ROADMAP);
        // Hint and text size for the inherited search setup, set before the fragment is attached.
        roadmapListFragment.queryHint = "Zoeken in stappenplannen...";
        roadmapListFragment.textSize = 14;
        return roadmapListFragment;

    }


    @Override
    public boolean onQueryTextChange(String query) {
        Set<Product> products = productRepository.search(query, ProductDataType.ROADMAP);
        // changeCursor switches the suggestion adapter to the new cursor and closes the previous
        // one.
        final MatrixCursor cursor = CommonUtils.buildProductCursor(getActivity(), products);
        adapter.changeCursor(cursor);
        // Returning false keeps the SearchView's default handling of the text change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }


    @Override
    public boolean onSuggestionClick(int position) {
        int id = CommonUtils.getProductId(adapter, position);
        // An id of -101 leaves the click to the SearchView's default handling.
        if (-101 == id) return false;

        Product product = productRepository.getProduct(id, ProductDataType.ROADMAP);
        if (product != null) {
            AppUtils.hideKeyboard(getActivity());
            product.addDetailFragmentToBackstack(getActivity());

        }

        // A click whose id has no matching roadmap is still reported as handled.
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productAdapter = new RoadmapListAdapter(getActivity());
        productRepository = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        setHasOptionsMenu(true);

        final TagRepository tagRepository = (TagRepository) ServiceRegistry.getInstance().getService(TagRepository.class.getName());
        filterOptions = tagRepository.loadTags();

        // One flag per tag, all false at first, so the dialog opens with nothing checked.
        checkedFilters = new boolean[filterOptions.size()];
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // findItem returns null when the menu has no action_filter item, so that item must be
        // present once super has run.
        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        filterMenuItem.setVisible(true);
        filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Clicks on the filter item go to onMenuItemClick.
        filterMenuItem.setOnMenuItemClickListener(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_roadmap_list, container, false);
        ButterKnife.bind(this, contentView);

        // The custom manager gets this fragment so it can toggle the fast scroller after each
        // layout pass.
        roadmapsRecyclerView.setLayoutManager(new FastScrollLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewFastScroller.setRecyclerView(roadmapsRecyclerView);
        recyclerViewFastScroller.initViews(R.layout.overlayfastscroller_normal, R.id.overlay_layout_to_hide, R.id.handle);

        // Each new view starts from the full product list.
        productAdapter.setProducts(products);
        roadmapsRecyclerView.setAdapter(productAdapter);


        return contentView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The item is matched by its title text, not its id, so its title must equal the
        // action_filter string.
        if (item.getTitle().equals(getResources().getString(R.string.action_filter))) {
            // With no tags loaded, the click does nothing and still returns true.
            if (!filterOptions.isEmpty()) {

                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // searchTerms and checkedFilters are passed to the dialog below. After it
                        // closes, the listener reads searchTerms to choose between the filtered
                        // list and the full one.
                        if (!searchTerms.isEmpty()) {
                            updateResults(RoadmapListFragment.this);
                        } else {
                            productAdapter.setProducts(products);
                        }
                    }
                };

                DialogFactory.createMultiChoiceDialog(getContext(), filterOptions, searchTerms, checkedFilters, onClickListener).show();
            }
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setTitle(getString(R.string.roadmap_list_fragment_title));
        }
    }

}
