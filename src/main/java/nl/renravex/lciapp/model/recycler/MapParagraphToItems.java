/*
 * Turns guideline paragraphs into a flat list of header items, each carrying its body as a CHILD
 * item; a null or empty input gives an empty list.
 */
package nl.renravex.lciapp.model.recycler;

import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.model.product.guideline.Paragraph;

public class MapParagraphToItems {
    private static final int HEADER = 0;

    private static final int CHILD = 1;

    public static List<AdapterItem> mapParagraphsToItems(List<Paragraph> paragraphs) {
        List<AdapterItem> items = new ArrayList<>();
        if (CommonUtils.isNullOrEmpty(paragraphs)) {
            return items;
        }
        for (Paragraph paragraph : paragraphs) {
            // The cast selects the single-child constructor, since a bare null would be ambiguous
            // between the two constructors.
            AdapterItem paragraphChild = new AdapterItem(CHILD, paragraph.getBody(), (AdapterItem) null);
            AdapterItem paragraphHeader = new AdapterItem(HEADER, paragraph.getTitle(), paragraphChild);
            items.add(paragraphHeader);
        }
        return items;
    }
}
