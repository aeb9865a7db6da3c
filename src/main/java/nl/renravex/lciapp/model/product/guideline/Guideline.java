/*
 * Models one guideline product. Gson fills it from JSON, and it is passed between components as a
 * Parcelable. It implements Product and Shareable, so lists, detail screens and sharing can handle
 * it like other products. Chapters hold the structured text and Document holds the attachments. A
 * guideline with no chapters but with a body counts as deviant, meaning its text is a single body.
 * Equality and hashing use only the id, the name and the change timestamp. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 */
package nl.renravex.lciapp.model.product.guideline;

import app.controller.TileFactory;

import app.catalog.ServiceRegistry;

import app.util.LocaleConstants;
import app.util.CommonUtils;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.ProductDataType;
import nl.renravex.lciapp.share.ShareType;
import nl.renravex.lciapp.share.ShareUtils;
import nl.renravex.lciapp.share.Shareable;
import nl.renravex.lciapp.view.fragment.guideline.GuidelineDetailTilesFragment;

public class Guideline implements Product, Shareable {

    @SerializedName("nid")
    private int id;

    @SerializedName("title")
    private String naam;

    @SerializedName("guideline_synonyms")
    private List<String> synonyms;

    /**
     * Holds the change time as a string of epoch seconds, which getDatumLaatsteWijzigingAsString
     * parses.
     */
    @SerializedName("changed")
    private String datumlaatstewijziging;

    @SerializedName("mustNotify")
    private boolean heeftMeldingsplicht;

    private List<Chapter> chapters;

    private String notifyName;

    private String summary;

    private String notifyDescription;

    private Document documents;

    @SerializedName("guideline_version")
    private String versioningInfo;

    @SerializedName("guideline_type")
    private String type;

    private List<Paragraph> paragraphs;

    private List<String> tags;

    private String uri;

    private String body;

    protected Guideline(Parcel in) {
        id = in.readInt();
        naam = in.readString();
        synonyms = new ArrayList<>();
        in.readStringList(synonyms);
        datumlaatstewijziging = in.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        heeftMeldingsplicht = in.readByte() != 0;
        chapters = new ArrayList<>();
        in.readList(chapters, Chapter.class.getClassLoader());
        notifyName = in.readString();
        summary = in.readString();
        notifyDescription = in.readString();
        documents = in.readParcelable(Document.class.getClassLoader());
        versioningInfo = in.readString();
        type = in.readString();
        uri = in.readString();
        body = in.readString();
        paragraphs = new ArrayList<>();
        in.readList(paragraphs, Paragraph.class.getClassLoader());
        tags = new ArrayList<>();
        // tags was assigned just above, so getTags returns that fresh list for readList to fill.
        in.readList(getTags(), String.class.getClassLoader());
    }

    @Override
    public void addDetailFragmentToBackstack(Context context) {
        // Fetches the TileFactory registered under its class name, builds this guideline's tiles
        // and shows them in a detail fragment that replaces the content of the content frame.
        final TileFactory tileFactory = ((TileFactory) ServiceRegistry.getInstance().getService(TileFactory.class.getName()));

        CommonUtils.replaceFragment(context, R.id.content_frame, GuidelineDetailTilesFragment.newInstance(tileFactory.createGuidelineTiles(context, this), this), "GuidelineDetailTilesFragment");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Guideline guideline = (Guideline) o;

        if (id != guideline.id) return false;
        // naam is dereferenced directly, so equals needs a non-null name on this side, while the
        // change time may be null on both sides.
        if (!naam.equals(guideline.naam)) return false;
        return datumlaatstewijziging != null ? datumlaatstewijziging.equals(guideline.datumlaatstewijziging) : guideline.datumlaatstewijziging == null;

    }

