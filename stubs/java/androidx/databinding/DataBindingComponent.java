// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served on Maven Central).
package androidx.databinding;

/**
 * Marker for the component that binding adapters would be read from. The program declares no
 * adapters, so nothing implements it and bindings are built with a null component.
 */
public interface DataBindingComponent {
}
