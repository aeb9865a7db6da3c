/*
 * Holds the views of a child row: the root view, a WebView for section content and a
 * RelativeLayout wrapper. All three are looked up once in the constructor, so binding code can
 * reach them without repeated findViewById calls.
 */
package nl.renravex.lciapp.model.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import nl.renravex.lciapp.R;

public class ChildItemViewHolder extends RecyclerView.ViewHolder {

    private final View rootView;

    private final WebView sectionWebview;

    private final RelativeLayout relativeLayout;

    public ChildItemViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.sectionWebview = rootView.findViewById(R.id.sectionWebview);
        this.relativeLayout = rootView.findViewById(R.id.clickable_wrapper_layout);
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public View getRootView() {
        return rootView;
    }

    public WebView getSectionWebview() {
        return sectionWebview;
    }
}
