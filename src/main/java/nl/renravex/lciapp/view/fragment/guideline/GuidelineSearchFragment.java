/*
 * Lists guidelines and scenarios and lets the user search them by name or narrow them by tag. Each
 * keystroke in the SearchView runs a repository search over guidelines and scenarios and feeds the
 * results as a cursor to the suggestion adapter. Tapping a suggestion looks the product up by id
 * and type, hides the keyboard and pushes its detail fragment. The filter menu item opens a
 * multi-choice tag dialog; when it closes, the list shows the tagged guidelines and scenarios
 * sorted, or goes back to the full list if no tag is chosen. onCreate must run before
 * onCreateOptionsMenu, because it creates the suggestion adapter, repository and tags that the
 * menu wires into the SearchView.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;
import app.catalog.TagRepository;
import androidx.cursoradapter.widget.CursorAdapter;
import app.util.CommonUtils;
import app.util.DialogFactory;

import android.content.Context;
import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.model.product.Scenario;
import nl.renravex.lciapp.model.product.guideline.Guideline;

public class GuidelineSearchFragment extends AbstractGuidelineListFragment
        implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, MenuItem.OnMenuItemClickListener {

    /**
     * Tag names loaded in onCreate and offered as the dialog's choices; while this list is empty,
     * the filter menu item opens nothing.
     */
    private List<String> filterOptions;
    protected String queryHint;
    protected int textSize;
    protected CursorAdapter searchAdapter;
    /**
     * Holds one flag per entry of filterOptions, in the same order. It is created all false in
     * onCreate and handed to the dialog together with selectedFilters.
     */
    protected boolean[] filterSelections;
    /**
     * Holds the tag names the list is filtered by; applySortAndFilter queries with these, and an
     * empty list means the full product list is shown.
     */
    protected List<String> selectedFilters = new ArrayList<>();
    protected ProductRouter productRepository;

	/**
	 * The query hint and textSize are plain fields and are not saved. After recreation they revert to
	 * null and 0.
	 */
	public static GuidelineSearchFragment newInstance(List<Product> guidelines, String title, String queryHint, int textSize) {
        GuidelineSearchFragment guidelineSearchFragment = new GuidelineSearchFragment();
        // The parent keeps this list, and it is what getProducts returns when the filter dialog
        // closes with no tag selected.
        guidelineSearchFragment.setProducts(guidelines);
        guidelineSearchFragment.setFragmentTitle(title);
        guidelineSearchFragment.setResourceId(R.layout.fragment_guideline_search_results);
        guidelineSearchFragment.queryHint = queryHint;
        guidelineSearchFragment.textSize = textSize;

        return guidelineSearchFragment;
    }

	@Override
	public boolean onQueryTextChange(String s) {
        // Searches only guidelines and scenarios, builds a cursor from the result set and swaps it
        // into the suggestion adapter; CursorAdapter.changeCursor closes the cursor it replaces.
        // Returning false lets the SearchView show the suggestions as usual.
        Set<Product> products = productRepository.search(s,
                ProductDataType.GUIDELINE,
                ProductDataType.SCENARIO);
        MatrixCursor searchCursor = CommonUtils.buildProductCursor(getActivity(), products);
        searchAdapter.changeCursor(searchCursor);
        return false;
	}

	@Override
	public boolean onQueryTextSubmit(String s) {
		// Returning false leaves a submit to the SearchView's default handling, so results are
		// opened only by tapping a suggestion.
		return false;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		// Returning false keeps the default behaviour when a suggestion is only highlighted.
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
        // Reads the id and, below, the type from the suggestion cursor row at this position; the
        // lookup needs both, because the repository is queried by id and data type.
        int productId = CommonUtils.getProductId(this.searchAdapter, position);
        // no product at this suggestion
        if (-101 == productId) {
			// Returning false leaves this click to the SearchView's default handling.
			return false;
		}
        ProductDataType dataType = ProductDataType.fromString(
                CommonUtils.getProductType(this.searchAdapter, position));
        Product product = this.productRepository.getProduct(productId, dataType);

        // If the lookup finds nothing, nothing opens, but the click is still reported as handled.
        if (product != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //hide keyboard
            if (null != getActivity().getCurrentFocus()) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

            product.addDetailFragmentToBackstack(getActivity());
		}
		// Returning true tells the SearchView that the click was handled.
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {

		// The item is matched by its title, not its id, so the title must equal the menu_filter
		// string. When no tags are loaded, the click is consumed and no dialog opens.
		if (menuItem.getTitle().equals(getResources().getString(R.string.menu_filter)) && !filterOptions.isEmpty()) {
			DialogFactory.createMultiChoiceDialog(getContext(), filterOptions, selectedFilters, filterSelections, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog is closed first, and the list is then rebuilt from
					// selectedFilters as the dialog left it.
					dialog.dismiss();

					if (!selectedFilters.isEmpty()) {
						applySortAndFilter();
					} else {
						// With no tag chosen, the full list the fragment was given is shown again.
						getAdapter().setProducts(getProducts());
					}
				}
			}).show();
		}
		// Every click on this item is reported as handled.
		return true;
    }

    /**
     * Shows the guidelines and scenarios with the selected tags, sorted by name and type.
     */
    protected void applySortAndFilter() {

        // Fetches the products that have the selected tags; how several tags combine is decided by
        // getByTags.
        Set<Product> filteredList = this.productRepository.getByTags(selectedFilters);
        HashSet<Product> tobeRemoved = new HashSet<>();
        // The products to drop are gathered in a second set and removed after the loop, because
        // removing from a set while iterating over it with for-each throws
        // ConcurrentModificationException. Class names must match exactly (case aside), so a
        // subclass of Guideline or Scenario is dropped as well.
        for (Product product : filteredList)
        {
            if (!product.getClass().getName().equalsIgnoreCase(Guideline.class.getName()) &&
                    !product.getClass().getName().equalsIgnoreCase(Scenario.class.getName()))
            {
                tobeRemoved.add(product);
            }
        }
        filteredList.removeAll(tobeRemoved);

        // Ordered by name, then by type; the TreeSet keeps only one of two products with the same
        // name and type.
        SortedSet<Product> filteredAndSortedProducts = new TreeSet<>(new Comparator<Product>() {
            @Override
            public int compare(Product o1, Product o2) {
                // A guideline and a scenario both named "Abc" compare equal by name, so their data
                // type keys decide which comes first.
                int name = o1.getName().compareTo(o2.getName());
                return name != 0 ? name : o1.getDataType().getKey().compareTo(o2.getDataType().getKey());
            }
        });

        filteredAndSortedProducts.addAll(filteredList);


        // Copies the set into a list in sorted order for the adapter.
        getAdapter().setProducts(new ArrayList<>(filteredAndSortedProducts));
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu does not run, and the search and filter items do
        // not appear.
        this.setHasOptionsMenu(true);

        // Created before the menu, because onCreateOptionsMenu hands it to the SearchView and
        // onQueryTextChange swaps cursors into it.
        searchAdapter = CommonUtils.createCursorAdapter(getActivity());
        this.productRepository = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        // onSaveInstanceState writes the flag only on API 24 and higher, so this restore path runs
        // only there. It reloads every scenario and guideline from the repository, both as the
        // kept list and as the shown list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (savedInstanceState != null && savedInstanceState.getBoolean("guidelines_key", false)) {
                List<Product> allProducts = this.productRepository.getAllProducts(ProductDataType.SCENARIO,
                        ProductDataType.GUIDELINE);
                setProducts(allProducts);
                getAdapter().setProducts(allProducts);
            }
        }
        // Tags are reloaded on every creation, and filterSelections starts again all false with
        // one slot per tag, so ticks do not survive recreation.
        this.filterOptions = ((TagRepository) ServiceRegistry.getInstance().getService(TagRepository.class.getName())).loadTags();
        this.filterSelections = new boolean[filterOptions.size()];
    }

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inflates with the activity's menu inflater rather than the one passed in.
		getActivity().getMenuInflater().inflate(R.menu.menu_guideline, menu);

        MenuItem item = menu.findItem(R.id.menu_search);
		SearchView searchView = (SearchView) item.getActionView();
		searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setSuggestionsAdapter(searchAdapter);
		searchView.setOnSuggestionListener(this);
		searchView.setQueryHint(this.queryHint);
        // Keeps the keyboard from switching to the full-screen extract editor, for example in
        // landscape.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// A very large maximum width lets the expanded SearchView take as much of the bar as it
		// allows.
		searchView.setMaxWidth(10000);
        // Looks up the SearchView's inner text field by its resource name in the app package. A
        // threshold of 1 shows suggestions from the first typed character, and setTextSize is in
        // sp units.
        AutoCompleteTextView autoCompleteTextView = searchView.findViewById(this.getResources().getIdentifier("search_src_text", "id", getActivity().getPackageName()));
		autoCompleteTextView.setThreshold(1);
		autoCompleteTextView.setTextSize(textSize);

        MenuItem filterItem = menu.findItem(R.id.menu_filter);
		// Always shown as an action button, with this fragment handling its clicks through
		// onMenuItemClick.
		filterItem.setVisible(true);
        filterItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        filterItem.setOnMenuItemClickListener(this);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // GuidelineLayoutManager hides the fast scroller whenever every item fits on screen. The
        // scroller is then attached to the same list and given its indicator layout and view ids.
        listRichtlijnenRecyclerView.setLayoutManager(
                new GuidelineLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewFastScroller.setRecyclerView(listRichtlijnenRecyclerView);
        recyclerViewFastScroller.initViews(R.layout.recyclerview_listitem_indicator,
                R.id.textView, R.id.listitem_indicator);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Written before super so it is part of the saved state; onCreate reads it back to
            // reload the list.
            outState.putBoolean("guidelines_key", true);
        }
		super.onSaveInstanceState(outState);
	}

}
