/*
 * Delegate task holding a sender, exception arguments and a handler; execute passes the first two
 * to the handler's invoke.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.internal.delegates.DelegateTask;

class ThreadExceptionEventHandlerTask extends DelegateTask {
    Object sender;
    ThreadExceptionEventArgs args;
    ThreadExceptionEventHandler handler;

    @Override
    public void execute() {
        handler.invoke(sender, args);
    }
}
