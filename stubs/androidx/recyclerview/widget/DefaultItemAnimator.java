/* Stand-in for AndroidX DefaultItemAnimator: RecyclerView.ItemAnimator's fade-in of inserted items. */
package androidx.recyclerview.widget;

/**
 * Removals, moves and changes go unanimated here, unlike the library's class.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