    public Chapter findChapterByContentType(ChapterContentType chapterContentType) {
        CommonUtils.requireNonNull(chapterContentType, "Required parameter chapterContentType is null");

        // Scans in list order and returns the first chapter whose mapped type is the same
        // constant; the result is null when chapters is null or nothing matches, including
        // chapters whose type is blank or unknown.
        if (chapters != null) {
            for (Chapter chapter : chapters) {
                if (chapterContentType == chapter.getChapterContentType()) {
                    return chapter;

                }
            }
        }

        return null;
    }

    @Override
    public String getAlternativeDataTypeDisplayText() {
        String alternativeDataTypeDisplayText = "";

        // Falls back to an empty string, never null, when the type is null or empty.
        if (getType() != null && !getType().isEmpty()) {
            alternativeDataTypeDisplayText = getType();
        }

        return alternativeDataTypeDisplayText;
    }

    public String getBody() {
        return body;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    @Override
    public ProductDataType getDataType() {
        return ProductDataType.GUIDELINE;
    }

    public String getDatumLaatsteWijzigingAsString() {
        final String datumlaatstewijziging = getDatumlaatstewijziging();
        // A blank value is rejected first; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        CommonUtils.requireNotBlank(datumlaatstewijziging);

        // Formats in the Dutch locale as day-month-year with a 24-hour clock, in the device's
        // default time zone.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", LocaleConstants.NL_LOCALE);
        final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The value is a timestamp in seconds
        final long epochSeconds = Long.parseLong(datumlaatstewijziging);
        // Seconds become milliseconds; e.g. "90061" becomes 90061000 ms, which is 1 day, 1 hour, 1
        // minute and 1 second after the epoch.
        calendar.setTimeInMillis(epochSeconds * 1000);
        return formatter.format(calendar.getTime());
    }

    public String getDatumlaatstewijziging(){ return datumlaatstewijziging; }

    public Document getDocuments() {
        return documents;
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_guideline;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getNaam() {
        return naam;
    }

    @Override
    public String getName() {
        // For Product, the display name is the guideline title read from the JSON key "title".
        return getNaam();
    }

    public String getNotifyDescription() {
        return notifyDescription;
    }

    public String getNotifyName() {
        return notifyName;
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
        return ShareUtils.getSharedText(shareType, getDataType().getShareText(), getName(), getUri(), this);
    }

    public String getSummary() {
        return summary;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public String getVersioningInfo() {
        return versioningInfo;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual multiplier 31, so equal
        // guidelines hash alike; like equals, it needs a non-null name.
        int result = id;
        result = 31 * result + naam.hashCode();
        result = 31 * result + (datumlaatstewijziging != null ? datumlaatstewijziging.hashCode() : 0);
        return result;
    }

    public boolean isDeviantGuideline() {
        // Deviant means chapters is null or empty while body is non-empty; a guideline that has
        // both chapters and a body is not deviant.
        return CommonUtils.isNullOrEmpty(getChapters()) && !TextUtils.isEmpty(getBody());
    }

    public boolean isHeeftMeldingsplicht() {
        return heeftMeldingsplicht;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(naam);
        dest.writeStringList(synonyms);
        dest.writeString(datumlaatstewijziging);
        dest.writeByte((byte) (heeftMeldingsplicht ? 1 : 0));
        dest.writeList(chapters);
        dest.writeString(notifyName);
        dest.writeString(summary);
        dest.writeString(notifyDescription);
        // documents is written as a nested Parcelable with the same flags and is read back with
        // Document's class loader.
        dest.writeParcelable(documents, flags);
        dest.writeString(versioningInfo);
        dest.writeString(type);
        dest.writeString(uri);
        dest.writeString(body);
        dest.writeList(paragraphs);
        dest.writeList(getTags());
    }

    public static final Parcelable.Creator<Guideline> CREATOR = new Parcelable.Creator<Guideline>() {
        @Override
        public Guideline createFromParcel(Parcel in) {
            return new Guideline(in);
        }

        @Override
        public Guideline[] newArray(int size) {
            return new Guideline[size];
        }
    };

}
