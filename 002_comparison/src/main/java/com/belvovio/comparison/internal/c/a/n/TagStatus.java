/*
 * Registers an Integer-backed enumeration with three named constants, valued 0 to 2, through the
 * descriptor's instance initializer, and the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.common.documents.note.internal.system.EnumBase;

public final class TagStatus extends EnumBase
{
	static
	{
		register(new EnumDescriptor(TagStatus.class, Integer.class)
		{
			{
				// <summary>
				// Open
				// </summary>
				addConstant("Open", 0L);
				// <summary>
				// Completed
				// </summary>
				addConstant("Completed", 1L);
				// <summary>
				// Disabled
				// </summary>
				addConstant("Disabled", 2L);
			}
		});
	}

	private TagStatus()
	{
	}
}
