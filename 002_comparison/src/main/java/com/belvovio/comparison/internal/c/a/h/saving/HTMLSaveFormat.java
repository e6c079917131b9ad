package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/// <summary>
/// Describes the possible values for HTML saving.
/// </summary>
public final class HTMLSaveFormat extends Enum
{
	/**
	 * Registers each name with its numeric value; callers store and compare the plain int, for
	 * example Markdown as 1.
	 */
	static
	{
		Enum.register(new SimpleEnum(HTMLSaveFormat.class, Integer.class)
		{
			{
				addConstant("HTML", 0L);
				addConstant("Markdown", 1L);
				addConstant("MHTML", 2L);
			}
		});
	}

	private HTMLSaveFormat()
	{
	}
}
