/*
 * Builds the search action in the options menu for fragments that extend this abstract base, and
 * routes its query-text and suggestion events back to the fragment itself. The suggestion cursor
 * adapter is made in onCreate, so it already exists when onCreateOptionsMenu gives it to the
 * search view. queryHint and textSize are read only while the menu is built, so changing them
 * later has no effect until the menu is created again.
 */
package R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.util.CommonUtils;
import nl.renravex.lciapp.R;

/**
 * Base for fragments with a search action in the options menu. Subclasses may set queryHint and
 * textSize before the menu is created.
 */
public abstract class SearchFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

   protected int textSize;
   protected String queryHint;


   protected androidx.cursoradapter.widget.CursorAdapter adapter;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Built once per fragment instance, so every rebuild of the menu hands the same adapter to
      // the new search view.
      adapter = CommonUtils.createCursorAdapter(getActivity());
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);

      getActivity().getMenuInflater().inflate(R.menu.common_menu, menu);

      MenuItem searchItem = menu.findItem(R.id.action_search1);
      SearchView searchView = (SearchView) searchItem.getActionView();
      searchView.setOnQueryTextListener(this);
      searchView.setOnSuggestionListener(this);

      // Only a non-empty hint is passed to the view.
      if (!TextUtils.isEmpty(queryHint)) {
         searchView.setQueryHint(queryHint);
      }
      // Keeps the view's existing IME options and adds the no-extract flag, so in landscape the
      // keyboard does not replace the screen with a full-screen edit field.
      searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
      // A very large maximum width lets the expanded search field use all the toolbar space
      // instead of being capped.
      searchView.setMaxWidth(10000);
      searchView.setIconifiedByDefault(true);
      searchView.setSuggestionsAdapter(adapter);
      // The inner text field has no public getter, so it is looked up by its platform id name at
      // runtime; threshold 1 makes suggestions appear after the first typed character.
      AutoCompleteTextView searchTextView =
            searchView.findViewById(getResources().getIdentifier("search_src_text", "id", getActivity().getPackageName()));
      searchTextView.setThreshold(1);

      // Zero or a negative value means unset and keeps the default size; setTextSize reads the
      // number as scaled pixels.
      if (textSize > 0) {
         searchTextView.setTextSize(textSize);
      }
   }
}
