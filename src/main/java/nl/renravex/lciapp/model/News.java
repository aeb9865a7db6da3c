package nl.renravex.lciapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news item with a title, a date written "yyyy-MM-dd" and an HTML body. It is Parcelable so the
 * list and detail screens can keep it across recreation.
 */
public class News implements Parcelable {

    private String title;
    private String date;
    private String body;

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the strings in this same order: title, date, body.
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(body);
    }

    protected News(Parcel in) {
        title = in.readString();
        date = in.readString();
        body = in.readString();
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
