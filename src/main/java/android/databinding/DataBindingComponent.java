package android.databinding;

/**
 * The data-binding compiler generates this per app; the app's binding adapters are all static,
 * so it has no members.
 */
public interface DataBindingComponent {
}
