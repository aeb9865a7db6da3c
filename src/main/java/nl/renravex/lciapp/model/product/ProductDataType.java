/*
 * Names the product data types, each with a lookup key, a display text and a text used when
 * sharing; fromString maps a key from data back to its constant.
 */
package nl.renravex.lciapp.model.product;

import app.util.CommonUtils;

public enum ProductDataType {
    GUIDELINE("GUIDELINE", "Richtlijn", "LCI-richtlijn"),
    SCENARIO("SCENARIO", "Draaiboek", "LCI-draaiboek"),
    ISI("ISI", "Voorlichting", "LCI-publieksinformatie"),
    ROADMAP("STAPPENPLAN", "Stappenplan", "LCI-stappenplan"),
    CATEGORIE("CATEGORIE", "Categorie", "LCI-tags");

    private final String key;
    private final String displayText;
    private final String shareText;

    ProductDataType(String key, String displayText, String shareText) {
        this.key = key;
        this.displayText = displayText;
        this.shareText = shareText;
    }

    public String getKey() {
        return key;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getShareText() {
        return shareText;
    }

    /**
     * Compares the exact key, not the constant name. fromString("STAPPENPLAN") returns ROADMAP,
     * while "ROADMAP" or lowercase "guideline" reaches the else branch and throws
     * IllegalArgumentException; ContentAudienceType.fromCode returns null in that case instead.
     */
    public static ProductDataType fromString(String key) {
        CommonUtils.requireNotBlank(key);
        if (GUIDELINE.getKey().equals(key)) {
            return GUIDELINE;
        } else if (SCENARIO.getKey().equals(key)) {
            return SCENARIO;
        } else if (ISI.getKey().equals(key)) {
            return ISI;
        } else if (ROADMAP.getKey().equals(key)) {
            return ROADMAP;
        } else if (CATEGORIE.getKey().equals(key)) {
            return CATEGORIE;
        } else {
            throw new IllegalArgumentException("String type with value " + key + " not found in enum ProductDataType.");
        }
    }
}
