/*
 * Registers named Integer values with EnumBase when the class is initialized. It uses FlagValues
 * and the EnumFlags annotation, not the SimpleValues used by the sibling types, which marks the
 * values as bits that can be combined.
 */
package com.belvovio.comparison.internal.c.a.t;

/**
 * PDF permissions which can be selectively denied to non-owner users.
 * 
 */
@com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumFlags
public final class PdfPermissions extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	private PdfPermissions()
	{
	}
	static
	{
		com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.register(new com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase.FlagValues(PdfPermissions.class, Integer.class){
			{
				// The value 0 sets no bit.
				add(StringDecoder.decode(new byte[] {}), 0L);
				add(StringDecoder.decode(new byte[] {}), 4L);
				add(StringDecoder.decode(new byte[] {}), 8L);
				add(StringDecoder.decode(new byte[] {}), 16L);
				add(StringDecoder.decode(new byte[] {}), 32L);
				add(StringDecoder.decode(new byte[] {}), 256L);
				add(StringDecoder.decode(new byte[] {}), 512L);
				add(StringDecoder.decode(new byte[] {}), 1024L);
				// 2052 is 2048 plus 4, so it shares the bit of the 4 entry and adds the 2048 bit,
				// which no other entry has.
				add(StringDecoder.decode(new byte[] {}), 2052L);
				// 65535 has all sixteen low bits set, so it covers the bits of every other entry
				// here.
				add(StringDecoder.decode(new byte[] {}), 65535L);
			}
		});
	}
}
