/*
 * Static shortcuts that build an ItemObject aimed at either a fragment or a web link; the private
 * constructor prevents instantiation.
 */
package nl.renravex.lciapp.model.recycler;

import androidx.fragment.app.Fragment;

public class ItemObjectFactory {

    private ItemObjectFactory() {

    }
    public static ItemObject createItemObjectWithTextAndFragment(String title, Fragment fragment) {
        return new ItemObject(title, fragment);
    }

    public static ItemObject createItemObjectWithTextAndWeblink(String title, String weblink) {
        return new ItemObject(title, weblink);
    }

}
