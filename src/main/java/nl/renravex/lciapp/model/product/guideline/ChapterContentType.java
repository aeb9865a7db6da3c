/*
 * Maps the display strings used in chapter JSON to a fixed set of chapter kinds; Chapter converts
 * its content-type string through fromString, and Guideline compares the resulting constants by
 * identity to find a chapter.
 */
package nl.renravex.lciapp.model.product.guideline;

import app.util.CommonUtils;

public enum ChapterContentType {

    ZIEKTE_EN_BESMETTELIJKHEID("Ziekte & Besmettelijkheid"),
    DIAGNOSTIEK("Diagnostiek"),
    RISICOGROEPEN("Risicogroepen"),
    EPIDEMIOLOGIE("Epidemiologie"),
    PREVENTIE("Preventie"),
    MAATREGELEN("Maatregelen"),
    PROFYLAXE_EN_BEHANDELING("Profylaxe & Behandeling");

    private final String name;

    ChapterContentType(String name) {
        this.name = name;
    }

    public static ChapterContentType fromString(String contentType) {
        // Matching is exact and case-sensitive against each display name, e.g. "Diagnostiek" gives
        // DIAGNOSTIEK but "diagnostiek" falls through to null; a blank argument is rejected first.
        CommonUtils.requireNotBlank(contentType);

        if (ZIEKTE_EN_BESMETTELIJKHEID.getName().equals(contentType)) {
            return ZIEKTE_EN_BESMETTELIJKHEID;
        }

        if (DIAGNOSTIEK.getName().equals(contentType)) {
            return DIAGNOSTIEK;
        }

        if (RISICOGROEPEN.getName().equals(contentType)) {
            return RISICOGROEPEN;
        }

        if (EPIDEMIOLOGIE.getName().equals(contentType)) {
            return EPIDEMIOLOGIE;
        }

        if (PREVENTIE.getName().equals(contentType)) {
            return PREVENTIE;
        }

        if (MAATREGELEN.getName().equals(contentType)) {
            return MAATREGELEN;
        }

        if (PROFYLAXE_EN_BEHANDELING.getName().equals(contentType)) {
            return PROFYLAXE_EN_BEHANDELING;
        }

        return null;
    }

    public String getName() {
        return name;
    }
}
