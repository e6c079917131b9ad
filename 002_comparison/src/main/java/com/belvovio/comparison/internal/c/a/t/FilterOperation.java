/*
 * Registers three values, numbered 0, 1 and 2, for FilterOperation with EnumBase when the class is
 * first initialized, and the private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.project.tasks.private_.Exceptions.EnumBase;

public final class FilterOperation extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.SimpleValues(FilterOperation.class,
			Integer.class)
		{
{
	addValue(StringDecoder.decode(new byte[]{}), 0L);
	addValue(StringDecoder.decode(new byte[]{}), 1L);
	addValue(StringDecoder.decode(new byte[]{}), 2L);
}
		});
	}

	private FilterOperation()
	{
	}
}
