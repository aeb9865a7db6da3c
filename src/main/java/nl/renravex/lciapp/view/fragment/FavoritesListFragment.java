/*
 * Lists the user's favourite products. newInstance stores a title and a product list, but each
 * time the view is built onCreateView replaces that list with the current favourites from the
 * shared FavoritesManager. The list shown therefore includes changes made while the fragment was
 * off screen. The ProductAdapter is made once in onCreate and gets the fresh list in onCreateView,
 * and onResume puts the title in the action bar.
 */
package nl.renravex.lciapp.view.fragment;

import app.adapter.ProductAdapter;
import app.catalog.ServiceRegistry;
import app.controller.FavoritesManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

/**
 * Scherm met een lijst van de favoriete producten.
 */
public class FavoritesListFragment extends Fragment {

    @BindView(R.id.productsRecyclerView)
    RecyclerView productsRecyclerView;
    /**
     * Overwritten in onCreateView with FavoritesManager.getFavorites(), so the list passed to
     * newInstance is not the one displayed.
     */
    private List<Product> products;
    private ProductAdapter productAdapter;
    @BindView(R.id.recyclerViewFastScroller)
    RecyclerViewFastScroller recyclerViewFastScroller;
    /**
     * Set only by newInstance and not saved in any bundle.
     */
    private String title;

    /**
     * Deze methode maakt een instantie van het scherm.
     *
     * @return De nieuwe fragment.
     */
    public static FavoritesListFragment newInstance(final List<Product> products, final String title) {
        final FavoritesListFragment fragment = new FavoritesListFragment();
        fragment.products = products;
        fragment.title = title;
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productAdapter = new ProductAdapter(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_products_list, container, false);
        ButterKnife.bind(this, view);
        productsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final FavoritesManager favoritesManager = (FavoritesManager) ServiceRegistry.getInstance().getService(FavoritesManager.class.getName());
        // Read on every view creation, so coming back from the back stack shows the current
        // favourites.
        products = favoritesManager.getFavorites();
        productAdapter.setProducts(products);
        productsRecyclerView.setAdapter(productAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast needs an AppCompatActivity host; the title is set again on each resume so it
        // returns after another screen changed it.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

}
