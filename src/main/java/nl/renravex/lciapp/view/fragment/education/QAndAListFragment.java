/*
 * Lists a given set of products in a RecyclerView with a fast scroller and offers search
 * suggestions over ISI products. newInstance copies the products and sets the title, search hint
 * and text size. onCreate then creates the list adapter and looks up the ProductRouter service.
 * onCreateView binds the views, attaches FastScrollLinearLayoutManager and fills the adapter; that
 * layout manager reads productAdapter and recyclerViewFastScroller back from this fragment. Query
 * text changes refill the suggestion cursor from the router's search, and a clicked suggestion
 * opens that product's detail fragment on the back stack.
 */
package nl.renravex.lciapp.view.fragment.education;

import app.catalog.ProductRouter;

import app.adapter.QAndAListAdapter;

import R.SearchFragment;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.catalog.ServiceRegistry;
import app.util.CommonUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public class QAndAListFragment extends SearchFragment {

    @BindView(R.id.async_list) RecyclerView isiRecyclerView;
    /**
     * Package-private so FastScrollLinearLayoutManager can show or hide the scroller after each
     * layout.
     */
    @BindView(R.id.fast_scroller) RecyclerViewFastScroller recyclerViewFastScroller;

    private String title;

    private List<Product> products;
    /**
     * Package-private so FastScrollLinearLayoutManager can read its item count.
     */
    QAndAListAdapter productAdapter;

    private ProductRouter productStore;

    /**
     * The products are copied into the fragment's own list, so later changes to the caller's list
     * do not reach the adapter; a null list fails in addAll.
     */
    public static QAndAListFragment newInstance(List<Product> products, String title) {
        QAndAListFragment fragment = new QAndAListFragment();
        if (fragment.products == null) {
            fragment.products = new ArrayList<>();
            fragment.products.addAll(products);
        } else {
            fragment.products.clear();
            fragment.products.addAll(products);
        }

        fragment.title = title;
        // queryHint and textSize are inherited fields that configure the search UI.
        fragment.queryHint = "Zoeken in voorlichting...";
        fragment.textSize=14;

        return fragment;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Every text change runs a new ISI search and swaps the suggestion cursor; returning false
        // leaves the search view's default handling in place.
        Set<Product> products = productStore.search(newText, ProductDataType.ISI);
        MatrixCursor cursor = CommonUtils.buildProductCursor(getActivity(), products);
        adapter.changeCursor(cursor);
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int pos) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int pos) {
        // A product id of -101 makes the click return unhandled, so nothing is opened.
        int productId = CommonUtils.getProductId(adapter, pos);
        if (-101 == productId) {
            return false;
        }

        // A null lookup result opens nothing, but the click is still reported as handled below.
        Product product = productStore.getProduct(productId, ProductDataType.ISI);
        if (product != null) {
            // Hide keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view can be null, so the keyboard is hidden only when there is a window
            // token to hide it from.
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            product.addDetailFragmentToBackstack(getActivity());
        }

        // Returning true tells the search view the click is handled, which overrides its default
        // action for suggestions.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the search view's default behaviour.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because onCreateView and the layout manager both
        // expect it to be non-null.
        productAdapter = new QAndAListAdapter(getActivity());
        productStore = (ProductRouter) ServiceRegistry.getInstance().getService(ProductRouter.class.getName());
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_search_list, container, false);
        // Binding must precede the uses of isiRecyclerView and recyclerViewFastScroller below.
        ButterKnife.bind(this, view);

        // The layout manager receives this fragment so it can toggle recyclerViewFastScroller once
        // the list has been laid out.
        isiRecyclerView.setLayoutManager(new FastScrollLinearLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewFastScroller.setRecyclerView(isiRecyclerView);
        recyclerViewFastScroller.initViews(R.layout.view_fast_scroller_bubble, R.id.text_view, R.id.image_view);

        // The products are handed to the adapter before it is attached, so the first layout
        // already counts them.
        productAdapter.setProducts(products);
        isiRecyclerView.setAdapter(productAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }
}
