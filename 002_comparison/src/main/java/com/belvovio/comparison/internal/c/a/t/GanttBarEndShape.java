/*
 * Registers twenty-five values for GanttBarEndShape with EnumBase through SimpleValues and
 * Integer.class. The static block runs once, when the class is initialized. The addValue calls sit
 * in the anonymous subclass's instance initializer, so they run after the SimpleValues constructor
 * and before register receives the object. Each call pairs the string returned by
 * StringDecoder.decode with a long number.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.shaded.project.tasks.private_.Exceptions.EnumBase;

/**
 Defines the different shapes that are available for end of a Gantt activity bar.
 */
public final class GanttBarEndShape extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.SimpleValues(GanttBarEndShape.class,
			Integer.class)
		{
{
	// The numbers arrive out of order, but each of 0 to 24 appears exactly once, which makes 25
	// values with no gaps.
	addValue(StringDecoder.decode(new byte[]{}), 14L);
	addValue(StringDecoder.decode(new byte[]{}), 8L);
	addValue(StringDecoder.decode(new byte[]{}), 9L);
	addValue(StringDecoder.decode(new byte[]{}), 10L);
	addValue(StringDecoder.decode(new byte[]{}), 19L);
	addValue(StringDecoder.decode(new byte[]{}), 18L);
	addValue(StringDecoder.decode(new byte[]{}), 17L);
	addValue(StringDecoder.decode(new byte[]{}), 13L);
	addValue(StringDecoder.decode(new byte[]{}), 16L);
	addValue(StringDecoder.decode(new byte[]{}), 15L);
	addValue(StringDecoder.decode(new byte[]{}), 3L);
	addValue(StringDecoder.decode(new byte[]{}), 2L);
	addValue(StringDecoder.decode(new byte[]{}), 1L);
	addValue(StringDecoder.decode(new byte[]{}), 21L);
	addValue(StringDecoder.decode(new byte[]{}), 23L);
	addValue(StringDecoder.decode(new byte[]{}), 11L);
	addValue(StringDecoder.decode(new byte[]{}), 0L);
	addValue(StringDecoder.decode(new byte[]{}), 22L);
	addValue(StringDecoder.decode(new byte[]{}), 24L);
	addValue(StringDecoder.decode(new byte[]{}), 12L);
	addValue(StringDecoder.decode(new byte[]{}), 20L);
	addValue(StringDecoder.decode(new byte[]{}), 5L);
	addValue(StringDecoder.decode(new byte[]{}), 7L);
	addValue(StringDecoder.decode(new byte[]{}), 6L);
	addValue(StringDecoder.decode(new byte[]{}), 4L);
}
		});
	}

	/**
	 * Private and empty, so no code outside the class can create an instance.
	 */
	private GanttBarEndShape()
	{
	}
}
