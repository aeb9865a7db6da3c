package nl.renravex.lciapp.model.product.guideline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloadable file: its id, the url it is fetched from and a description to show.
 */
public class File implements Parcelable {

    private int id;

    private String url;

    private String description;

    /**
     * Read order must match writeToParcel: id, url, description.
     */
    protected File(Parcel in) {
        id = in.readInt();
        url = in.readString();
        description = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(description);
    }

    public static final Creator<File> CREATOR = new Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };
}
