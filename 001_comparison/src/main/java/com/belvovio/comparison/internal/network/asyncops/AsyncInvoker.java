/*
 * Runs an AsyncAction either through TaskDispatcher or on the calling thread, and signals an
 * AsyncOperationResult when it ends. Failures are parked on the action's Delegate and rethrown by
 * waitForCompletion, so a caller sees an error only after waiting.
 */
package com.belvovio.comparison.internal.network.asyncops;

import com.belvovio.comparison.internal.concurrency.ObjectCallback;
import com.belvovio.comparison.internal.concurrency.TaskDispatcher;
import com.belvovio.comparison.internal.imaging.runtime.IAsyncResult;
import com.belvovio.comparison.internal.imaging.system.async.AsyncOperationResult;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;

public class AsyncInvoker {

  private static boolean synchronous = true;

  /**
   * The result is returned at once; whether the action has already finished depends on which path
   * the static flag selects.
   */
  public static IAsyncResult start(final AsyncAction action) {
    final AsyncOperationResult r = new AsyncOperationResult(action);
    if (synchronous)
      invokeAsync(action, r);
    else
      invokeSync(action, r);
    return r;
  }

  private static void invokeSync(AsyncAction action, AsyncOperationResult result) {
    try {
      action.execute();
    } catch (RuntimeException e) {
      action.getException().setException(e);
      return;
    } finally {
      // complete runs from finally, so a waiting caller is released on failure as well as on
      // success; the return in the catch does not skip it.
      result.complete();
    }
  }

  private static void invokeAsync(final AsyncAction action, final AsyncOperationResult result) {
    TaskDispatcher.run2(new ObjectCallback() {
      public void invoke(Object state) {
        try {
          action.execute();
        } catch (RuntimeException e) {
          action.getException().setException(e);
          return;
        } finally {
          result.complete();
        }
      }
    });
  }

  /**
   * Blocks until complete has been called, then has the delegate throw whatever exception execute
   * left on it.
   */
  public static void waitForCompletion(Delegate tvExceptionDelegate, IAsyncResult result) {
    result.getAsyncWaitHandle().waitOne();
    tvExceptionDelegate.throwException();
  }
}
