package nl.renravex.lciapp.model.product.guideline;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A titled entry of a guideline's related information, holding its own documents.
 */
public class ListItem implements Parcelable {

    private String title;

    private Document documents;

    /**
     * Read order must match writeToParcel: title, documents.
     */
    protected ListItem(Parcel in) {
        title = in.readString();
        documents = in.readParcelable(Document.class.getClassLoader());
    }

    public Document getDocuments() {
        return documents;
    }

    public String getTitle() {
        return title;
    }

    /**
     * False when there are no documents or the documents hold nothing.
     */
    public boolean isNotEmpty() {
        return documents != null && documents.isNotEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(documents, flags);
    }

    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel in) {
            return new ListItem(in);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };
}
