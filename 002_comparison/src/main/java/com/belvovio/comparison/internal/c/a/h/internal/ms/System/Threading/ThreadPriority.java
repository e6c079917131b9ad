/*
 * Registers the five scheduling priority levels, Lowest through Highest, as numbered constants of
 * an enum type that has no instances; these numbers are the values Thread.get_Priority returns and
 * set_Priority accepts.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.SerializableAttribute;

/**
 * Specifies the scheduling priority of a Thread.
 */
@SerializableAttribute
public final class ThreadPriority extends com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Enum {

	static {
		com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.common.platform.dotnet.internal.ms.System.Enum.SimpleEnum(ThreadPriority.class,
			Integer.class) {
			{
				addConstant("Lowest", 0L); //$NON-NLS-1$
				addConstant("BelowNormal", 1L); //$NON-NLS-1$
				addConstant("Normal", 2L); //$NON-NLS-1$
				// Thread.set_Priority turns level n into Java priority n*2+2, so AboveNormal (3)
				// becomes 8, which get_Priority maps back to 3.
				addConstant("AboveNormal", 3L); //$NON-NLS-1$
				addConstant("Highest", 4L); //$NON-NLS-1$
			}
		});
	}

	/**
	 * Private constructor to prevent initialization.
	 */
	private ThreadPriority() {

	}
}
