/*
 * Abstract delegate type whose subclasses handle a thread exception, given the sender and
 * ThreadExceptionEventArgs.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.system.MulticastDelegate;

public abstract class ThreadExceptionEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, ThreadExceptionEventArgs e);
}
