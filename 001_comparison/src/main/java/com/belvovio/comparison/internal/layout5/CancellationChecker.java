/*
 * Turns two cancellation signals, a thread interrupt or a result present in the shared
 * ResultHolder, into an OperationCanceledError, and recognises that error type when a caller
 * catches it.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.errors.OperationCanceledError;
import com.belvovio.comparison.internal.layout5.system.runtime.Iterables;

final class CancellationChecker
  implements CancellationMonitor
{
  private final ResultHolder canceller;

  public CancellationChecker(ResultHolder token)
  {
    this.canceller = token;
  }

  private CancellationChecker() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void checkCancelled() {
    // Thread.interrupted clears the interrupt flag, so one interrupt is reported only by the first
    // check that sees it.
    if ((Thread.interrupted()) || (this.canceller.hasResult()))
      throw new OperationCanceledError();
  }

  @Override
  public final boolean isCancellation(Throwable err)
  {
    return Iterables.is(err, OperationCanceledError.class);
  }
}
