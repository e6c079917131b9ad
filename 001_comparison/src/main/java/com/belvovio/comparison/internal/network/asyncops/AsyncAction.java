/*
 * Base for work units run by AsyncInvoker: a subclass supplies execute, and the invoker records
 * any RuntimeException it throws on the exception Delegate. The target and state are only held and
 * returned.
 */
package com.belvovio.comparison.internal.network.asyncops;

import com.belvovio.comparison.internal.common.core.imaging.events.DeferredAction;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;

public abstract class AsyncAction<T> {
  private final Delegate exception;
  private final DeferredAction target;
  private final Object state;

  protected AsyncAction(Delegate exception, DeferredAction target, Object state) {
    this.exception = exception;
    this.target = target;
    this.state = state;
  }

  protected abstract void execute();

  public DeferredAction getTarget() {
    return target;
  }

  public Object getState() {
    return state;
  }

  public Delegate getException() {
    return exception;
  }
}
