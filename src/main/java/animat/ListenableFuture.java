/*
 * Declares a Future type that also nests a callback interface, which reports either a finished
 * result or the ExecutionException that ended the computation.
 */
package animat;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public interface ListenableFuture<T> extends Future<T> {
  public static interface Listener<T> {
    void onFailure(ExecutionException exception);
    
    void onSuccess(T result);
  }
}
