/*
 * Registers three named integer values, 1, 2 and 3, as a flag enum when the class loads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

public final class SyncFolderType extends Enum
{
	static
	{
		register(new FlaggedEnum(SyncFolderType.class, Integer.class)
		{
			{
				// Value 3 has the same bits as 1 and 2 together.
				addConstant(zbla.a(new byte[]{}), 1L);
				addConstant(zbla.a(new byte[]{}), 2L);
				addConstant(zbla.a(new byte[]{}), 3L);
			}
		});
	}

	private SyncFolderType()
	{
	}
}
