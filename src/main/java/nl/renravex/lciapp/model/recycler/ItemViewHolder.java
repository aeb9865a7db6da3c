/*
 * Holds a list row's title TextView, found by id, along with a url and a fragment that binding
 * code stores on the holder; both stay null until set.
 */
package nl.renravex.lciapp.model.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import nl.renravex.lciapp.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView title;

    private String url;

    private Fragment fragment;

    public ItemViewHolder(View view) {
        super(view);
        title = view.findViewById(R.id.food_list_title);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public TextView getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
