/*
 * Lists news items fetched from a JSON service each time the fragment resumes. onResume shows a
 * spinner and asks the registered JsonRequester for the feed. On success the feed is parsed with
 * Gson into a NewsDto whose items go to the adapter; on error a dialog shows the failure. The
 * adapter is made once in onCreate and reattached to each new RecyclerView in onCreateView.
 * onPause removes the spinner of the running fetch.
 */
package nl.renravex.lciapp.view.fragment.news;

import app.controller.JsonRequester;

import app.catalog.ServiceRegistry;

import app.util.CountlyLogger;

import app.adapter.NewsAdapter;

import app.network.LciApiClient;

import app.util.CommonUtils;

import app.util.DialogFactory;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.dto.NewsDto;
import nl.renravex.lciapp.model.News;

import org.json.JSONObject;

public class NewsListFragment extends Fragment {

    /**
     * Created once per fragment in onCreate, so items set on it survive view recreation.
     */
    private NewsAdapter newsAdapter;
    /**
     * Filled only from the saved-state bundle in onCreate and copied back out in
     * onSaveInstanceState.
     */
    private List<News> newsList;
    /** The spinner of the running fetch. */
    private ProgressDialog progressDialog;

    @BindView(R.id.rv_news)
    RecyclerView newsRecyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsAdapter = new NewsAdapter(getActivity());
        newsList = new ArrayList<News>();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("news_list_key")) {
                ArrayList<News> newsArrayList = savedInstanceState.getParcelableArrayList("news_list_key");
                newsList.addAll(newsArrayList);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, contentView);

        newsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same adapter instance is attached to every newly inflated RecyclerView.
        newsRecyclerView.setAdapter(newsAdapter);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setTitle(getResources()
                    .getString(R.string.f_news_title));
        }

        // The callbacks capture this local copy, so each fetch dismisses its own dialog even after
        // a later resume has replaced the field.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog;
        progressDialog.setMessage("Ophalen nieuwsberichten...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // Looked up by class name; the cast needs the registry to hold a JsonRequester under that
        // key.
        final JsonRequester jsonRequester = (JsonRequester) ServiceRegistry.getInstance().getService(JsonRequester.class.getName());
        jsonRequester.fetchJson(new LciApiClient.ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                // Dismissed before the isAdded check, so the spinner goes even when the fragment
                // has been detached.
                progressDialog.dismiss();
                // Once the user has left this screen there is no one to tell.
                if (!isAdded()) {
                    return;
                }

                // The error's message is passed as the format argument of the d_news_error_message
                // string.
                DialogFactory.createHtmlDialog(getContext(), R.string.dialog_title, getString(R.string.d_news_error_message, error.getMessage()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();


            }

            @Override
            public void onSuccess(Object object) {

                // The callback delivers an Object. This handler expects a JSONObject or null, and
                // null skips parsing.
                JSONObject jsonObject = (JSONObject) object;
                progressDialog.dismiss();

                if (jsonObject != null) {
                    try {

                        final Gson gson = new GsonBuilder().serializeNulls().create();
                        // The JSON is turned back into text and read by Gson, which maps its
                        // fields onto NewsDto.
                        final NewsDto info = gson.fromJson(jsonObject.toString(), NewsDto.class);

                        if (info != null) {
                            // A null DTO leaves the adapter's current items in place.
                            newsAdapter.setNews(info.getNewsItems());
                        }

                    } catch (JsonParseException e) {
                        // A parse failure is logged and recorded, and the adapter keeps what it
                        // had.
                        CommonUtils.logError("NewsListFragment", "JsonParseException " + e);
                        CountlyLogger.recordException(e);
                    }
                }


            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each resume shows its own spinner, which goes at the next pause: a stop that follows
        // cancels the fetch, and a finish or rotation ends the window. onResume fetches anew.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        // putParcelableArrayList needs an ArrayList, so the List is copied into one.
        ArrayList<News> newsArray = new ArrayList<News>(newsList);
        outState.putParcelableArrayList("news_list_key", newsArray);

        super.onSaveInstanceState(outState);
    }
}
