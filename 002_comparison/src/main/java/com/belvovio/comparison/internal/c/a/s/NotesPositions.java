/*
 * Registers notes positions as Integer values: None 0, BottomFull 1, BottomTruncated 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class NotesPositions extends ConstantEnumBase
{
	static
	{
		register(new ConstantEnumDescriptor(NotesPositions.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("BottomFull", 1L);
				addConstant("BottomTruncated", 2L);
			}
		});
	}

	private NotesPositions()
	{
		super();
	}
}
