/*
 * Carries three pieces of app text (about, contact and notify) and lets Android pass them between
 * components as a Parcelable. The public constructor sets the values once and getters only read
 * them back; writeToParcel and the Parcel constructor move them in one fixed order.
 */
package nl.renravex.lciapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppText implements Parcelable {

    private String about;
    private String contact;
    private String notify;

    public AppText(String about, String contact, String notify) {
        this.about = about;
        this.contact = contact;
        this.notify = notify;
    }

    public String getAbout() {
        return about;
    }

    public String getContact() {
        return contact;
    }

    public String getNotify() {
        return notify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(about);
        dest.writeString(contact);
        dest.writeString(notify);
    }

    protected AppText(Parcel in) {
        about = in.readString();
        contact = in.readString();
        notify = in.readString();
    }

    public static final Parcelable.Creator<AppText> CREATOR = new Parcelable.Creator<AppText>() {
        public AppText createFromParcel(Parcel in) {
            return new AppText(in);
        }

        public AppText[] newArray(int size) {
            return new AppText[size];
        }
    };
}
