/*
 * Registers five consecutive simple Integer values, 0 through 4, with EnumBase under this class at
 * class initialization.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Presentation format
 * 
 */
public final class PresentationFormat extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	private PresentationFormat()
	{
	}
	static
	{
		// The anonymous SimpleValues subclass adds its entries in an instance initializer, so
		// every add call finishes before register receives the object.
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(PresentationFormat.class, Integer.class){
			{
				add(StringDecoder.decode(new byte[] {}), 0L);
				add(StringDecoder.decode(new byte[] {}), 1L);
				add(StringDecoder.decode(new byte[] {}), 2L);
				add(StringDecoder.decode(new byte[] {}), 3L);
				add(StringDecoder.decode(new byte[] {}), 4L);
			}
		});
	}
}
