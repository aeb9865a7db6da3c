/*
 * Base fragment that shows a list of products in a vertical RecyclerView through a
 * ProductCardAdapter. A subclass calls setResourceId, setProducts and setFragmentTitle before the
 * view is created. onCreateView then inflates that layout, binds the views and hands the product
 * list to the adapter. The layout id and title are saved across recreation on every API level. The
 * product list itself goes into the bundle as parcelables only below Android N.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import app.adapter.ProductCardAdapter;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

public abstract class AbstractGuidelineListFragment extends Fragment {

    private int resourceId;
    private String fragmentTitle;
    @BindView(R.id.list_richtlijnen_recycler_view)
    RecyclerView listRichtlijnenRecyclerView;
    @BindView(R.id.recycler_view_fast_scroller)
    RecyclerViewFastScroller recyclerViewFastScroller;
    private List<Product> products;
    private ProductCardAdapter adapter;

    protected ProductCardAdapter getAdapter() {
        return adapter;
    }

    protected List<Product> getProducts() {
        return products;
    }

    protected void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    protected void setProducts(List<Product> products) {
        this.products = products;
    }

    protected void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so one adapter serves every view this
        // instance creates; the flag is true only when this instance is a
        // NotifiableGuidelineListFragment.
        adapter = new ProductCardAdapter(getActivity(), this instanceof NotifiableGuidelineListFragment);
        // Restores the list only below N, matching onSaveInstanceState, which writes
        // guidelines_key only there; any element that is not a Product is dropped by the loop
        // below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && savedInstanceState != null && savedInstanceState.containsKey("guidelines_key")) {
            // Klassieke list uitlezen
            List<Parcelable> tempProducts = savedInstanceState.getParcelableArrayList("guidelines_key");
            List<Product> products = new ArrayList<>();
            for (Parcelable item : tempProducts) {
                if (item instanceof Product) {
                    products.add((Product) item);
                }
            }
            this.products = products;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A restored id replaces whatever was set before, so a fragment recreated by the system
        // still knows which layout to inflate.
        if (savedInstanceState != null && savedInstanceState.containsKey("resource_id_key")) {
            resourceId = savedInstanceState.getInt("resource_id_key");
        }
        // Zero means setResourceId was never called and no id was restored, so this fails early
        // with a message instead of failing during inflation.
        if (resourceId == 0) {
            throw new IllegalArgumentException("resource is niet gekoppeld, kan geen view inladen.");
        }
        View view = inflater.inflate(resourceId, container, false);
        ButterKnife.bind(this, view);

        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_title_key")) {
            fragmentTitle = savedInstanceState.getString("fragment_title_key");
        }
        // listRichtlijnenRecyclerView is only filled by ButterKnife.bind above, so this setup has
        // to come after it.
        listRichtlijnenRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setProducts(products);
        listRichtlijnenRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(fragmentTitle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("resource_id_key", resourceId);
        // The product list goes into the bundle only below N, mirroring the restore in onCreate;
        // copying into ArrayList<Parcelable> compiles only because Product is Parcelable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outState.putParcelableArrayList("guidelines_key", new ArrayList<Parcelable>(products));
        }
        outState.putString("fragment_title_key", fragmentTitle);
        super.onSaveInstanceState(outState);
    }
}
