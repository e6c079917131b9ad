/*
 * Enum-style type with a private constructor whose static initializer registers five integer
 * constants, 0 through 4, when the class loads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

	public final class ParticipationStatus extends Enum
	{
		private ParticipationStatus()
		{
		}

		static
		{
			Enum.register(new SimpleEnum(ParticipationStatus.class, Integer.class) {{
				addConstant(StringDecoder.decode(new byte[] {}), 0L);
				addConstant(StringDecoder.decode(new byte[] {}), 1L);
				addConstant(StringDecoder.decode(new byte[] {}), 2L);
				addConstant(StringDecoder.decode(new byte[] {}), 3L);
				addConstant(StringDecoder.decode(new byte[] {}), 4L);
			}});
		}
	}
