/*
 * Shows question groups as a three-level expandable RecyclerView: group headers (type 0),
 * questions (type 1) and HTML answers (type 2). The constructor turns each Group into a header
 * item whose sub-items are questions, and each question holds its answer as its child item.
 * rebuildVisibleItems flattens that tree into visibleItems, which every position-based method
 * reads. Tapping a group or a question changes visibility flags on the items, then calls
 * notifyDataSetChanged and rebuildVisibleItems so the list is redrawn from the new flags.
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
import nl.renravex.lciapp.model.product.Group;
import nl.renravex.lciapp.model.product.Question;
import nl.renravex.lciapp.model.recycler.AdapterItem;
import nl.renravex.lciapp.model.recycler.ChildItemViewHolder;
import nl.renravex.lciapp.model.recycler.HeaderExpandableViewHolder;

/**
 * Adapter class used to instantiate views for the question groups, questions and answers
 */
public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// Data
	private final Context context;
	/**
	 * A tree of group items built once in the constructor; only their visibility flags change
	 * afterwards.
	 */
	private final List<AdapterItem> items;
	private final List<AdapterItem> visibleItems;
	private final List<Group> groups;

	// Layout IDs
	private final int headerLayoutId;
	private final int childLayoutId;
	private final int webLayoutId;

	/**
	 * Creates a new QuestionAdapter Instance.
	 *
	 * @param context        the relevant {@link Context}.
	 * @param groups         a {@link List<Group>} instance.
	 * @param headerLayoutId the header resource layout id.
	 * @param childLayoutId  the question resource layout id.
	 * @param webLayoutId    the answer resource layout id.
	 */
	public QuestionAdapter(final Context context, final List<Group> groups, final int headerLayoutId,
	                       final int childLayoutId, final int webLayoutId) {
		// Data
		this.context = context;
		this.headerLayoutId = headerLayoutId;
		this.childLayoutId = childLayoutId;
		this.webLayoutId = webLayoutId;
		this.groups = groups;

		// create groups
		List<AdapterItem> groupItems = new ArrayList<>();
		// Null or empty groups leave items empty, so the adapter shows no rows.
		if (!CommonUtils.isNullOrEmpty(groups)) {
			for (Group g : groups) {
				// create question and child items for each group
				List<AdapterItem> questions = new ArrayList<>();
				for (Question q : g.getQuestions()) {
					// The answer is built first because the question item is created with it as
					// its child; answers have no child of their own.
					AdapterItem answerItem = new AdapterItem(2, q.getBody(), (AdapterItem) null);
					AdapterItem questionItem = new AdapterItem(1, q.getTitle(), answerItem);
					// Add
					questions.add(questionItem);
				}
				// create Group item
				AdapterItem groupItem = new AdapterItem(0, g.getTitle(), questions);
				// Only group items are marked visible here; questions and answers keep whatever
				// visibility AdapterItem starts them with.
				groupItem.setVisible(true);
				groupItems.add(groupItem);
			}
		}

		// Create data items
		this.items = groupItems;
		this.visibleItems = new ArrayList<>();
		this.rebuildVisibleItems();
	}

	/**
	 * Rebuilds the visible items based on the visibility of the items.
	 */
	private void rebuildVisibleItems() {
		// Walks each group, then its questions, with each question followed by its answer when
		// that answer is present and visible. Example: a group with two visible questions, where
		// only the first answer is open, gives group, question 1, answer 1, question 2.
		final List<AdapterItem> visibleItems = new ArrayList<>();
		for (final AdapterItem item : this.items) {
			if (item.getType() == 0 || item.isVisible()) { // always show header and visible items
				// Always add group
				visibleItems.add(item);
			}

			// add questions
			for (AdapterItem question : item.getSubItems()) {
				if (question.isVisible()) {
					visibleItems.add(question);
				}
				// add answers
				if (question.getChildItem() != null && question.getChildItem().isVisible()) {
					visibleItems.add(question.getChildItem());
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

		switch (type) {
			case 0: // group header
				final HeaderExpandableViewHolder header = (HeaderExpandableViewHolder) holder;
				header.getHeaderTextView().setText(item.getText());
				// The holder's flag starts from what the group shows, so the first tap flips it.
				header.setExpanded(item.subItemsVisible());
				if (item.subItemsVisible()) {
					header.getHeaderToggleImageView().setImageResource(R.drawable.ic_action_expand);
				} else {
					header.getHeaderToggleImageView().setImageResource(R.drawable.ic_action_collapse);
				}
				header.getRootView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Flips from the state set at bind time. The icon is updated at once
						// rather than waiting for the rebind, and setChildVisible passes the new
						// state to the group item.
						header.setExpanded(!header.isExpanded());

						header.getHeaderToggleImageView().setImageResource(
								header.isExpanded() ? R.drawable.ic_action_expand : R.drawable.ic_action_collapse);
						item.setChildVisible(header.isExpanded());

						// Both calls are needed: without the rebuild, visibleItems would still
						// hold the old rows when the adapter redraws.
						QuestionAdapter.this.notifyDataSetChanged();
						rebuildVisibleItems();
					}
				});
				break;
			case 1: // question
				final GroupItemViewHolder groupHolder = (GroupItemViewHolder) holder;
				// The holder stores the item, so the click handler works on whichever question the
				// recycled holder is now bound to.
				groupHolder.setItem(item);

				// collapse when the answer is hidden
				if (item.getChildItem() != null && !groupHolder.getItem().getChildItem().isVisible()) {
					groupHolder.setExpanded(false);
				}
				if (groupHolder.getItem().getChildItem() != null && groupHolder.getItem().getChildItem().isVisible()) {
					groupHolder.getHeaderToggleImageView().setImageResource(R.drawable.ic_action_expand);
				} else if (groupHolder.getItem().getChildItem() != null) {
					groupHolder.getHeaderToggleImageView().setImageResource(R.drawable.ic_action_collapse);
				}
				groupHolder.getHeaderTextView().setText(groupHolder.getItem().getText());
				groupHolder.getRootView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Resyncs the holder flag with the answer's real visibility before
						// toggling. Example: the answer is shown but the holder flag is false from
						// recycling. The flag becomes true, the toggle makes it false, and the
						// answer is hidden, which matches what the user sees.
						if (groupHolder.getItem().getChildItem() != null) {
							boolean childVisible = groupHolder.getItem().getChildItem().isVisible();
							if (childVisible != groupHolder.isExpanded()) {
								groupHolder.setExpanded(childVisible);
							}
						}
						// toggle question state
						groupHolder.setExpanded(!groupHolder.isExpanded());

						// show/hide answer
						groupHolder.getHeaderToggleImageView().setImageResource(
								groupHolder.isExpanded() ? R.drawable.ic_action_expand : R.drawable.ic_action_collapse);
						if (groupHolder.getItem().getChildItem() != null) {
							// rebuildVisibleItems reads the answer's visibility, so it is set
							// before the rebuild below.
							groupHolder.getItem().getChildItem().setVisible(groupHolder.isExpanded());
						}

						// Update views
						QuestionAdapter.this.notifyDataSetChanged();
						rebuildVisibleItems();
					}
				});
				break;
			case 2: // answer
				final ChildItemViewHolder childHolder = (ChildItemViewHolder) holder;
				// Reads the template asset on each bind and inserts the answer body at its format
				// specifier; a literal percent sign in the template must appear as %% or
				// String.format throws.
				String html = String.format(AppUtils.readAssetText(context.getApplicationContext(), "template_index.html"),
						item.getText());
				childHolder.getSectionWebview().setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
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
						// Returning true keeps every link out of the WebView; non-empty URLs are
						// opened through CommonUtils.openLink as a view intent.
						return true;
					}
				});
				childHolder.getSectionWebview().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8",
						null);
				childHolder.getRootView().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// No action
						CommonUtils.logDebug(QuestionAdapter.class.getSimpleName(), "click expandable Q and A adapater - no action");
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
		switch (viewType) {
			case 0: // group header
				view = inflater.inflate(this.headerLayoutId, parent, false);
				viewHolder = new HeaderExpandableViewHolder(view);
				break;
			case 1: // question
				view = inflater.inflate(this.childLayoutId, parent, false);
				viewHolder = new GroupItemViewHolder(view);
				break;
			case 2: // answer
				view = inflater.inflate(this.webLayoutId, parent, false);
				viewHolder = new ChildItemViewHolder(view);
				break;
		}
		return viewHolder;
	}

	/**
	 * RecyclerView.ViewHolder for heading views.
	 */
	static class GroupItemViewHolder extends HeaderExpandableViewHolder {
		private AdapterItem item;

		public GroupItemViewHolder(final View rootView) {
			super(rootView);
			// Fills the inherited view fields from the question layout's header_text_view and
			// header_toggle_image_view ids, which the question bind code reads through the header
			// getters.
			this.rootView = rootView;
			this.headerTextView = rootView.findViewById(R.id.header_text_view);
			this.headerToggleImageView = rootView.findViewById(R.id.header_toggle_image_view);
		}

		@Override
		public AdapterItem getItem() {
			return this.item;
		}

		@Override
		public void setItem(AdapterItem item) {
			this.item = item;
		}
	}
}
