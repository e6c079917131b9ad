package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/// <summary>
/// Describes possible values for resource handling strategies overriding default behavior.
/// </summary>
public final class ResourceHandling extends Enum
{
	/**
	 * These ints are what ResourceHandlingOptions accepts: JavaScript takes 0 to 2, Default only 0
	 * and 1.
	 */
	static
	{
		Enum.register(new SimpleEnum(ResourceHandling.class, Integer.class)
		{
			{
				addConstant("Save", 0L);
				addConstant("Embed", 1L);
				addConstant("Discard", 2L);
			}
		});
	}

	private ResourceHandling()
	{
	}
}
