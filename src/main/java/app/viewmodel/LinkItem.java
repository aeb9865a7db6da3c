/*
 * Exposes a News item to a data-bound layout. The getters give the title, a date text made by
 * CommonUtils.formatDate and the fonts. The click listener swaps the news detail screen into the
 * content frame.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.databinding.BaseObservable;

import app.util.CommonUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.News;
import nl.renravex.lciapp.view.fragment.news.NewsDetailFragment;

/**
 * Binding model for one news item: title, formatted date and a click that opens the news detail.
 */
public class LinkItem extends BaseObservable {
    private final Context context;
    private final News news;

    public LinkItem(Context context, News news) {
        this.context = context;
        this.news = news;
    }

    public String getTitle() {
        return news.getTitle();
    }

    public String getSubtitle() {
        // The stored date string is passed straight to the formatter, so what an empty or odd date
        // shows is up to formatDate.
        return CommonUtils.formatDate(news.getDate());
    }

    public Typeface getTitleTypeface() {
        return CommonUtils.loadBoldFont(context);
    }

    public Typeface getSubtitleTypeface() {
        return Typeface.DEFAULT;
    }

    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new detail fragment for the captured news and replaces
                // whatever fills content_frame, tagged with the fragment class's simple name.
                CommonUtils.replaceFragment(context, R.id.content_frame, NewsDetailFragment.newInstance(news), NewsDetailFragment.class.getSimpleName());
            }
        };
    }
}
