/*
 * Models a scenario product read by Gson, with title, content, files, paragraphs, one document,
 * tags and a last-change value in datumlaatstewijziging. It reports data type SCENARIO, builds
 * share texts through ShareUtils, opens ScenarioDetailTilesFragment as its detail screen and can
 * be parcelled.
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
import nl.renravex.lciapp.view.fragment.scenario.ScenarioDetailTilesFragment;

public class Scenario implements Product, Shareable {

    /**
     * Gson maps "nid" to id, "contents" to content, "documents" to document and "changed" to
     * datumlaatstewijziging; the rest keep their names.
     */
    @SerializedName("nid")
    private int id;
    private String title;
    @SerializedName("contents")
    private String content;
    private List<File> files;
    private String uri;
    private List<Paragraph> paragraphs;
    @SerializedName("documents")
    private Document document;
    /**
     * No getter exposes datumlaatstewijziging; it only travels through the parcel.
     */
    @SerializedName("changed")
    private String datumlaatstewijziging;
    private List<String> tags;

    public String getContent() {
        return content;
    }

    @Override
    public ProductDataType getDataType() {
        return ProductDataType.SCENARIO;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Delegates to AppUtils.copyFileList instead of returning files. getParagraphs and getTags
     * hand out the stored lists, so callers who change those lists change this scenario.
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
        // Sends SCENARIO's share text, the title and the uri to ShareUtils.
        return ShareUtils.getSharedText(shareType, getDataType().getShareText(), getName(), getUri(), this);
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Fixed resource value, independent of any field.
     */
    public int getIcon() {
        return 2131165303;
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
        dest.writeString(datumlaatstewijziging);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeList(files);
        dest.writeString(uri);
        dest.writeList(paragraphs);
        dest.writeParcelable(document, flags);
        dest.writeList(tags);
    }


    protected Scenario(Parcel in) {
        id = in.readInt();
        datumlaatstewijziging = in.readString();
        title = in.readString();
        content = in.readString();
        // Each list gets a new ArrayList before readList fills it, so restored files, paragraphs
        // and tags are never null.
        files = new ArrayList<>();
        in.readList(files, File.class.getClassLoader());
        uri = in.readString();
        paragraphs = new ArrayList<>();
        in.readList(paragraphs, Paragraph.class.getClassLoader());
        document = in.readParcelable(Document.class.getClassLoader());
        tags = new ArrayList<>();
        in.readList(tags, String.class.getClassLoader());
    }

    public static final Parcelable.Creator<Scenario> CREATOR = new Parcelable.Creator<Scenario>() {
        public Scenario createFromParcel(Parcel in) {
            return new Scenario(in);
        }

        public Scenario[] newArray(int size) {
            return new Scenario[size];
        }
    };

    @Override
    public void addDetailFragmentToBackstack(Context context) {
        // Replaces the content of content_frame with the tiles detail screen for this scenario.
        CommonUtils.replaceFragment(context, nl.renravex.lciapp.R.id.content_frame, ScenarioDetailTilesFragment.newInstance(this), ScenarioDetailTilesFragment.class.getSimpleName());
    }

    @Override
    public String getAlternativeDataTypeDisplayText() {
        return "";
    }

}
