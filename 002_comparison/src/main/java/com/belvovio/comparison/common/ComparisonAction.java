/*
 * Defines integer codes for handling a change (None, Accept and Reject), and registers the same
 * names and values with the Enum base class when the class loads.
 */
package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

@Public
public final class ComparisonAction extends Enum
{

	/**
	 * No action will be performed.
	 */
	public static final int None = 0;

	/**
	 * ChangeInfo is accepted.
	 */
	public static final int Accept = 1;

	/**
	 * ChangeInfo is rejected.
	 */
	public static final int Reject = 2;
	static
	{
		Enum.register(new Enum.SimpleEnum(ComparisonAction.class, Integer.class)
				{
					{
						addConstant("None", 0L);
						addConstant("Accept", 1L);
						addConstant("Reject", 2L);
					}
				});
	}

	/**
	 * Private, so the class is never instantiated and only its static constants are used.
	 */
	private ComparisonAction()
	{
	}
}
