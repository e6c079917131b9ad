/*
 * Enum-style type that registers two integer constants, 0 and 1, with the enum registry when the
 * class initializes.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;

/** 
 Specifies the format of a MAPI message.
*/
public final class OutlookMessageFormat extends Enum
{
	static
	{
		Enum.register(new SimpleEnum(OutlookMessageFormat.class, Integer.class) {{
			addConstant(StringDecoder.decode(new byte[] {}), 0L);
			addConstant(StringDecoder.decode(new byte[] {}), 1L);
		}});
	}
}
