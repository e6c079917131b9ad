/*
 * Registers three Integer-backed constants, 0, 1 and 2, through FlaggedEnum. The nonzero values
 * sit on separate bits. The private constructor keeps this class as a registration holder only.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class EmptyFolderOptions extends
		com.belvovio.comparison.internal.c.a.e.system.Enum
{
	static
	{
		com.belvovio.comparison.internal.c.a.e.system.Enum
				.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(
						EmptyFolderOptions.class, Integer.class)
				{
					{
						addConstant(StringDecoder.decode(new byte[] {}), 0L);
						addConstant(StringDecoder.decode(new byte[] {}),
								1L);
						addConstant(StringDecoder.decode(new byte[] {}),
								2L);
					}
				});
	}

	private EmptyFolderOptions()
	{
	}
}
