/*
 * Registers a flags enum backed by Long, whose named values can be combined bitwise; the private
 * constructor means the type exists only for this static registration with EnumBase.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class LongEnum extends EnumBase
{
	private LongEnum()
	{
	}

	static
	{
		// FlagsEnumInfo treats these as bit flags, so each value after 0 must be a single power of
		// two for combinations to stay unambiguous.
		register(new FlagsEnumInfo(LongEnum.class, Long.class)
		{
			{
				// Zero is the value with no flags set.
				addValue(StringDecoder.decode(new byte[] {}), 0L);
				// From here each value doubles and occupies one bit, so a combined value such as 5
				// is 1 | 4.
				addValue(StringDecoder.decode(new byte[] {}), 1L);
				addValue(StringDecoder.decode(new byte[] {}), 2L);
				addValue(StringDecoder.decode(new byte[] {}), 4L);
				addValue(StringDecoder.decode(new byte[] {}), 8L);
				addValue(StringDecoder.decode(new byte[] {}), 16L);
				addValue(StringDecoder.decode(new byte[] {}), 32L);
				addValue(StringDecoder.decode(new byte[] {}), 64L);
				addValue(StringDecoder.decode(new byte[] {}), 128L);
				addValue(StringDecoder.decode(new byte[] {}), 256L);
				addValue(StringDecoder.decode(new byte[] {}), 512L);
				addValue(StringDecoder.decode(new byte[] {}), 1024L);
				addValue(StringDecoder.decode(new byte[] {}), 2048L);
				addValue(StringDecoder.decode(new byte[] {}), 4096L);
				addValue(StringDecoder.decode(new byte[] {}), 8192L);
				addValue(StringDecoder.decode(new byte[] {}), 16384L);
				addValue(StringDecoder.decode(new byte[] {}), 32768L);
				addValue(StringDecoder.decode(new byte[] {}), 65536L);
				addValue(StringDecoder.decode(new byte[] {}), 131072L);
				addValue(StringDecoder.decode(new byte[] {}), 262144L);
				addValue(StringDecoder.decode(new byte[] {}), 524288L);
				addValue(StringDecoder.decode(new byte[] {}), 1048576L);
				addValue(StringDecoder.decode(new byte[] {}), 2097152L);
				addValue(StringDecoder.decode(new byte[] {}), 4194304L);
				addValue(StringDecoder.decode(new byte[] {}), 8388608L);
				addValue(StringDecoder.decode(new byte[] {}), 16777216L);
				addValue(StringDecoder.decode(new byte[] {}), 33554432L);
				// This value is bit 28, one step after bit 25 above, so bits 26 and 27 have no
				// name here.
				addValue(StringDecoder.decode(new byte[] {}), 268435456L);
			}
		});
	}
}
