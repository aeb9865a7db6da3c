/*
 * Shows a list of GGDLocation entries as cards in a RecyclerView, each inflated from the
 * simple_card layout through data binding. setLocations swaps in a new list and asks for a full
 * refresh. onCreateViewHolder inflates a card and wraps its binding in a LocationViewHolder, and
 * onBindViewHolder wraps the location at that position in a LocationItemViewModel and hands it to
 * the binding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.SimpleCardBinding;
import app.viewmodel.LocationItemViewModel;
import nl.renravex.lciapp.R;
import nl.renravex.lciapp.model.ggd.GGDLocation;

/**
 * Adapter class used to instantiate views for the location views
 */
public class LocationAdapter extends RecyclerView.Adapter {

	private Context context;
	/**
	 * Starts empty, so getItemCount returns 0 until the first setLocations call.
	 */
	private List<GGDLocation> locations;

	/**
	 * Creates a new LocationAdapter instance.
	 *
	 * @param context the relevant {@link Context}.
	 */
	public LocationAdapter(final Context context) {
		this.context = context;
		this.locations = new ArrayList<>();
	}

	public void setLocations(List<GGDLocation> locations) {
		if (locations != null) {
			// The caller's list is kept by reference, not copied; a null argument is ignored and
			// the current rows stay in place.
			this.locations = locations;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return this.locations.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final SimpleCardBinding binding = ((LocationViewHolder) holder).binding;
		binding.setItem(new LocationItemViewModel(this.context, locations.get(position)));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SimpleCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.simple_card,
				parent, false);
		return new LocationViewHolder(binding);
	}

	/**
	 * RecyclerView.ViewHolder.
	 */
	static class LocationViewHolder extends RecyclerView.ViewHolder {
		private SimpleCardBinding binding;

		LocationViewHolder(SimpleCardBinding itemCardBinding) {
			super(itemCardBinding.cardView);
			this.binding = itemCardBinding;
		}
	}
}
