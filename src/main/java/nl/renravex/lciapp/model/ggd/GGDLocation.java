/*
 * Holds one location's name, url, email list and phone list, and can be sent between Android
 * components as a Parcelable. getContacts merges both lists into a single list of Contact, with
 * every email placed before every phone.
 */
package nl.renravex.lciapp.model.ggd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GGDLocation implements Parcelable {

    private String name;
    private String url;
    private List<Email> email;
    private List<Phone> phone;

    /**
     * Builds a new list on each call. A null email or phone list is skipped, so the result is
     * never null but may be empty.
     */
    public List<Contact> getContacts() {
        List<Contact> contacts = new ArrayList<>();
        if (getEmail() != null) {
            contacts.addAll(getEmail());
        }
        if (getPhone() != null) {
            contacts.addAll(getPhone());
        }
        return contacts;
    }

    public List<Email> getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public List<Phone> getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order name, url, email, phone must match the reading constructor below.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeList(email);
        dest.writeList(phone);
    }

    protected GGDLocation(Parcel in) {
        name = in.readString();
        url = in.readString();
        // Fresh lists are assigned before readList fills them, so a restored location always has
        // non-null email and phone lists.
        email = new ArrayList<>();
        in.readList(email, Email.class.getClassLoader());
        phone = new ArrayList<>();
        in.readList(phone, Phone.class.getClassLoader());
    }

    public static final Parcelable.Creator<GGDLocation> CREATOR = new Parcelable.Creator<GGDLocation>() {
        public GGDLocation createFromParcel(Parcel in) {
            return new GGDLocation(in);
        }

        public GGDLocation[] newArray(int size) {
            return new GGDLocation[size];
        }
    };

}
