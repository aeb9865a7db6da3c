/*
 * Shows a list of expandable sections, each a header with a title, up to three audience icons and
 * an arrow, plus an HTML body rendered in a WebView. Subclasses fill title, items,
 * expandedByDefault and layoutResId. onCreateView inflates layoutResId and adds one
 * ExpandableSection per item to a new sectioned adapter. Only layoutResId is kept across
 * recreation, and the title is pushed to the support action bar on each resume. Tapping a header
 * flips that section's flag, which switches its content count between 0 and 1 and refreshes the
 * whole adapter.
 */
package R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import app.util.AppUtils;
import app.util.CommonUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.ContentAudienceType;
import nl.renravex.lciapp.model.ExpandaleItem;
import nl.renravex.lciapp.model.product.guideline.Section;

public abstract class SectionFragment extends Fragment {

   protected String title;
   /**
    * Passed to every section as showFirst, but it only opens a section whose title contains
    * "meldingsplicht", not all sections.
    */
   protected boolean expandedByDefault;
   /**
    * If this is null or empty, the adapter gets no sections.
    */
   protected List<ExpandaleItem> items;

   /**
    * Must be set before onCreateView runs; onCreate restores it from saved state when the key is
    * present.
    */
   protected int layoutResId;

   /**
    * A new adapter with new sections is made on every onCreateView, so expanded states do not
    * survive recreation of the view.
    */
   protected SectionedRecyclerViewAdapter adapter;

   protected String getTitle() {
      return title;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);


      // The key is present only after onSaveInstanceState has run; the restored id then replaces
      // the field's current value.
      if (savedInstanceState != null) {
         if (savedInstanceState.containsKey("abstract_expendalbe_layput_resources_key")) {
            this.layoutResId = savedInstanceState.getInt("abstract_expendalbe_layput_resources_key");
         }
      }
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      final View rootView = inflater.inflate(layoutResId, container, false);
      // Binds this fragment's annotated fields to views inside the inflated root.
      ButterKnife.bind(this, rootView);

      this.adapter = new SectionedRecyclerViewAdapter();

