/*
 * Registers the two Markdown formatter choices as a simple enum. The values start at 1, so 0
 * matches no formatter.
 */
package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/// <summary>
/// Represents supported markdown formatters.
/// </summary>
public final class MarkdownFormatter extends Enum
{
	static
	{
		Enum.register(new SimpleEnum(MarkdownFormatter.class, Integer.class)
		{
			{
				addConstant("Default", 1L);
				addConstant("Git", 2L);
			}
		});
	}

	private MarkdownFormatter()
	{
	}
}
