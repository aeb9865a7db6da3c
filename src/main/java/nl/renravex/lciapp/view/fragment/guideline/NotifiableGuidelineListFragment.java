/*
 * List of guidelines that have the reporting flag set, shown below an HTML introduction text, with
 * a search box whose suggestions come from reporting guidelines only. newInstance sets the hint,
 * text size, products, title and layout before the base class inflates the view. Filtering takes
 * the products that match the selected tags and drops everything that is not a Guideline with the
 * reporting flag. It sorts what remains by name and data type and hands the result to the shared
 * adapter.
 */
package nl.renravex.lciapp.view.fragment.guideline;

import app.catalog.AppTextService;
import app.catalog.GuidelineService;
import app.catalog.ServiceRegistry;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.Product;
import nl.renravex.lciapp.model.product.guideline.Guideline;

public class NotifiableGuidelineListFragment extends GuidelineSearchFragment {

  @BindView(R.id.relative_layout)
  RelativeLayout relativeLayout;

  @BindView(R.id.notifiable_guideline_intro_title)
  WebView notifiableGuidelineIntroTitle;

  public static NotifiableGuidelineListFragment newInstance(List<Product> products, String title) {
    NotifiableGuidelineListFragment fragment = new NotifiableGuidelineListFragment();
    fragment.queryHint = "Zoeken in meldingsplichtige ziekten...";
    fragment.textSize = 12;

    fragment.setProducts(products);
    fragment.setFragmentTitle(title);
    // This call is required; AbstractGuidelineListFragment.onCreateView throws when the resource
    // id is still zero.
    fragment.setResourceId(R.layout.alphabetical_notifiable_guideline_list_layout);

    return fragment;
  }

  @Override
  public boolean onQueryTextChange(String query) {
    GuidelineService guidelineService  = (GuidelineService) ServiceRegistry.getInstance().getService(GuidelineService.class.getName());
    Set<Product> response = guidelineService.searchReportingGuidelines(2, query);

    // The result set is turned into a cursor and swapped into the suggestion adapter.
    MatrixCursor searchCursor = CommonUtils.buildProductCursor(getActivity(), response);
    searchAdapter.changeCursor(searchCursor);

    // Returning false leaves the SearchView's default handling of the text change in place.
    return false;
  }

  @Override
  protected void applySortAndFilter() {
    // This set is changed in place by removeAll below.
    Set<Product> products = productRepository.getByTags(selectedFilters);

    // Deletions are collected first and removed after the loop, because removing from a set while
    // iterating over it can throw ConcurrentModificationException.
    HashSet<Product> productsForDeletion = new HashSet<>();
    for (Product product : products) {
      // The class names are compared exactly instead of using instanceof, so a subclass of
      // Guideline is removed as well; only exact Guideline instances with the flag stay.
      if (product.getClass().getName().equalsIgnoreCase(Guideline.class.getName())
          && ((Guideline)product).isHeeftMeldingsplicht()) {
        continue;
      }
      productsForDeletion.add(product);
    }
    // Filter alle producten die geen meldingsplicht hebben.
    products.removeAll(productsForDeletion);

    // Orders by name, then by data type key. A pair with the same name and key gives 0; TreeSet
    // treats it as a duplicate and keeps the first one added.
    Set<Product> sortedProducts = new TreeSet<Product>(new Comparator<Product>() {
      @Override
      public int compare(Product o1, Product o2) {
        // Example: names "A" and "B" give a negative result, so A comes first; two products both
        // named "A" are then ordered by their data type keys.
        int result = o1.getName().compareTo(o2.getName());
        if (result == 0) {
          result = o1.getDataType().getKey().compareTo(o2.getDataType().getKey());
        }
        return result;
      }
    });
    sortedProducts.addAll(products);
    // Tell the adapter to definitely show all of this guidelines.
    getAdapter().setProducts(new ArrayList<Product>(sortedProducts));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class inflates and binds first, so relativeLayout and the WebView are already set
    // when used below.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    AppTextService appTextService = (AppTextService) ServiceRegistry.getInstance().getService(AppTextService.class.getName());

    notifiableGuidelineIntroTitle.setWebViewClient(new WebViewClient() {
      // Opens clicked links outside the app
      @Override
      public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          CommonUtils.openLink(getContext(), intent);
        }
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Measures the enclosing layout again once the intro has loaded and the WebView's height
        // is known.
        relativeLayout.requestLayout();
      }
    });

    String basicText = AppUtils.readAssetText(getActivity().getApplicationContext(), "template_index.html");
    // The notify text from AppTextService fills the template's format slot.
    String htmlText = String.format(basicText, appTextService.getAppText().getNotify());
    notifiableGuidelineIntroTitle.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "UTF-8", null);

    // With nested scrolling off, the list does not scroll on its own inside its parent.
    listRichtlijnenRecyclerView.setNestedScrollingEnabled(false);

    return view;
  }
}
