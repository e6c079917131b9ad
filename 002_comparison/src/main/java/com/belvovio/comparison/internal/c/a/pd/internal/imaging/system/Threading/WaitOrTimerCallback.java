/*
 * An abstract delegate that receives a state object and whether the wait ended by timeout.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Threading;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.MulticastDelegate;

public abstract class WaitOrTimerCallback extends MulticastDelegate {

	public abstract void invoke(Object obj, boolean timedOut);
}
