/*
 * One question with its answer body, serving as both an ExpandaleItem and a Parcelable. Its title
 * doubles as the plain title, and the Parcel constructor reads title and then body, matching
 * writeToParcel.
 */
package nl.renravex.lciapp.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import nl.renravex.lciapp.model.ExpandaleItem;

/**
 * One question of a Q&A group, with its answer as the HTML body.
 */
public class Question implements ExpandaleItem, Parcelable {

    private String title;
    private String body;

    /**
     * The read order must match writeToParcel: title, then body.
     */
    protected Question(Parcel in) {
        title = in.readString();
        body = in.readString();
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleWithoutLayout() {
        // Nothing is stripped, so the plain title is the title as stored.
        return getTitle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
