/*
 * Registers, when the class loads, a Long-backed enumeration whose values are zero plus single-bit
 * masks, so EnumBase can map each name to its value; no instances can be created.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LongFlags extends EnumBase
{

	static{
		// Long is the value type because the last two masks, 0x100000000 and 0x200000000, are 2^32
		// and 2^33 and do not fit in an int.
		register(new EnumBase.Registration(LongFlags.class, Long.class){
			{
				// Zero has no bit set, and every entry below it sets exactly one bit, so two
				// distinct masks ORed together keep both bits; for example, 0x4 | 0x10 = 0x14.
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000000L);
				// These run from bit 0 (0x1) up to bit 25 (0x2000000), each doubling the one
				// before it.
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000001L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000002L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000004L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000008L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000010L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000020L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000040L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000080L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000100L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000200L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000400L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000000800L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000001000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000002000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000004000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000008000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000010000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000020000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000040000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000080000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000100000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000200000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000400000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000000800000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000001000000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000002000000L);
				// Bits 26 through 31 have no entry; the sequence resumes at bit 32.
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000100000000L);
				addValue(StringDecoder.decode(new byte[] {}), 0x0000000200000000L);
			}});
	}
	
	private LongFlags()
    {
    }

}
