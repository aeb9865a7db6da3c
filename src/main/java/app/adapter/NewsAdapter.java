/*
 * Shows News entries as link cards in a RecyclerView. onCreateViewHolder inflates the link_card
 * layout through data binding and keeps the binding in a NewsViewHolder. onBindViewHolder gives
 * that binding a LinkItem built from the news entry at the position. setNews fills the adapter's
 * own list and triggers a full refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.LinkCardBinding;
import app.viewmodel.LinkItem;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.News;

/**
 * Adapter class used to instantiate views for the news views
 */
public class NewsAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Owned by the adapter and never replaced; setNews only clears and refills it.
     */
    private List<News> news;

    /**
     * Creates a new NewsAdapter instance.
     *
     * @param context   the relevant {@link Context}.
     */
    public NewsAdapter(final Context context) {
        this.context = context;
        this.news = new ArrayList<>();
    }

    public void setNews(List<News> news) {
        if (news != null) {
            // The adapter clears and copies rather than keeping the caller's list, so later
            // changes to that list only reach the adapter through another setNews call; a null
            // argument is ignored.
            this.news.clear();
            this.news.addAll(news);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.news.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final LinkCardBinding binding = ((NewsViewHolder) holder).binding;
        binding.setItem(new LinkItem(this.context, news.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinkCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.link_card,
                parent, false);
        return new NewsViewHolder(binding);
    }

    /**
     * RecyclerView.ViewHolder.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private LinkCardBinding binding;

        NewsViewHolder(LinkCardBinding itemCardBinding) {
            super(itemCardBinding.cardView);
            this.binding = itemCardBinding;
        }
    }
}
