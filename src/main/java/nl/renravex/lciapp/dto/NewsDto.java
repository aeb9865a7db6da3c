package nl.renravex.lciapp.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nl.renravex.lciapp.model.News;

/**
 * The news response as Gson reads it: one list under the key "news".
 */
public class NewsDto {

    @SerializedName("news")
    private List<News> newsItems;

    public List<News> getNewsItems() {
        return newsItems;
    }
}
