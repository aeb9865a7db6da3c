/*
 * Contract for content items that expose a title, a variant of the title without layout, and a
 * body.
 */
package nl.renravex.lciapp.model;

public interface ExpandaleItem {
    String getTitle();

    String getTitleWithoutLayout();

    String getBody();
}
