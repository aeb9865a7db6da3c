/*
 * Shows guideline paragraphs as an expandable RecyclerView of header rows (type 0) and HTML
 * content rows (type 1). The constructor maps the paragraphs to header items with one child each.
 * rebuildVisibleItems flattens them into visibleItems, which getItemCount, getItemViewType and
 * onBindViewHolder read by position. A header tap flips the item's flags and rebuilds the list,
 * and content rows render their text in a WebView through an asset HTML template.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.CommonUtils;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.product.guideline.Paragraph;
import nl.renravex.lciapp.model.recycler.AdapterItem;
import nl.renravex.lciapp.model.recycler.ChildItemViewHolder;
import nl.renravex.lciapp.model.recycler.HeaderExpandableViewHolder;
import nl.renravex.lciapp.model.recycler.MapParagraphToItems;

/**
 * Adapter class used to instantiate views for the paragraph-headers and paragraph-content
 */
public class RoadmapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// Data
	private final Context context;
	private final List<AdapterItem> items;
	/**
	 * Holds the rows actually shown and is rebuilt in place from items after each visibility
	 * change; RecyclerView positions index into this list.
	 */
	private final List<AdapterItem> visibleItems;
	private final List<Paragraph> paragraphs;

	// Layout IDs
	private final int headerLayoutId;
	private final int childLayoutId;

	/**
	 * Creates a new RoadmapAdapter Instance.
	 *
	 * @param context        the relevant {@link Context}.
	 * @param paragraphs     a {@link List<Paragraph>} instance.
	 * @param headerLayoutId the header resource layout id.
	 * @param childLayoutId  the content resource layout id.
	 */
	public RoadmapAdapter(final Context context, final List<Paragraph> paragraphs, final int headerLayoutId, final int childLayoutId) {
		// Data
		this.context = context;
		this.headerLayoutId = headerLayoutId;
		this.childLayoutId = childLayoutId;
		this.paragraphs = paragraphs;

		// Create data items
		this.items = MapParagraphToItems.mapParagraphsToItems(paragraphs);
		this.visibleItems = new ArrayList<>();
		this.rebuildVisibleItems();
	}

	/**
	 * Rebuilds the visible items based on the visibility of the items.
	 */
	private void rebuildVisibleItems() {
		// Adds each header, then its child when that child is visible. Example: two paragraphs
		// with only the first open give header 1, content 1, header 2, which is three rows.
		// getChildItem is read without a null check, so every header must carry a child.
		final List<AdapterItem> visibleItems = new ArrayList<>();
		for (final AdapterItem item : this.items) {
			if (item.getType() == 0) {
				// Always add header
				visibleItems.add(item);
				// expand singles
				if (this.paragraphs.size() == 1) {
					// Runs on every rebuild, so a single paragraph's content stays shown even
					// after a tap clears its flag; its expanded flag is left unchanged.
					item.setChildVisible(true);
				}
				// Add child if visible
				if (item.getChildItem().isVisible()) {
					visibleItems.add(item.getChildItem());
				}
			}
		}
		this.visibleItems.clear();
		this.visibleItems.addAll(visibleItems);
	}

	@Override
	public int getItemCount() {
		return this.visibleItems.size();
	}

	@Override
	public int getItemViewType(final int position) {
		return this.visibleItems.get(position).getType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final AdapterItem item = this.visibleItems.get(position);
		final int type = item.getType();
		switch(type) {
			case 0: // header
				final HeaderExpandableViewHolder header = (HeaderExpandableViewHolder) holder;
				header.setItem(item);
				header.getHeaderTextView().setText(item.getText());
				// The collapse icon is shown only when the child is hidden and there is more than
				// one paragraph; otherwise the expand icon is shown.
				if(!item.getChildItem().isVisible() && this.paragraphs.size() != 1) {
					header.getHeaderToggleImageView().setImageResource(R.drawable.ic_action_collapse);
				} else {
					header.getHeaderToggleImageView().setImageResource(R.drawable.ic_action_expand);
				}
				header.getRootView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Flips the expanded flag from the item itself, copies it to the holder
						// and sets the child's visibility from it.
						header.getItem().setExpanded(!item.isExpanded());
						header.setExpanded(header.getItem().isExpanded());
						item.setChildVisible(header.isExpanded());

						// Without the rebuild, visibleItems would still hold the old rows when the
						// adapter redraws.
						RoadmapAdapter.this.notifyDataSetChanged();
						rebuildVisibleItems();
					}
				});
				break;
			case 1: // content
				final ChildItemViewHolder childHolder = (ChildItemViewHolder) holder;
				// The item text is inserted at the template's format specifier; a literal percent
				// sign in the template must be written as %% or String.format throws.
				String html = String.format(AppUtils.readAssetText(context.getApplicationContext(), "template_index.html"), item.getText());
				childHolder.getSectionWebview().setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// Re-measures the row after the page loads, so it fits the WebView's
						// content height.
						childHolder.getRelativeLayout().requestLayout();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView webView, String url) {
						if (!TextUtils.isEmpty(url)) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							if (context != null) {
								CommonUtils.openLink(context, i);
							}
						}
						// Returning true keeps all links out of the WebView; non-empty URLs go to
						// CommonUtils.openLink as a view intent.
						return true;
					}
				});
				childHolder.getSectionWebview().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
				childHolder.getRootView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// No action
						CommonUtils.logDebug(RoadmapAdapter.class.getSimpleName(), "click exapandable roadmap adapter - no action");
					}
				});
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		switch(viewType) {
			case 0: // header
				view = inflater.inflate(this.headerLayoutId, parent, false);
				viewHolder = new HeaderExpandableViewHolder(view);
				break;
			case 1: // content
				view = inflater.inflate(this.childLayoutId, parent, false);
				viewHolder = new ChildItemViewHolder(view);
				break;
		}
		return viewHolder;
	}
}
