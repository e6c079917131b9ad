/*
 * Delegate type for handlers that receive a sender and ThreadExceptionEventArgs; subclasses supply
 * invoke.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

public abstract class ThreadExceptionEventHandler extends MulticastDelegate {
    public abstract void invoke(Object sender, ThreadExceptionEventArgs e);
}
