/*
 * Shows the expandable items of one guideline chapter in a vertical RecyclerView, built on
 * SectionFragment. newInstance copies the chapter's items and title, a layout id and the expand
 * flag into inherited fields. The inherited onCreateView produces the view, after which this class
 * attaches the inherited adapter. The options menu only handles returning to the start of the back
 * stack.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import app.util.CommonUtils;

import R.SectionFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.guideline.Chapter;

public class SectionWebContentFragment extends SectionFragment {

    @BindView(R.id.section_web_content_recycler_view)
    RecyclerView sectionWebContentRecyclerView;

    public static SectionWebContentFragment newInstance(Chapter sectionChapter, boolean expandSection) {
        // Controleer of er een Chapter is opgegeven.
        CommonUtils.requireNonNull(sectionChapter, "Required parameter chapter is null");

        SectionWebContentFragment sectionWebContentFragment = new SectionWebContentFragment();
        sectionWebContentFragment.items = sectionChapter.getExpandaleItems();
        sectionWebContentFragment.title = sectionChapter.getTitle();
        sectionWebContentFragment.layoutResId = R.layout.section_web_content_fragment_layout;
        // Decides whether the sections start out expanded; the detail screen's dialog passes true.
        sectionWebContentFragment.expandedByDefault = expandSection;
        return sectionWebContentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        getActivity().getMenuInflater().inflate(R.menu.fragment_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sectionWebContentRecyclerView is used only after the inherited onCreateView has produced
        // the view, so that call has to come first.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        sectionWebContentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionWebContentRecyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_home) {
            // Same back-stack clearing as the detail screen: pops are queued, so the count stays
            // fixed during the loop and every entry is popped; true is returned for every item,
            // handled or not.
            for (int iFragment = 0; iFragment < getActivity().getSupportFragmentManager().getBackStackEntryCount(); iFragment++) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
        return true;
    }
}
