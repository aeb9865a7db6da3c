/*
 * Wraps one Roadmap for the list card that RoadmapListAdapter binds, giving its title and a bold
 * font. Its click listener lets the roadmap open its own detail.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.BaseObservable;

import app.util.CommonUtils;
import nl.renravex.lciapp.model.product.Roadmap;

/**
 * Binding model for one roadmap in a list card: its title and a click that opens its detail.
 */
public class RoadmapItem extends BaseObservable {
    private final Context context;
    private final Roadmap roadmap;

    public RoadmapItem(Context context, Roadmap roadmap) {
        this.context = context;
        this.roadmap = roadmap;
    }

    public String getTitle() {
        return roadmap.getTitle();
    }

    /**
     * This name has no Title prefix, unlike the other items, so a layout binding this model refers
     * to the property as typeface.
     */
    public Typeface getTypeface() {
        return CommonUtils.loadBoldFont(context);
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roadmap.addDetailFragmentToBackstack(context);
            }
        };
    }
}
