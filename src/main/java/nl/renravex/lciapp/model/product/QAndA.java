/*
 * Models a question-and-answer product read by Gson, with a title, body, groups, uri and one
 * document. It acts as a Product of data type ISI, builds its share texts through ShareUtils,
 * opens QAndADetailFragment as its detail screen, and can be parcelled.
 */
package nl.renravex.lciapp.model.product;

import app.util.CommonUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.product.guideline.Document;
import nl.renravex.lciapp.share.ShareType;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.share.Shareable;
import nl.renravex.lciapp.view.fragment.education.QAndADetailFragment;

public class QAndA implements Product, Shareable {

    /**
     * Gson fills id from the JSON key "nid", groups from "qa_groups" and document from
     * "documents"; the other fields use their own names.
     */
    @SerializedName("nid")
    private int id;
    private String title;
    private String body;
    @SerializedName("qa_groups")
    private List<Group> groups;
    private String uri;
    @SerializedName("documents")
    private Document document;

    public String getBody() {
        return body;
    }

    public Document getDocument() {
        return document;
    }

    public List<Group> getGroups() {
        return groups;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public String getShareSubjectText(ShareType shareType) {
        return ShareUtils.getShareSubjectText(this, shareType);
    }

    /**
     * Passes ISI's share text, the title and the uri, so changing getDataType also changes the
     * shared label.
     */
    @Override
    public String getShareText(ShareType shareType) {
        return ShareUtils.getSharedText(shareType, getDataType().getShareText(), getName(), getUri(), this);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a fixed resource value, the same for every instance; no field affects it.
     */
    public int getIcon() {
        return 2131165313;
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
        dest.writeString(title);
        dest.writeString(body);
        dest.writeList(groups);
        dest.writeString(uri);
        dest.writeParcelable(document, flags);
    }

    protected QAndA(Parcel in) {
        id = in.readInt();
        title = in.readString();
        body = in.readString();
        // groups gets a new list before readList fills it, so a restored instance never has null
        // groups.
        groups = new ArrayList<>();
        in.readList(groups, Group.class.getClassLoader());
        uri = in.readString();
        document = in.readParcelable(Document.class.getClassLoader());
    }

    public static final Parcelable.Creator<QAndA> CREATOR = new Parcelable.Creator<QAndA>() {
        public QAndA createFromParcel(Parcel in) {
            return new QAndA(in);
        }

        public QAndA[] newArray(int size) {
            return new QAndA[size];
        }
    };

    @Override
    public void addDetailFragmentToBackstack(Context context) {
        CommonUtils.replaceFragment(context, nl.renravex.lciapp.R.id.content_frame, QAndADetailFragment.newInstance(this), QAndADetailFragment.class.getSimpleName());
    }

    @Override
    public ProductDataType getDataType() {
        return ProductDataType.ISI;
    }

    @Override
    public String getAlternativeDataTypeDisplayText() {
        return "";
    }

    /**
     * This is the only setter, so document is the one field that can change after Gson or the
     * Parcel constructor has built the object.
     */
    public void setDocument(Document document) {
        this.document = document;
    }
}
