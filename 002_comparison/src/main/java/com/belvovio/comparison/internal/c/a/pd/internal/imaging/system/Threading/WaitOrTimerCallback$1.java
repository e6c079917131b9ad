/*
 * A task that calls a WaitOrTimerCallback with the stored state and timed-out flag; callback must
 * be set before run.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging.system.Threading;

import com.belvovio.comparison.internal.c.a.pd.internal.imaging.internal.tasks.Task;

class WaitOrTimerCallback$1 extends Task
{
	Object state;
	boolean timedOut;

	@Override
	public void run()
	{
		this.callback.invoke(this.state, this.timedOut);
	}

	WaitOrTimerCallback callback;
}
