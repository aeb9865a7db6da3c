/*
 * Groups the material attached to a guideline, namely downloads, links, scenarios, roadmaps, Q&As,
 * related guidelines and list items, as filled by Gson and moved through Parcels. Downloads and
 * links are handed out as new lists, with downloads filtered to entries that have a file. The
 * other lists are returned as stored, without a null check. isNotEmpty tells whether any of the
 * seven lists has content. The Parcel constructor must read the lists in the same order that
 * writeToParcel writes them.
 */
package nl.renravex.lciapp.model.product.guideline;

import app.util.CommonUtils;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.product.QAndA;
import nl.renravex.lciapp.model.product.Roadmap;
import nl.renravex.lciapp.model.product.Scenario;

public class Document implements Parcelable {

    private List<Download> downloads = new ArrayList<>();

    private List<Link> links;

    @SerializedName("draaiboeken")
    private List<Scenario> scenarios;

    @SerializedName("plans")
    private List<Roadmap> roadmaps;

    @SerializedName("q_en_a")
    private List<QAndA> qAndAs;

    @SerializedName("guideline")
    private List<Guideline> guidelines;

    @SerializedName("list")
    private List<ListItem> listItems;

    protected Document(Parcel in) {
        // downloads is created at its declaration, so it is read into directly; each other list
        // gets a fresh ArrayList before readList fills it.
        in.readList(downloads, Download.class.getClassLoader());
        links = new ArrayList<>();
        in.readList(links, Link.class.getClassLoader());
        scenarios = new ArrayList<>();
        in.readList(scenarios, Scenario.class.getClassLoader());
        roadmaps = new ArrayList<>();
        in.readList(roadmaps, Roadmap.class.getClassLoader());
        qAndAs = new ArrayList<>();
        in.readList(qAndAs, QAndA.class.getClassLoader());
        guidelines = new ArrayList<>();
        in.readList(guidelines, Guideline.class.getClassLoader());
        listItems = new ArrayList<>();
        in.readList(listItems, ListItem.class.getClassLoader());
    }

    /**
     * Treats null and empty alike, so isNotEmpty can test lists that were never set.
     */
    private boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public List<Download> getDownloads() {
        final List<Download> downloads = this.downloads;
        final List<Download> downloadsWithExistingFiles = new ArrayList<>();

        // Entries whose file is null are dropped, so callers only see downloads with something to
        // open; with no downloads the result is an empty list rather than null.
        if (CommonUtils.isNotEmpty(downloads)) {
            for (Download download : downloads) {
                if (download.getFile() != null) {
                    downloadsWithExistingFiles.add(download);
                }
            }

        }

        return downloadsWithExistingFiles;
    }

    public List<Guideline> getGuidelines() {
        return guidelines;
    }

    public List<Link> getLinks() {
        final List<Link> links = this.links;
        // A shallow copy: changing the returned list leaves the stored links unchanged, though the
        // Link objects themselves are shared.
        final List<Link> linksCopy = new ArrayList<>();

        if (CommonUtils.isNotEmpty(links)) {
            for (Link l : links) {
                linksCopy.add(l);
            }
        }

        return linksCopy;

    }

    public List<ListItem> getListItems() {
        return listItems;
    }

    public List<Roadmap> getRoadmaps() {
        return roadmaps;
    }

    public List<Scenario> getScenarios() {
        return scenarios;
    }

    public List<QAndA> getqAndAs() {
        return qAndAs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isNotEmpty() {
        // True as soon as any one of the seven lists is non-null and non-empty; downloads counts
        // here even when none of its entries has a file, which differs from what getDownloads
        // returns.
        return !isEmpty(downloads)
                || !isEmpty(links)
                || !isEmpty(scenarios)
                || !isEmpty(guidelines)
                || !isEmpty(qAndAs)
                || !isEmpty(roadmaps)
                || !isEmpty(listItems);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(downloads);
        dest.writeList(links);
        dest.writeList(scenarios);
        dest.writeList(roadmaps);
        dest.writeList(qAndAs);
        dest.writeList(guidelines);
        dest.writeList(listItems);
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };
}
