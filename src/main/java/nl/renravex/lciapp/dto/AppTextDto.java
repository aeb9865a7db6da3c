package nl.renravex.lciapp.dto;

/**
 * The app texts file as Gson reads it: the about, contact and notify HTML strings.
 */
public class AppTextDto {

    private String about;
    private String contact;
    private String notify;

    public String getAbout() {
        return about;
    }

    public String getContact() {
        return contact;
    }

    public String getNotify() {
        return notify;
    }
}
