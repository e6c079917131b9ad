package com.belvovio.comparison.internal.c.a.cd.system.Threading;

/**
 * Specifies the types of flow that can be suppressed.
 * 
 */
public final class AsyncFlowControlType extends com.belvovio.comparison.internal.c.a.cd.system.Enum
{
	private AsyncFlowControlType()
	{
	}
	
	static
	{
		// Execution 1 and Security 2 are the state values AsyncFlowControl.undo switches on.
		register(new SimpleEnum(AsyncFlowControlType.class, Integer.class) {{
			addConstant("None", 0L);
			addConstant("Execution", 1L);
			addConstant("Security", 2L);
		}});
	}
}
