/*
 * A grid card holding a title, subtitle, icon, a top-to-bottom gradient background, and a fragment
 * to open or a dialog to show. It is Parcelable so TilesFragment can save its list of tiles in a
 * Bundle. Only the strings and ints survive that trip, and CREATOR rebuilds each tile through the
 * protected Parcel constructor.
 */
package nl.renravex.lciapp.view.tiles;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * Card for TileAdapter
 *
 */
public class Tile extends androidx.databinding.BaseObservable implements Parcelable {

    /**
     * Used by Bundle.getParcelableArrayList in TilesFragment to turn the saved entries back into
     * Tile objects.
     */
    public static final Creator<Tile> CREATOR = new Creator<Tile>() {
        @Override
        public Tile createFromParcel(final Parcel in) {
            return new Tile(in);
        }

        @Override
        public Tile[] newArray(final int size) {
            return new Tile[size];
        }
    };

    private String title;

    private String subtitle;

    private String webLink;

    private String description;

    private Drawable icon;

    private Fragment targetFragment;

    /**
     * identifier, position, webLink and description are set by no constructor here other than the
     * Parcel one, so on a newly built tile they hold 0 or null.
     */
    private int identifier;

    private int position;

    private int gradientStartColor;

    private int gradientEndColor;

    private AlertDialog dialog;

    /**
     * Leaves dialog null; the other constructor leaves targetFragment null, so at most one of the
     * two is set.
     */
    public Tile(final String title, final String subtitle, final int gradientStartColor, final int gradientEndColor, final Drawable icon, final Fragment targetFragment) {
        this.title = title;
        this.subtitle = subtitle;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.targetFragment = targetFragment;
        this.icon = icon;
    }

    public Tile(final String title, final String subtitle, final int gradientStartColor, final int gradientEndColor, final Drawable icon, final AlertDialog dialog) {
        this.title = title;
        this.subtitle = subtitle;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;
        this.icon = icon;
        this.dialog = dialog;
    }

    /**
     * The read order must match writeToParcel exactly. Icon, target fragment and dialog
     * are not parcelled and stay null after a restore.
     */
    protected Tile(final Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        identifier = in.readInt();
        position = in.readInt();
        gradientStartColor = in.readInt();
        gradientEndColor = in.readInt();
        webLink = in.readString();
        description = in.readString();
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    /**
     * A color value of 0 is treated as unset and rejected, so a fully transparent black color also
     * fails here. For example, a nonzero start color with a zero end color throws the end-color
     * exception.
     */
    public Drawable createGradientDrawable() {
        if (this.gradientStartColor == 0) {
            throw new IllegalArgumentException("gradientStartColor has not a correct value.");
        }
        if (this.gradientEndColor == 0) {
            throw new IllegalArgumentException("gradientEndColor has not a correct value.");
        }
        return new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { this.gradientStartColor, this.gradientEndColor }
        );
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getDescription() {
        return this.description;
    }

    public int getIdentifier() {
        // 0 is replaced by -1 and stored, so an unset identifier reads as -1 on this and every
        // later call, and that -1 is what gets parcelled afterwards.
        if (this.identifier == 0) {
            this.identifier = -1;
        }
        return this.identifier;
    }

    public Fragment getTargetFragment() {
        return this.targetFragment;
    }

    public String getTitle() {
        return this.title;
    }

    public String getWebLink() {
        return webLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Changing this sequence needs the same change in the Parcel constructor, or values are
        // read back into the wrong fields.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(identifier);
        dest.writeInt(position);
        dest.writeInt(gradientStartColor);
        dest.writeInt(gradientEndColor);
        dest.writeString(webLink);
        dest.writeString(description);
    }

}
