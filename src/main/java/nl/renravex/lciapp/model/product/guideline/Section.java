/*
 * Holds one paragraph of a chapter: a title, an HTML body and audience codes read from the
 * "content_audience" key. Chapter lists it through the ExpandaleItem interface. It is parcelled as
 * audience, then title, then body, and the constructor reads in that order. Equality and hashing
 * use only title and body, so audience codes do not affect them.
 */
package nl.renravex.lciapp.model.product.guideline;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.ContentAudienceType;
import nl.renravex.lciapp.model.ExpandaleItem;

public class Section implements Parcelable, ExpandaleItem {

    @SerializedName("content_audience")
    private List<String> contentAudience;

    private String title;
    private String body;

    protected Section(Parcel in) {
        contentAudience = new ArrayList<>();
        in.readStringList(contentAudience);
        title = in.readString();
        body = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Section section = (Section) o;

        // Both title and body must be non-null, since each is dereferenced directly.
        if (!title.equals(section.title)) return false;
        return body.equals(section.body);

    }

    @Override
    public String getBody() {
        return body;
    }

    public List<String> getContentAudience() {
        return contentAudience;
    }

    public List<ContentAudienceType> getContentAudienceTypes() {

        List<ContentAudienceType> list = new ArrayList<>();

        if (CommonUtils.isNullOrEmpty(this.contentAudience)) {
            return list;
        }

        // Codes for which fromCode returns null are skipped, so the result can be shorter than the
        // raw list; null or empty input gives an empty list.
        for (String code : contentAudience) {
            ContentAudienceType item = ContentAudienceType.fromCode(code);

            if (item != null) {
                list.add(item);
            }
        }

        return list;
    }

    public String getHtmlString() {
        return getBody();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleWithoutLayout() {
        String title = getTitle();

        // Newlines become spaces for single-line display, e.g. "Titel\nDeel" gives "Titel Deel"; a
        // null or empty title comes back unchanged.
        if (TextUtils.isEmpty(title)) {
            return title;
        }

        if (title.contains("\n")) {
            return title.replace("\n", " ");
        }

        return title;
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + body.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(contentAudience);
        dest.writeString(title);
        dest.writeString(body);
    }

    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
