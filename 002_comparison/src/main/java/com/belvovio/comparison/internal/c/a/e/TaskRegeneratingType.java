/*
 * Registers four named integer constants, valued 0 to 3, as a simple enum when the class loads.
 * The type only holds these constants.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

public final class TaskRegeneratingType extends Enum
{
	static
	{
		register(new SimpleEnum(TaskRegeneratingType.class, Integer.class)
		{
			{
				addConstant(zbla.a(new byte[]{}), 0L);
				addConstant(zbla.a(new byte[]{}), 1L);
				addConstant(zbla.a(new byte[]{}), 2L);
				addConstant(zbla.a(new byte[]{}), 3L);
			}
		});
	}

	private TaskRegeneratingType()
	{
	}
}
