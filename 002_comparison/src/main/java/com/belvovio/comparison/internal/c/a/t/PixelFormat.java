/*
 * Registers a table of named Integer values with EnumBase's SimpleValues, keyed by this class,
 * when the class is initialized. Unlike its sibling types, the class does not extend EnumBase, so
 * only the class literal links it to the registration. It has no instances and no state.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * Specifies the format of the color data for each pixel in the image.
 * 
 */
public final class PixelFormat
{
	private PixelFormat()
	{
	}

	/**
	 * Runs only when the JVM initializes this class; taking the PixelFormat.class literal alone
	 * does not trigger initialization, so this registration does not run from that alone.
	 */
	static
	{
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.SimpleValues(PixelFormat.class, Integer.class){
			{
				add(StringDecoder.decode(new byte[] {}), 262144L);
				add(StringDecoder.decode(new byte[] {}), 2097152L);
				// This entry and the last one both register the value 0.
				add(StringDecoder.decode(new byte[] {}), 0L);
				add(StringDecoder.decode(new byte[] {}), 1048576L);
				add(StringDecoder.decode(new byte[] {}), 397319L);
				add(StringDecoder.decode(new byte[] {}), 1052676L);
				add(StringDecoder.decode(new byte[] {}), 135173L);
				add(StringDecoder.decode(new byte[] {}), 135174L);
				add(StringDecoder.decode(new byte[] {}), 196865L);
				add(StringDecoder.decode(new byte[] {}), 137224L);
				add(StringDecoder.decode(new byte[] {}), 2498570L);
				add(StringDecoder.decode(new byte[] {}), 925707L);
				add(StringDecoder.decode(new byte[] {}), 139273L);
				add(StringDecoder.decode(new byte[] {}), 1060876L);
				add(StringDecoder.decode(new byte[] {}), 197634L);
				add(StringDecoder.decode(new byte[] {}), 3424269L);
				add(StringDecoder.decode(new byte[] {}), 1851406L);
				add(StringDecoder.decode(new byte[] {}), 198659L);
				add(StringDecoder.decode(new byte[] {}), 131072L);
				add(StringDecoder.decode(new byte[] {}), 65536L);
				add(StringDecoder.decode(new byte[] {}), 15L);
				add(StringDecoder.decode(new byte[] {}), 524288L);
				add(StringDecoder.decode(new byte[] {}), 0L);
			}
		});
	}
}
