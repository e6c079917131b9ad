/*
 * Registers two simple named Integer values, 0 and 1, with EnumBase under this class during class
 * initialization. The class keeps no state of its own.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * The types of PDF text compression
 * 
 */
public final class PdfTextCompression extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	/**
	 * Private so the class cannot be instantiated; only its registered values are used.
	 */
	private PdfTextCompression()
	{
	}
	static
	{
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(PdfTextCompression.class, Integer.class){
			{
				add(StringDecoder.decode(new byte[] {}), 0L);
				add(StringDecoder.decode(new byte[] {}), 1L);
			}
		});
	}
}
