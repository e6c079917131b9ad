/*
 * Registers seven Integer-backed constants through FlaggedEnum from the static block. The private
 * constructor means the class exists only for that registration.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class EncryptionProtocols extends
		com.belvovio.comparison.internal.c.a.e.system.Enum
{
	static
	{
		com.belvovio.comparison.internal.c.a.e.system.Enum
				.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(
						EncryptionProtocols.class, Integer.class)
				{
					{
						addConstant(StringDecoder.decode(new byte[] {}),
								0L);
						// Each nonzero value covers two adjacent bits with no overlap: 12 is bits
						// 2–3, 48 is bits 4–5, and so on up to 12288 at bits 12–13.
						addConstant(StringDecoder.decode(new byte[] {}),
								12L);
						addConstant(StringDecoder.decode(new byte[] {}),
								48L);
						addConstant(StringDecoder.decode(new byte[] {}),
								192L);
						addConstant(StringDecoder.decode(new byte[] {}),
								768L);
						addConstant(StringDecoder.decode(new byte[] {}),
								3072L);
						addConstant(StringDecoder.decode(new byte[] {}),
								12288L);
					}
				});
	}

	private EncryptionProtocols()
	{
	}
}
