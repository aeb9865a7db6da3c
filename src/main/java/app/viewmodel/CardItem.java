package app.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;

import app.util.CommonUtils;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;

/**
 * Binding model for one product card: name, type label, the guideline icon and a click that opens
 * the product's detail screen.
 */
public class CardItem extends BaseObservable {
    private final Context context;
    private final Product product;

    public CardItem(Context context, Product product) {
        this.context = context;
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    public String getTitle() {
        return product.getName();
    }

    /**
     * The product's own type text when it has one, otherwise the label of its data type.
     */
    public String getSubtitle() {
        final String alternativeText = product.getAlternativeDataTypeDisplayText();
        return TextUtils.isEmpty(alternativeText) ? product.getDataType().getDisplayText() : alternativeText;
    }

    public Typeface getTitleTypeface() {
        return CommonUtils.loadBoldFont(context);
    }

    public Typeface getSubtitleTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Only guidelines show the icon.
     */
    public int getIconDrawableVisibility() {
        return ProductDataType.GUIDELINE == product.getDataType() ? View.VISIBLE : View.GONE;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.addDetailFragmentToBackstack(context);
            }
        };
    }
}
