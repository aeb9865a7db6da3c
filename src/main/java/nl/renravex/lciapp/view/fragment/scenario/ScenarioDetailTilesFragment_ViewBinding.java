/*
 * Butter Knife binder for ScenarioDetailTilesFragment. The superclass constructor first binds the
 * tiles grid, then this one looks up the four scenario views in the inflated layout and assigns
 * them to the fragment's package-private fields. findRequiredViewAsType throws if an id is absent
 * or has the wrong type, so fragment_scenario_detail must carry all five views.
 */
package nl.renravex.lciapp.view.fragment.scenario;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import nl.renravex.lciapp.R;
import nl.renravex.lciapp.view.tiles.TilesFragment_ViewBinding;

public class ScenarioDetailTilesFragment_ViewBinding extends TilesFragment_ViewBinding {
	
	private ScenarioDetailTilesFragment target;
	
	public ScenarioDetailTilesFragment_ViewBinding(ScenarioDetailTilesFragment target, View source) {
		super(target, source);
		
		this.target = target;
		
		target.scenarioDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.scenario_detail_relative_layout, "field 'scenarioDetailRelativeLayout'", RelativeLayout.class);
		target.scenarioTitleTextView = Utils.findRequiredViewAsType(source, R.id.scenario_title_text_view, "field 'scenarioTitleTextView'", TextView.class);
		target.scenarioContentWebView = Utils.findRequiredViewAsType(source, R.id.scenario_content_web_view, "field 'scenarioContentWebView'", WebView.class);
		target.scenarioSectionWebContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.scenario_section_web_content_recycler_view, "field 'scenarioSectionWebContentRecyclerView'", RecyclerView.class);
	}
	
	@Override
	public void unbind() {
		// A second unbind throws. The local copy lets the fields be cleared after the target
		// reference is dropped, and super.unbind then clears the grid field.
		ScenarioDetailTilesFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		
		this.target = null;
		
		target.scenarioDetailRelativeLayout = null;
		target.scenarioTitleTextView = null;
		target.scenarioContentWebView = null;
		target.scenarioSectionWebContentRecyclerView = null;
		
		super.unbind();
	}
}
