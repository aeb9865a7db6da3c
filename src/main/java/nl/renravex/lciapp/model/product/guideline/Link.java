/*
 * Holds one external link attached to a guideline, a title plus a URI, and picks an icon for it in
 * lists. It is parcelled as URI and then title, and the constructor reads in that same order.
 */
package nl.renravex.lciapp.model.product.guideline;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import nl.renravex.lciapp.R;

import resources.ResourceHelper;

public class Link implements Parcelable {

    private String title;

    private String uri;

    protected Link(Parcel in) {
        uri = in.readString();
        title = in.readString();
    }

    public Drawable getIconImage(Context context) {
        // Starts with the attachment icon and switches to the PDF icon only when the URI ends in
        // "pdf" in any letter case, e.g. "report.Pdf"; a null or empty URI keeps the default.
        Drawable drawable = ResourceHelper.getDrawable(context, R.drawable.ic_attachment);

        if (uri != null && !TextUtils.isEmpty(uri) && uri.toLowerCase().endsWith("pdf")) {
            drawable = ResourceHelper.getDrawable(context, R.drawable.ic_pdf);
        }

        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(title);
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
