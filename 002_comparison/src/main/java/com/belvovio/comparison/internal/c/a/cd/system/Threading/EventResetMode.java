package com.belvovio.comparison.internal.c.a.cd.system.Threading;

/**
 * Specifies whether a System.Threading.EventWaitHandle resets automatically or
 * manually after receiving a signal.
 * 
 */
public final class EventResetMode extends com.belvovio.comparison.internal.c.a.cd.system.Enum
{
	private EventResetMode()
	{
	}
	
	static
	{
		// AutoResetEvent passes 0 and ManualResetEvent passes 1 as raw ints, so these values must
		// not change.
		register(new SimpleEnum(EventResetMode.class, Integer.class) {{
			addConstant("AutoReset", 0L);
			addConstant("ManualReset", 1L);
		}});
	}
}
