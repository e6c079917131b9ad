/*
 * Abstract delegate type for a callback that takes no arguments and returns nothing.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.system.MulticastDelegate;

public abstract class ThreadStart extends MulticastDelegate {
    public abstract void invoke();
}
