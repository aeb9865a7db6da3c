/*
 * Holds a section header row and its title TextView, found by id in the constructor.
 * setHeaderTitle can replace that reference afterwards.
 */
package nl.renravex.lciapp.model.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import nl.renravex.lciapp.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView headerTitle;

    public HeaderViewHolder(View view) {
        super(view);
        headerTitle = view.findViewById(R.id.header_title);
    }

    public TextView getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(TextView headerTitle) {
        this.headerTitle = headerTitle;
    }
}
