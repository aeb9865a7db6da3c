/*
 * Lists favorite products as item cards with a fast-scroll bubble. onCreateViewHolder inflates the
 * item_card layout through data binding. onBindViewHolder gives each binding a CardItem for its
 * product and attaches a RemoveProductListener to the card's icon. That listener calls setProducts
 * after a removal, which swaps the list and redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemCardBinding;
import app.viewmodel.CardItem;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

/**
 * Adapter class used to instantiate views for the favorite products
 */
public class ProductAdapter extends RecyclerView.Adapter implements RecyclerViewFastScroller.BubbleTextProvider {

    /**
     * Package-visible so that RemoveProductListener can read it to build its dialog.
     */
    Context context;
    private List<Product> products;

    /**
     * Creates a new ProductAdapter instance.
     *
     * @param context   the relevant {@link Context}.
     */
    public ProductAdapter(final Context context) {
        this.context = context;
        this.products = new ArrayList<>();
    }

    /**
     * Returns the popup text at the given position.
     *
     * @param position pos
     * @return the text as {@link String}.
     */
    @Override
    public String getBubbleText(final int position) {
        // The bubble shows the first character of the name of the product at that position; a name
        // starting with "Z" shows "Z".
        return Character.toString(this.products.get(position).getName().charAt(0));
    }

    public void setProducts(List<Product> products) {
        // The given list replaces the current one by reference, and every row is redrawn.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemCardBinding binding = ((ProductViewHolder) holder).binding;
        binding.setItem(new CardItem(this.context, products.get(position)));
        // Capture delete events
        binding.iconView.setOnClickListener(new RemoveProductListener(this, binding));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_card,
                parent, false);
        return new ProductViewHolder(binding);
    }

    /**
     * RecyclerView.ViewHolder.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private ItemCardBinding binding;

        ProductViewHolder(ItemCardBinding binding) {
            super(binding.cardView);
            this.binding = binding;
        }
    }
}
