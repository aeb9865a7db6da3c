/*
 * Turns a tiles page into a start screen with a toolbar search that suggests products while typing
 * and a floating button that opens one fixed guideline. onCreate gets the cursor adapter and the
 * ProductRouter, and onCreateOptionsMenu wires the SearchView to both, with this fragment as query
 * and suggestion listener. Each text change runs productRouter.searchAll again, sorts the hits
 * with ProductComparator and swaps a fresh cursor into the adapter. A suggestion click reads the
 * product back from that cursor row. Like the button, it hides the keyboard before pushing the
 * product's detail screen.
 */
package nl.renravex.lciapp.view.fragment;

import app.catalog.ProductRouter;
import app.catalog.ServiceRegistry;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.database.MatrixCursor;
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

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.view.tiles.Tile;
import nl.renravex.lciapp.view.tiles.TilesFragment;

import app.util.CommonUtils;

import androidx.cursoradapter.widget.CursorAdapter;

public class FirstPageTilesFragment extends TilesFragment implements SearchView.OnQueryTextListener,
        SearchView.OnSuggestionListener{

    private CursorAdapter cursorAdapter;
    private ProductRouter productRouter;

    @BindView(R.id.floating_action_button)
    FloatingActionButton floatingActionButton;

    /**
     * Copies the given tiles into a new list, so later adds or removals on the caller's list do
     * not change this fragment's tiles.
     */
    public static FirstPageTilesFragment newInstance(List<Tile> tiles, String title) {
        List<Tile> newTiles = new ArrayList<>();
        newTiles.addAll(tiles);
        FirstPageTilesFragment tilesFragment = new FirstPageTilesFragment();
        tilesFragment.setTiles(newTiles);
        tilesFragment.setTitle(title);
        return tilesFragment;
    }

    /**
     * Opens the guideline product named "covid-19". It does nothing when the router has no such
     * product. productRouter is set in onCreate, which runs before onCreateView attaches this
     * listener.
     */
    private final View.OnClickListener fabClickListener = (View view) -> {
        // The product is found by name and data type together, so a product named "covid-19" under
        // another type is not matched.
        ProductDataType dataType = ProductDataType.GUIDELINE;
        String productName = "covid-19";
        Product product = productRouter.getProductByName(productName, dataType);
        if (null != product) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != getActivity().getCurrentFocus()) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            product.addDetailFragmentToBackstack(getActivity());
        }
    };

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to SearchView's own handling, which uses the
        // searchable configuration set in onCreateOptionsMenu.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke. Because onCreateOptionsMenu sets a threshold of 1, suggestions
        // show from the first character.
        Set<Product> resultSet = productRouter.searchAll(newText);
        // ProductComparator orders by name, then by data-type key, and the TreeSet keeps one
        // product per equal pair. For example, "Asthma" as a guideline and "Asthma" as another
        // type both stay and sit next to each other, but two guidelines named "Asthma" collapse to
        // one.
        TreeSet<Product> sortedResultSet = new TreeSet<>(new ProductComparator(this));
        sortedResultSet.addAll(resultSet);
        MatrixCursor cursor = CommonUtils.buildProductCursor(getActivity(), sortedResultSet);
        // changeCursor also closes the adapter's previous cursor, so each keystroke does not leave
        // old cursors open.
        cursorAdapter.changeCursor(cursor);
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // Reads the id and, below, the type string from the suggestion row at the clicked position
        // of the cursor built in onQueryTextChange.
        int id = CommonUtils.getProductId(cursorAdapter,position);
        if (-101 == id){
            // For this id the click is not handled here, and returning false lets SearchView deal
            // with it.
            return false;
        } else {
            String dataTypeString = CommonUtils.getProductType(cursorAdapter, position);
            ProductDataType dataType = ProductDataType.fromString(dataTypeString);
            Product product = productRouter.getProduct(id, dataType);
            if (null != product) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != getActivity().getCurrentFocus()) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                product.addDetailFragmentToBackstack(getActivity());
            }
            // Returns true even when no product matches, so SearchView takes no further action on
            // the click.
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // indicate in this fragment toolbar menu items are being used
        setHasOptionsMenu(true);
        // Both fields are made here, before the menu or view exist, because onCreateOptionsMenu
        // and the click and query listeners all read them.
        cursorAdapter = CommonUtils.createCursorAdapter(getActivity());
        this.productRouter = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Drops items already in the menu so the toolbar shows only the search menu's items.
        menu.clear();
        Activity mActivity = getActivity();
        mActivity.getMenuInflater().inflate(R.menu.menu_search, menu);
        // search menu item
        SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // association of the searchable config with searchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
                        mActivity.getComponentName()));

        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(true);
        searchView.setSuggestionsAdapter(cursorAdapter);
        searchView.setOnSuggestionListener(this);
        searchView.setQueryHint("Zoeken in app...");
        // OR-s the no-extract flag into the value from getImeOptions() instead of replacing it;
        // this keeps the landscape full-screen editor from opening.
        searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Raises SearchView's width cap so the expanded field is not held at its default maximum.
        searchView.setMaxWidth(10000);
        // Finds the SearchView's inner text field by its resource name at run time, since it is
        // not exposed as a public member.
        AutoCompleteTextView autoComplete = searchView.findViewById(getResources().getIdentifier("search_src_text", "id", getActivity().getPackageName() ) );
        autoComplete.setThreshold( 1 );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater,container,savedInstanceState);
        // Relies on floatingActionButton having been bound by the time super.onCreateView returns.
        floatingActionButton.setOnClickListener(fabClickListener);
        return fragmentView;
    }
}
