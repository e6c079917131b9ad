package com.belvovio.comparison.internal.c.a.h.saving;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/// <summary>
/// Enumeration to hold specific url allowance handling in resource retrieval.
/// </summary>
public final class UrlRestriction extends Enum
{
	/**
	 * Stored as plain ints; ResourceHandlingOptions starts at 0, RootAndSubFolders.
	 */
	static
	{
		Enum.register(new SimpleEnum(UrlRestriction.class, Integer.class)
		{
			{
				addConstant("RootAndSubFolders", 0L);
				addConstant("SameHost", 1L);
				addConstant("None", 2L);
			}
		});
	}

	private UrlRestriction()
	{
	}

}
