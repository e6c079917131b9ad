/*
 * Registers ten simple named Integer values with EnumBase when the class is initialized. The
 * values rise from 1 to 37 but are not contiguous.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Physical paper size of printer.
 * 
 */
public final class PrinterPaperSize extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	/**
	 * Private so the class has no instances; the class literal is the registration key.
	 */
	private PrinterPaperSize()
	{
	}
	static
	{
		// The add calls run in the anonymous subclass's instance initializer, so the full set
		// exists before register is called.
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(PrinterPaperSize.class, Integer.class){
			{
				add(StringDecoder.decode(new byte[] {}), 1L);
				add(StringDecoder.decode(new byte[] {}), 3L);
				add(StringDecoder.decode(new byte[] {}), 5L);
				add(StringDecoder.decode(new byte[] {}), 7L);
				add(StringDecoder.decode(new byte[] {}), 8L);
				add(StringDecoder.decode(new byte[] {}), 9L);
				add(StringDecoder.decode(new byte[] {}), 12L);
				add(StringDecoder.decode(new byte[] {}), 13L);
				add(StringDecoder.decode(new byte[] {}), 20L);
				add(StringDecoder.decode(new byte[] {}), 37L);
			}
		});
	}
}
