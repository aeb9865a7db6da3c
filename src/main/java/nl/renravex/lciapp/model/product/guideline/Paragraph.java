package nl.renravex.lciapp.model.product.guideline;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.renravex.lciapp.model.ExpandaleItem;

/**
 * Expandable paragraph whose title may hold HTML with h2 headers.
 */
public class Paragraph implements ExpandaleItem, Parcelable {

    private String title;
    private String body;

    protected Paragraph(Parcel in) {
        title = in.readString();
        body = in.readString();
    }

    @Override
    public String getBody() {
        return body;
    }

    // Returns the plain text of the last <h2> header in the title, or the title itself when there is none
    @Override
    public String getTitle() {
        String htmlAsText = title;
        CommonUtils.requireNonNull(htmlAsText, "Required parameter htmlAsText is null or empty.");
        String regex = "<h2[^>]*>(.*?)</h2>";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(htmlAsText);
        String headerText = null;

        // Each match overwrites the last, so only the final header counts. Inner tags are stripped
        // and entities decoded: "<h2><b>A &amp; B</b></h2>" gives "A & B". "." does not match
        // newlines, so a header split over lines is not found.
        while (m.find()) {
            headerText = m.group(1);
            headerText = headerText.replaceAll("<[^>]+>", "");
            htmlAsText = Html.fromHtml(headerText).toString();
        }

        return htmlAsText;
    }

    @Override
    public String getTitleWithoutLayout() {
        return getTitle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the extracted title, not the raw HTML; on the rebuilt copy getTitle finds no
        // header and returns that text unchanged.
        dest.writeString(getTitle());
        dest.writeString(getBody());
    }

    public static final Creator<Paragraph> CREATOR = new Creator<Paragraph>() {
        @Override
        public Paragraph createFromParcel(Parcel in) {
            return new Paragraph(in);
        }

        @Override
        public Paragraph[] newArray(int size) {
            return new Paragraph[size];
        }
    };
}
