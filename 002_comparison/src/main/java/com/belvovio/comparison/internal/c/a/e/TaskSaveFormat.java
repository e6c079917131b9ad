/*
 * Registers a simple enum that holds a single named integer constant, 0, when the class loads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

public final class TaskSaveFormat extends Enum
{
	static
	{
		register(new SimpleEnum(TaskSaveFormat.class, Integer.class)
		{
			{
				addConstant(zbla.a(new byte[]{}), 0L);

			}
		});
	}

	private TaskSaveFormat()
	{
	}
}
