/* Stand-in for AndroidX Data Binding's DataBindingComponent: the (unused) component handed to bindings. */
package androidx.databinding;

public interface DataBindingComponent {
}
