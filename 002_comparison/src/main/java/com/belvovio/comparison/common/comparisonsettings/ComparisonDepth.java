/*
 * Deprecated integer codes choosing whether documents are compared as character sequences (Chars,
 * 0) or word sequences (Words, 1); the static block registers the same names and values with Enum.
 */
package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Deprecated
@Public
public final class ComparisonDepth extends Enum
{

	/**
	 * Compare documents as character sequences
	 */
	public static final int Chars = 0;

	/**
	 * Compare documents as words sequences
	 */
	public static final int Words = 1;
	static
	{
		Enum.register(new Enum.SimpleEnum(ComparisonDepth.class, Integer.class)
				{
					{
						addConstant("Chars", 0L);
						addConstant("Words", 1L);
					}
				});
	}

	private ComparisonDepth()
	{
	}
}
