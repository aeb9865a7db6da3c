/*
 * Models a roadmap product read by Gson, with title, content, files, paragraphs, one document,
 * tags and a last-changed value. It reports data type ROADMAP, builds share texts through
 * ShareUtils, opens RoadmapDetailTilesFragment and can be parcelled. Scenario follows the same
 * pattern but uses a different field order in the parcel.
 */
package nl.renravex.lciapp.model.product;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.product.guideline.Document;
import nl.renravex.lciapp.model.product.guideline.File;
import nl.renravex.lciapp.model.product.guideline.Paragraph;
import nl.renravex.lciapp.share.ShareType;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.share.Shareable;
import nl.renravex.lciapp.view.fragment.roadmap.RoadmapDetailTilesFragment;

public class Roadmap implements Product, Shareable {

    /**
     * JSON keys differ from field names for id ("nid"), content ("contents"), document
     * ("documents") and dateLastChanged ("changed").
     */
    @SerializedName("nid")
    private int id;
    private String title;
    private List<File> files;
    @SerializedName("contents")
    private String content;
    private String uri;
    private List<Paragraph> paragraphs;
    @SerializedName("documents")
    private Document document;
    private List<String> tags;
    /**
     * No getter exposes dateLastChanged; it is only carried through the parcel.
     */
    @SerializedName("changed")
    private String dateLastChanged;

    public String getContent() {
        return content;
    }

    @Override
    public ProductDataType getDataType() {
        return ProductDataType.ROADMAP;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Returns the result of AppUtils.copyFileList rather than the field. getParagraphs and getTags
     * return the stored lists themselves, so changes to those lists reach this object.
     */
    public List<File> getFiles() {
        return AppUtils.copyFileList(files);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    @Override
    public String getShareSubjectText(ShareType shareType) {
        return ShareUtils.getShareSubjectText(this, shareType);
    }

    @Override
    public String getShareText(ShareType shareType) {
        // Sends ROADMAP's share text, the title and the uri to ShareUtils.
        return ShareUtils.getSharedText(shareType, getDataType().getShareText(), getName(), getUri(), this);
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Fixed resource value, the same for every instance.
     */
    public int getIcon() {
        return 2131165356;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(dateLastChanged);
        dest.writeString(title);
        dest.writeList(files);
        dest.writeString(content);
        dest.writeString(uri);
        dest.writeList(paragraphs);
        dest.writeParcelable(document, flags);
        dest.writeList(getTags());
    }

    protected Roadmap(Parcel in) {
        id = in.readInt();
        dateLastChanged = in.readString();
        title = in.readString();
        files = new ArrayList<>();
        in.readList(files, File.class.getClassLoader());
        content = in.readString();
        uri = in.readString();
        paragraphs = new ArrayList<>();
        in.readList(paragraphs, Paragraph.class.getClassLoader());
        document = in.readParcelable(Document.class.getClassLoader());
        // tags must be assigned before the readList below, because that call reads into getTags(),
        // which returns this field. Without this line readList would receive null.
        tags = new ArrayList<>();
        in.readList(getTags(), String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Roadmap> CREATOR = new Parcelable.Creator<Roadmap>() {
        @Override
        public Roadmap createFromParcel(Parcel in) {
            return new Roadmap(in);
        }

        @Override
        public Roadmap[] newArray(int size) {
            return new Roadmap[size];
        }
    };

    @Override
    public void addDetailFragmentToBackstack(Context context) {
        // Replaces the content of content_frame with the tiles detail screen for this roadmap.
        CommonUtils.replaceFragment(context, nl.renravex.lciapp.R.id.content_frame, RoadmapDetailTilesFragment.newInstance(this), RoadmapDetailTilesFragment.class.getSimpleName());
    }


    @Override
    public String getAlternativeDataTypeDisplayText() {
        // Roadmaps have no alternative label, so callers get an empty string, not null.
        return "";
    }

}
