// Stand-in for the androidx.databinding runtime, which no registry serves: only what this app calls.
package androidx.databinding;

import android.view.View;

import app.binding.ItemCardBindingImpl;
import app.binding.ItemSectionBinding;
import app.binding.LinkCardBindingImpl;
import app.binding.PlainCardBindingImpl;
import app.binding.SimpleCardBindingImpl;
import app.binding.TextCardBindingImpl;
import app.binding.TitleItemBinding;
import nl.renravex.lciapp.R;

/**
 * The layout-id to binding map that the data-binding compiler generates for the app's data-bound
 * layouts. A layout's root must carry the tag "layout/NAME_0".
 */
class DataBinderMapperImpl {

    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.item_base && "layout/item_base_0".equals(tag)) {
            return new ItemSectionBinding(component, view);
        } else if (layoutId == R.layout.item_card && "layout/item_card_0".equals(tag)) {
            return new ItemCardBindingImpl(component, view);
        } else if (layoutId == R.layout.link_card && "layout/link_card_0".equals(tag)) {
            return new LinkCardBindingImpl(component, view);
        } else if (layoutId == R.layout.list_card && "layout/list_card_0".equals(tag)) {
            return new TitleItemBinding(component, view);
        } else if (layoutId == R.layout.plain_card && "layout/plain_card_0".equals(tag)) {
            return new PlainCardBindingImpl(component, view);
        } else if (layoutId == R.layout.simple_card && "layout/simple_card_0".equals(tag)) {
            return new SimpleCardBindingImpl(component, view);
        } else if (layoutId == R.layout.text_card && "layout/text_card_0".equals(tag)) {
            return new TextCardBindingImpl(component, view);
        }
        // An unknown layout id throws here, whereas the generated mapper returns null for it. A
        // known layout whose root tag does not match throws in both.
        throw new IllegalArgumentException("No binding for layout " + layoutId + " with tag " + tag);
    }
}
