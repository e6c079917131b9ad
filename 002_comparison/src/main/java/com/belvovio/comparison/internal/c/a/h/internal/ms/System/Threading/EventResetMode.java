/*
 * Reset modes for EventWaitHandle: AutoResetEvent passes AutoReset (0), while ManualResetEvent and
 * Monitor's lock event pass ManualReset (1); both register with the Enum base.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Enum;

public final class EventResetMode extends Enum {
	public static final int AutoReset = 0;
	public static final int ManualReset = 1;

	static {
		register(new SimpleEnum(EventResetMode.class, Integer.class) {

			{
				addConstant("AutoReset", (long) EventResetMode.AutoReset);
				addConstant("ManualReset", (long) EventResetMode.ManualReset);
			}
		});
	}

	private EventResetMode() {
	}

}
