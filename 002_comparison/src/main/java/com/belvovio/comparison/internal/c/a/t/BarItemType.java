/*
 * Registers nineteen integer-valued diagram item type constants, 0 through 18 in ascending order,
 * on EnumBase when the class is loaded; each name comes from StringDecoder and the private
 * constructor blocks instantiation.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Exceptions.EnumBase;

/** 
 Defines a diagram item type.
*/
public final class BarItemType extends EnumBase
{
	static
	{
		// SimpleValues gets the enum class and Integer as value type; the anonymous subclass's
		// instance initializer adds every constant before register receives the object.
		register(new EnumBase.SimpleValues(BarItemType.class, Integer.class)
		{
			{
				// Values are contiguous, so the highest value 18 is one less than the count of 19.
				addConstant(StringDecoder.decode(new byte[] {}), 0L);
				addConstant(StringDecoder.decode(new byte[] {}), 1L);
				addConstant(StringDecoder.decode(new byte[] {}), 2L);
				addConstant(StringDecoder.decode(new byte[] {}), 3L);
				addConstant(StringDecoder.decode(new byte[] {}), 4L);
				addConstant(StringDecoder.decode(new byte[] {}), 5L);
				addConstant(StringDecoder.decode(new byte[] {}), 6L);
				addConstant(StringDecoder.decode(new byte[] {}), 7L);
				addConstant(StringDecoder.decode(new byte[] {}), 8L);
				addConstant(StringDecoder.decode(new byte[] {}), 9L);
				addConstant(StringDecoder.decode(new byte[] {}), 10L);
				addConstant(StringDecoder.decode(new byte[] {}), 11L);
				addConstant(StringDecoder.decode(new byte[] {}), 12L);
				addConstant(StringDecoder.decode(new byte[] {}), 13L);
				addConstant(StringDecoder.decode(new byte[] {}), 14L);
				addConstant(StringDecoder.decode(new byte[] {}), 15L);
				addConstant(StringDecoder.decode(new byte[] {}), 16L);
				addConstant(StringDecoder.decode(new byte[] {}), 17L);
				addConstant(StringDecoder.decode(new byte[] {}), 18L);
			}
		});
	}

	private BarItemType()
	{

	}
}
