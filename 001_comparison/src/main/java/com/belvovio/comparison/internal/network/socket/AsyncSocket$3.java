/*
 * Action that closes an AsyncSocket when AsyncInvoker runs it. The constructor sets neither socket
 * nor status, so both must be assigned before execute runs; the close result lands in status[0].
 */
package com.belvovio.comparison.internal.network.socket;

import com.belvovio.comparison.internal.common.core.imaging.events.DeferredAction;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Delegate;
import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class AsyncSocket$3 extends AsyncAction {
  int[] status;
  AsyncSocket socket;

  AsyncSocket$3(Delegate exception, DeferredAction target, Object state) {
    super(exception, target, state);
  }

  @Override
  protected void execute() {
    socket.close(status);
  }
}
