/*
 * Abstract delegate for a callback that receives a state object and whether its wait timed out.
 */
package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.core.ported.dotnet.system.MulticastDelegate;

public abstract class WaitOrTimerCallback extends MulticastDelegate {

    public abstract void invoke(Object state, boolean timedOut);
}
