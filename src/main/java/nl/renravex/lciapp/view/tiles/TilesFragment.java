/*
 * Base fragment that shows a list of Tile objects in a two-column grid through a TileAdapter, with
 * an action-bar title. Subclasses set the title and tiles, and the adapter reads the list in
 * onCreateView. The list is saved into and restored from the instance-state bundle, and the title
 * is pushed to the action bar each time the fragment resumes.
 */
package nl.renravex.lciapp.view.tiles;

import app.tile.TileAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.renravex.lciapp.R;

public class TilesFragment extends Fragment {

    private TileAdapter tileAdapter;

    private List<Tile> tiles;

    private String title;

    @BindView(R.id.tiles_grid_view)
    RecyclerView tilesRecyclerView;

    protected String getTitle() {
        return this.title;
    }

    protected List<Tile> getTiles() {
        return this.tiles;
    }

    protected TileAdapter getTileAdapter() {
        return this.tileAdapter;
    }

    protected RecyclerView getTilesRecyclerView() {
        return this.tilesRecyclerView;
    }

    protected void setTitle(final String title) {
        this.title = title;
    }

    protected void setTiles(final List<Tile> tiles) {
        this.tiles = tiles;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so subclasses can reach it through getTileAdapter in their own
        // onCreateView.
        this.tileAdapter = new TileAdapter(getActivity());

        // Restores the list saved under tiles_key. Without a saved state, the list keeps whatever
        // a subclass set before this point, or null.
        if (savedInstanceState != null && savedInstanceState.containsKey("tiles_key")) {
            this.tiles = savedInstanceState.getParcelableArrayList("tiles_key");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tiles, container, false);
        ButterKnife.bind(this, view);

        this.tileAdapter.setTiles(this.tiles);

        tilesRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        tilesRecyclerView.setAdapter(tileAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the hosting activity to be an AppCompatActivity; with no support
        // action bar the title is left unchanged.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(this.title);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // putParcelableArrayList takes an ArrayList, so the list is copied into one whatever List
        // type was set.
        outState.putParcelableArrayList("tiles_key", new ArrayList<>(this.tiles));
        super.onSaveInstanceState(outState);
    }

}
