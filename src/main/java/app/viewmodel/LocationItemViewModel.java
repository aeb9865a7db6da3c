/*
 * Exposes a GGD location to a data-bound row, giving its name and a bold title font. Its click
 * listener puts that location's contact detail screen into the content frame.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.BaseObservable;

import app.util.CommonUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.ggd.GGDLocation;
import nl.renravex.lciapp.view.fragment.ContactGGDDetailFragment;

/**
 * Binding model for one GGD location: its name and a click that opens its contact details.
 */
public class LocationItemViewModel extends BaseObservable {
    private final Context context;
    private final GGDLocation location;

    public LocationItemViewModel(Context context, GGDLocation location) {
        this.context = context;
        this.location = location;
    }

    public String getName() {
        return location.getName();
    }

    public Typeface getTitleTypeface() {
        return CommonUtils.loadBoldFont(context);
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new detail fragment for this location and replaces what
                // content_frame holds. The context used is the one captured at construction, and
                // the fragment is tagged by its class's simple name.
                CommonUtils.replaceFragment(context, R.id.content_frame, ContactGGDDetailFragment.newInstance(location), ContactGGDDetailFragment.class.getSimpleName());
            }
        };
    }
}
