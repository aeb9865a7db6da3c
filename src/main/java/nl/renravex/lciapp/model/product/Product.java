/*
 * Contract shared by content products: identity, icon, data type, and opening their own detail
 * screen. Each is Parcelable.
 */
package nl.renravex.lciapp.model.product;

import android.content.Context;
import android.os.Parcelable;

public interface Product extends Parcelable {

    int getId();

    String getName();

    String getUri();

    int getIcon();

    ProductDataType getDataType();

    String getAlternativeDataTypeDisplayText();

    void addDetailFragmentToBackstack(Context context);
}
