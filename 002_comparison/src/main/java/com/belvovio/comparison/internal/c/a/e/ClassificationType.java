/*
 * Defines two int classification values and registers them with EnumBase; CalendarMerger inserts
 * merged items right after the calendar node when its mode is 0 (Focused) and appends them
 * otherwise.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.c.EnumBase;

public final class ClassificationType extends com.belvovio.comparison.internal.c.a.e.c.EnumBase
{
	/**
	 Focused.
	*/
	public static final int Focused = 0;
	/**
	 Other.
	*/
	public static final int Other = 1;

	static
	{
		EnumBase.register(new SimpleEnum(ClassificationType.class, Integer.class) {{
				addConstant(Iu.a(new byte[]{}), (long)Focused);
				addConstant(Iu.a(new byte[]{}), (long)Other);
		}});
	}

	private ClassificationType()
	{
	}
}
