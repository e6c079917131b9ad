/*
 * Registers two named flag values with EnumBase: Styles as 0 and PortionFormat as 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/** 
 Represents options for formatting Hyperlink flags.
*/
public final class HyperlinkFormatFlags extends EnumBase
{
	static
	{
		register(new EnumBase.Entry(HyperlinkFormatFlags.class, Integer.class)
		{
			{
				add("Styles", (long)0);
				add("PortionFormat", (long)1);
			}
		});
	}

	private HyperlinkFormatFlags()
	{
	}
}
