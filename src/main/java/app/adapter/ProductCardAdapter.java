/*
 * Lists products as text cards with a fast-scroll bubble. It inflates the text_card layout through
 * data binding and gives each binding an ArticleItem built from the product and the compact flag.
 * onBindViewHolder also sizes the card's content container and icon by the product's data type, so
 * only guideline products leave room for the icon.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.TextCardBinding;
import app.viewmodel.ArticleItem;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.view.fastscroll.RecyclerViewFastScroller;

/**
 * Adapter class used to instantiate views for the product views
 */
public class ProductCardAdapter extends RecyclerView.Adapter implements RecyclerViewFastScroller.BubbleTextProvider {

    private Context context;
    private List<Product> products;
    /**
     * Set once in the constructor and passed to every ArticleItem.
     */
    private boolean compact;

    /**
     * Creates a new ProductCardAdapter instance.
     *
     * @param context   the relevant {@link Context}.
     * @param compact   whether the items are shown compact.
     */
    public ProductCardAdapter(final Context context, final boolean compact) {
        this.context = context;
        this.products = new ArrayList<>();
        this.compact = compact;
    }

    /**
     * Returns the popup text at the given position.
     *
     * @param position position
     * @return the text as {@link String}.
     */
    @Override
    public String getBubbleText(final int position) {
        // The bubble text is the first character of the name of the product at the given position.
        return Character.toString(this.products.get(position).getName().charAt(0));
    }

    public void setProducts(List<Product> products) {
        if (products != null) {
            // Keeps the caller's list by reference; null is ignored, so the current rows stay.
            this.products = products;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TextCardBinding binding = ((ProductCardViewHolder) holder).binding;
        final Product item = products.get(position);
        binding.setItem(new ArticleItem(this.context, item, compact));

        // resize views depending on the product data type (size is in pixels)
        if (ProductDataType.GUIDELINE != item.getDataType()) {
            // Zero width with weight 1 lets the container take the whole row, while the 0 by 0
            // icon with weight 0 takes up no space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            binding.container.setLayoutParams(params);
            LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(0, 0);
            paramsIcon.weight = 0.0f;
            binding.iconView.setLayoutParams(paramsIcon);
        } else {
            // The container gets weight 0.95 and the icon 0.05 of the space shared out by weight.
            // The icon is also held at a fixed 80 by 80 pixels and centred.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 0.95f;
            binding.container.setLayoutParams(params);
            LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(80, 80);
            paramsIcon.weight = 0.05f;
            paramsIcon.gravity = Gravity.CENTER;
            binding.iconView.setLayoutParams(paramsIcon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.text_card,
                parent, false);
        return new ProductCardViewHolder(binding);
    }

    /**
     * RecyclerView.ViewHolder.
     */
    static class ProductCardViewHolder extends RecyclerView.ViewHolder {
        private TextCardBinding binding;

        ProductCardViewHolder(TextCardBinding itemCardBinding) {
            super(itemCardBinding.cardView);
            this.binding = itemCardBinding;
        }
    }
}
