/*
 * Wraps one downloadable File attached to a guideline and picks a list icon for it; the file is
 * the only state and is parcelled as a nested Parcelable.
 */
package nl.renravex.lciapp.model.product.guideline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import nl.renravex.lciapp.R;

import resources.ResourceHelper;

public class Download implements Parcelable {

    private File file;

    protected Download(Parcel in) {
        file = in.readParcelable(File.class.getClassLoader());
    }

    public File getFile() {
        return file;
    }

    public Drawable getIconImage(Context context) {
        // Uses the generic attachment icon by default and switches to the PDF icon only when the
        // file URL ends in "pdf" in any letter case, e.g. "Doc.PDF"; a null file or empty URL
        // keeps the default.
        Drawable drawable = ResourceHelper.getDrawable(context, R.drawable.ic_attachment);

        if (file != null && !TextUtils.isEmpty(file.getUrl()) && file.getUrl().toLowerCase().endsWith("pdf")) {
            drawable = ResourceHelper.getDrawable(context, R.drawable.ic_pdf);
        }

        return drawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(file, flags);
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
