/*
 * Names the flow kinds for AsyncFlowControl: None (0) matches neither undo case, while Execution
 * (1) and Security (2) select the execution or security restore; all three register with the Enum
 * base.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Enum;

public final class AsyncFlowControlType extends Enum {
	public static final int None = 0;

	public static final int Execution = 1;

	public static final int Security = 2;

	static {
		register(new SimpleEnum(AsyncFlowControlType.class, Integer.class) {

			{
				addConstant("None", (long) AsyncFlowControlType.None);
				addConstant("Execution", (long) AsyncFlowControlType.Execution);
				addConstant("Security", (long) AsyncFlowControlType.Security);
			}
		});
	}

	private AsyncFlowControlType() {
	}
}
