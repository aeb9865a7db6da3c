// Stand-in for the androidx.databinding runtime, which no registry serves: only what this app calls.
package androidx.databinding;

/**
 * The data-binding compiler generates this interface with a getter per instance binding adapter.
 * The app's binding adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
