/*
 * Lists the audience types for content, each with a code, a display text and a drawable resource;
 * fromCode turns a code string back into a constant.
 */
package nl.renravex.lciapp.model;

import app.util.CommonUtils;

import nl.renravex.lciapp.R;

public enum ContentAudienceType {
    ARBO("Arbo", "Arbo", R.drawable.ic_hygeine),
    ZOONOSE("Zoonose", "Zoonose", R.drawable.ic_veterinarian),
    VETERINAIR("Veterinair", "Veterinair", R.drawable.ic_veterinarian),
    ZWANGERSCHAP("Zwangerschap", "Zwangerschap", R.drawable.ic_pregnant);

    private final String code;
    private final String displayText;
    private final int imageResourceId;

    ContentAudienceType(String code, String displayText, int imageResourceId) {
        this.code = code;
        this.displayText = displayText;
        this.imageResourceId = imageResourceId;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    /**
     * Matches the exact, case-sensitive code after the blank check. "Zoonose" and "Veterinair"
     * both yield ZOONOSE, so VETERINAIR is never returned. An unknown code such as "arbo" yields
     * null, which callers must handle.
     */
    public static ContentAudienceType fromCode(String code) {
        CommonUtils.requireNotBlank(code);
        if (ARBO.getCode().equals(code)) {
            return ARBO;
        } else if (ZOONOSE.getCode().equals(code)) {
            return ZOONOSE;
        } else if (ZWANGERSCHAP.getCode().equals(code)) {
            return ZWANGERSCHAP;
        } else if (VETERINAIR.getCode().equals(code)) { // Veterinair is mapped to Zoonose
            return ZOONOSE;
        } else {
            return null;
        }
    }
}
