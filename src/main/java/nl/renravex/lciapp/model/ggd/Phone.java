/*
 * Describes one phone contact with a description, number, time and extra information. As a Contact
 * its contact value is the number, and it can be parcelled.
 */
package nl.renravex.lciapp.model.ggd;

import android.os.Parcel;
import android.os.Parcelable;

public class Phone implements Parcelable, Contact {

    private String time;
    private String number;
    private String description;
    private String information;

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getContactValue() {
        return getNumber();
    }

    public String getInformation() {
        return information;
    }

    public String getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order description, number, time, information, which differs from the field
     * order. The Parcel constructor reads in this same order, so both must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(number);
        dest.writeString(time);
        dest.writeString(information);
    }

    protected Phone(Parcel in) {
        description = in.readString();
        number = in.readString();
        time = in.readString();
        information = in.readString();
    }

    public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };

}
