/*
 * Butter Knife binder that assigns the required tiles_grid_view RecyclerView to TilesFragment and
 * throws if the layout lacks it. unbind clears the field and may be called only once.
 */
package nl.renravex.lciapp.view.tiles;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.renravex.lciapp.R;

public class TilesFragment_ViewBinding implements Unbinder {
	
	private TilesFragment target;
	
	public TilesFragment_ViewBinding(TilesFragment target, View source) {
		this.target = target;
		
		target.tilesRecyclerView = Utils.findRequiredViewAsType(source, R.id.tiles_grid_view, "field 'tilesRecyclerView'", RecyclerView.class);
	}
	
	@Override
	public void unbind() {
		TilesFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		
		this.target = null;
		
		target.tilesRecyclerView = null;
	}
}
