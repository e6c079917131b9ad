/*
 * Defines two int values, 0 and 1, and registers each one under a name string with EnumBase
 * through a FlagsEnum when the class is first initialized.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.c.EnumBase;

public final class CarouselType extends com.belvovio.comparison.internal.c.a.e.c.EnumBase
{
	public static final int Carousel = 0;
	public static final int Slides = 1;

	static
	{
		EnumBase.register(new FlagsEnum(CarouselType.class, Integer.class) {{
				addConstant(Iu.a(new byte[]{}), (long)Carousel);
				addConstant(Iu.a(new byte[]{}), (long)Slides);
			}});
	}

	private CarouselType()
	{
	}
}
