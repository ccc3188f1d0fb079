/*
 * Holds one integer resource identifier constant used to look up a view by id.
 */
package androidx.lifecycle.runtime;

public final class R$id {
  public static final int view_tree_lifecycle_owner = 2131365505;
}
