/*
 * Registers eight Integer-backed constants through FlaggedEnum: zero plus seven single-bit values
 * from 1 to 64. Each is a distinct power of two, so any combination is a unique sum from 0 to 127.
 */
package com.belvovio.comparison.internal.c.a.e;

/**
 * Available event types.
 */
public final class EventTypes extends
		com.belvovio.comparison.internal.c.a.e.system.Enum
{
	static
	{
		com.belvovio.comparison.internal.c.a.e.system.Enum
				.register(new com.belvovio.comparison.internal.c.a.e.system.Enum.FlaggedEnum(
						EventTypes.class, Integer.class)
				{
					{
						addConstant(StringDecoder.decode(new byte[] {}),
								0L);
						addConstant(StringDecoder.decode(new byte[] {}),
								1L);
						addConstant(StringDecoder.decode(new byte[] {}),
								2L);
						addConstant(StringDecoder.decode(new byte[] {}),
								4L);
						addConstant(StringDecoder.decode(new byte[] {}),
								8L);
						addConstant(StringDecoder.decode(new byte[] {}),
								16L);
						addConstant(StringDecoder.decode(new byte[] {}),
								32L);
						addConstant(StringDecoder.decode(new byte[] {}),
								64L);
					}
				});
	}

	/**
	 * Private, so the class serves only the registration made in its static block.
	 */
	private EventTypes()
	{
	}
}
