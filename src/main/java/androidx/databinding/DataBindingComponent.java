package androidx.databinding;

/**
 * The component that generated bindings receive. The app's binding adapters are all static, so it
 * provides no adapter instances.
 */
public interface DataBindingComponent {
}