      if (CommonUtils.isNotEmpty(items)) {
         for (final ExpandaleItem item : items) {
            this.adapter.addSection(new ExpandableSection(item, expandedByDefault));
         }
      }
      return rootView;
   }

   @Override
   public void onResume() {
      super.onResume();

      // Set on resume so the title comes back when the user returns from another fragment;
      // activities that are not AppCompatActivity are left alone.
      if (getActivity() instanceof AppCompatActivity) {
         final AppCompatActivity activity = (AppCompatActivity) getActivity();
         if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(this.title);
         }
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Only the layout id goes into the bundle; title, items and expandedByDefault must be
      // supplied again by the subclass.
      outState.putInt("abstract_expendalbe_layput_resources_key", layoutResId);
      super.onSaveInstanceState(outState);
   }

   /**
    * Each section starts collapsed, except with showFirst the section whose title contains
    * "meldingsplicht", which starts open and shows the up arrow on the first bind.
    */
   class ExpandableSection extends StatelessSection {

      private final ExpandaleItem item;
      /**
       * Read by getContentItemsTotal and toggled by the header click.
       */
      boolean expanded = false;

      /**
       * Cleared after the first header bind that forces the up arrow, so that arrow is forced only
       * once.
       */
      private boolean showFirst;

      public ExpandableSection(ExpandaleItem item, boolean showFirst) {
         super(R.layout.section_header, R.layout.section_item);
         this.item = item;
         this.showFirst = showFirst;
         // Example: with showFirst true, a title of " Meldingsplicht en aangifte" is lowercased
         // and trimmed, contains the word, and the section starts expanded; with showFirst false
         // every section starts collapsed.
         this.expanded = showFirst && item.getTitle().toLowerCase().trim().contains("meldingsplicht");
      }

      @Override
      public int getContentItemsTotal() {
         // Show body if expanded; otherwise go dormant (0).
         return expanded ? 1 : 0;
      }

      @Override
      public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
         return new SectionHeaderViewHolder(view);
      }

      @Override
      public RecyclerView.ViewHolder getItemViewHolder(View view) {
         // We need the WebView
         return new SectionItemViewHolder(view);
      }

      @Override
      public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
         final SectionHeaderViewHolder header = (SectionHeaderViewHolder) holder;
         header.titleView.setText(item.getTitleWithoutLayout());

         // Only Section items handle audience icons; other item types leave the audience views
         // untouched.
         if (item instanceof Section) {
            Section section = (Section) item;
            if (CommonUtils.isNotEmpty(section.getContentAudienceTypes())) {
               // c counts the audience types seen so far, and only the first three get an icon;
               // with five types, the fourth and fifth are ignored.
               int c = 0;
               for (ContentAudienceType type : section.getContentAudienceTypes()) {
                  if (c == 0) {
                     header.audienceIcon1.setVisibility(View.VISIBLE);
                     header.audienceIcon1.setImageResource(type.getImageResourceId());

                  }
                  if (c == 1) {
                     header.audienceIcon2.setVisibility(View.VISIBLE);
                     header.audienceIcon2.setImageResource(type.getImageResourceId());
                  }
                  if (c == 2) {
                     header.audienceIcon3.setVisibility(View.VISIBLE);
                     header.audienceIcon3.setImageResource(type.getImageResourceId());
                  }
                  c++;
               }
            } else {
               // With no audience types, the whole row and all three icons are hidden.
               header.audienceLayout.setVisibility(View.GONE);
               header.audienceIcon1.setVisibility(View.GONE);
               header.audienceIcon2.setVisibility(View.GONE);
               header.audienceIcon3.setVisibility(View.GONE);
            }
         }

            // The listener captures this section, so a tap toggles this section's flag;
            // notifyDataSetChanged then rebinds everything so the new 0 or 1 item count takes
            // effect.
            header.view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  expanded = !expanded;
                  header.arrowView.setImageResource(expanded
                        ? R.drawable.asset_expand_arrow_up_icon
                        : R.drawable.asset_expand_arrow_down_icon);
                  adapter.notifyDataSetChanged();
               }
            });


         // Checks the same condition that set expanded in the constructor; while showFirst is
         // still true, the arrow starts pointing up to match the open body.
         if (item.getTitle().toLowerCase().trim().contains("meldingsplicht") && showFirst) {
            header.arrowView.setImageResource( R.drawable.asset_expand_arrow_up_icon);
            showFirst=false;
         }
      }

      @Override
      public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
         final SectionItemViewHolder itemHolder = (SectionItemViewHolder) holder;
         // The template is read from assets on every bind and acts as the format string, so its %s
         // is replaced by the item's HTML body.
         String template = AppUtils.readAssetText(SectionFragment.this.getActivity().getApplicationContext(), "template_index.html");
         String data = String.format(template, item.getBody());

         itemHolder.webView.getSettings().setBuiltInZoomControls(true);
         itemHolder.webView.getSettings().setDisplayZoomControls(false);
         // Wide viewport together with overview mode lays the page out at full width and zooms out
         // to fit; pinch zoom works but the on-screen zoom buttons stay hidden.
         itemHolder.webView.getSettings().setLoadWithOverviewMode(true);
         itemHolder.webView.getSettings().setUseWideViewPort(true);
         itemHolder.webView.getSettings().setSupportZoom(true);

         itemHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               // Asks for a new layout once the page has rendered, so the container can size
               // itself to the loaded content.
               itemHolder.container.requestLayout();
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               if (!TextUtils.isEmpty(url)) {
                  final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                  CommonUtils.openLink(getContext(), intent);
               }
               return true;
            }
         });
         // With the asset base URL, relative references in the template resolve to files in the
         // app's assets folder.
         itemHolder.webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);

         // Setting a listener makes the view clickable, so taps on the body are consumed here and
         // do nothing.
         itemHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
         });
      }

   }

   /**
    * Looks up the header's views once per created holder, so binding needs no findViewById calls.
    */
   class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

      private final TextView titleView;
      private final ImageView arrowView;
      private final ImageView audienceIcon1;
      private final ImageView audienceIcon2;
      private final ImageView audienceIcon3;
      private final LinearLayout audienceLayout;

      private final View view;

      public SectionHeaderViewHolder(View view) {
         super(view);
         this.view = view;
         titleView = view.findViewById(R.id.section_header_title);
         arrowView = view.findViewById(R.id.section_header_arrow);
         audienceIcon1 = view.findViewById(R.id.section_audience_icon1);
         audienceIcon2 = view.findViewById(R.id.section_audience_icon2);
         audienceIcon3 = view.findViewById(R.id.section_audience_icon3);
         audienceLayout = view.findViewById(R.id.section_audience_linear_layout);
      }
   }

   /**
    * Holds the body's WebView and its container, which is relaid out when a page finishes loading.
    */
   class SectionItemViewHolder extends RecyclerView.ViewHolder {

      private final WebView webView;
      private final RelativeLayout container;
      private final View view;

      public SectionItemViewHolder(View view) {
         super(view);
         this.view = view;
         webView = view.findViewById(R.id.section_item_web_view);
         container = view.findViewById(R.id.section_item_container);
      }
   }
}
