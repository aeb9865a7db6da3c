package app.viewmodel;

import android.content.Context;

import nl.renravex.lciapp.model.product.Product;

/**
 * Binding model for a product in a text card. A compact item shows the name without the type
 * label.
 */
public class ArticleItem extends CardItem {
    private final boolean compact;

    public ArticleItem(Context context, Product product, boolean compact) {
        super(context, product);
        this.compact = compact;
    }

    @Override
    public String getSubtitle() {
        return compact ? null : super.getSubtitle();
    }
}
