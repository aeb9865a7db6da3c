package nl.renravex.lciapp.model.ggd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An email contact of a GGD location. The only constructor declared reads a Parcel.
 */
public class Email implements Parcelable, Contact {

    private String address;
    private String description;

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The address is the value shown for this contact.
     */
    @Override
    public String getContactValue() {
        return getAddress();
    }

    public String getAddress() {
        return address;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The constructor below must read the same sequence: description, address.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(address);
    }

    protected Email(Parcel in) {
        description = in.readString();
        address = in.readString();
    }

    public static final Parcelable.Creator<Email> CREATOR = new Parcelable.Creator<Email>() {
        public Email createFromParcel(Parcel in) {
            return new Email(in);
        }

        public Email[] newArray(int size) {
            return new Email[size];
        }
    };

}
