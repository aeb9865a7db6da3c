/*
 * List entry labelled with a title that points either to a fragment or to a web link; it is
 * observable for data binding and parcelable. Only title and webLink go into a Parcel, so an
 * instance rebuilt from one has null targetFragment and parentFragment.
 */
package nl.renravex.lciapp.model.recycler;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.Fragment;

public class ItemObject extends BaseObservable implements Parcelable {

    /**
     * Neither constructor fills this; it is set only through setParentFragment.
     */
    private Fragment parentFragment;

    private Fragment targetFragment;

    private String webLink;

    private String title;

    public ItemObject(String title, Fragment fragment) {
        this.title = title;
        this.targetFragment = fragment;
    }

    public ItemObject(String title, String webLink) {
        this.title = title;
        this.webLink = webLink;
    }

    /**
     * Reads in the same order writeToParcel writes: title first, then webLink.
     */
    protected ItemObject(Parcel in) {
        title = in.readString();
        webLink = in.readString();
    }

    /**
     * Parcel readers use this to rebuild instances through the protected constructor.
     */
    public static final Creator<ItemObject> CREATOR = new Creator<ItemObject>() {
        @Override
        public ItemObject createFromParcel(Parcel in) {
            return new ItemObject(in);
        }

        @Override
        public ItemObject[] newArray(int size) {
            return new ItemObject[size];
        }
    };

    public Fragment getParentFragment() {
        return parentFragment;
    }

    public Fragment getTargetFragment() {
        return targetFragment;
    }

    public String getTitle() {
        return title;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setParentFragment(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(webLink);
    }
}
