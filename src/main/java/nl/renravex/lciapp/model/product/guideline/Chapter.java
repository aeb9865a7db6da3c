/*
 * Holds one chapter of a guideline as Gson reads it from JSON, with the serialized names mapping
 * the JSON keys, and passes it between Android components as a Parcelable. Its sections are
 * exposed both as a typed list and as ExpandaleItem views. Its content-type string is mapped to a
 * ChapterContentType, which Guideline uses to look chapters up. writeToParcel and the Parcel
 * constructor must keep the same order: audience, content type, title, sections.
 */
package nl.renravex.lciapp.model.product.guideline;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.ExpandaleItem;

public class Chapter implements Parcelable {

    @SerializedName("chapter_paragraphs")
    private List<Section> sections;

    @SerializedName("content_target")
    private List<String> targetAudience = new ArrayList<>();

    @SerializedName("chapter_contenttype")
    private String contentType;

    private String title;

    protected Chapter(Parcel in) {
        // targetAudience is already created at its declaration, so readStringList fills it
        // directly, while sections needs a fresh list before readList.
        in.readStringList(targetAudience);
        contentType = in.readString();
        title = in.readString();
        sections = new ArrayList<>();
        in.readList(sections, Section.class.getClassLoader());
    }

    public ChapterContentType getChapterContentType() {
        // A null or empty type gives null without calling fromString, which rejects blank input;
        // an unknown non-blank string also ends as null.
        return TextUtils.isEmpty(getContentType()) ? null : ChapterContentType.fromString(getContentType());
    }

    public String getContentType() {
        return contentType;
    }

    public List<ExpandaleItem> getExpandaleItems() {
        List<ExpandaleItem> items = new ArrayList<>();

        // Returns a new, possibly empty list, never null, holding each Section in order.
        if (CommonUtils.isNullOrEmpty(sections)) {
            return items;
        }

        for (Section section : sections) {
            items.add(section);
        }

        return items;
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<String> getTargetAudience() {
        return targetAudience;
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
        dest.writeStringList(targetAudience);
        dest.writeString(contentType);
        dest.writeString(title);
        dest.writeList(sections);
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
