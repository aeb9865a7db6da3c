/*
 * Wraps one QAndA for the plain card that QAndAListAdapter binds, giving its title and a bold
 * title font. Its click listener asks the item to open its own detail.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.BaseObservable;

import app.util.CommonUtils;
import nl.renravex.lciapp.model.product.QAndA;

/**
 * Binding model for one question-and-answer item: its title and a click that opens its detail.
 */
public class PlainItem extends BaseObservable {
    private final Context context;
    private final QAndA qAndA;

    public PlainItem(Context context, QAndA qAndA) {
        this.context = context;
        this.qAndA = qAndA;
    }

    public String getTitle() {
        return qAndA.getTitle();
    }

    public Typeface getTitleTypeface() {
        return CommonUtils.loadBoldFont(context);
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is left to the QAndA itself, which gets the context captured when
                // this item was made.
                qAndA.addDetailFragmentToBackstack(context);
            }
        };
    }
}
