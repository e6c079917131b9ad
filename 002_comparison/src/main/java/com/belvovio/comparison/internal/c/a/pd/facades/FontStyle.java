/*
 * Registers sixteen font style names with EnumBase under Integer values 0 through 15, in
 * declaration order. They cover Courier, Helvetica, Times, Symbol and ZapfDingbats variants, plus
 * Unknown and CjkFont.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 <p><b> FontStyle is an Enum type that defines Font type.</b></p>
*/
public final class FontStyle extends EnumBase
{
	static
	{
		// Registration runs once, when the class is initialized, and binds these names to this
		// class with Integer as the underlying type.
		EnumBase.register(new EnumBase.EnumBuilder(FontStyle.class, Integer.class)
		{
			{
				addValue("Courier", 0L);
				addValue("CourierBold", 1L);
				addValue("CourierOblique", 2L);
				addValue("CourierBoldOblique", 3L);
				addValue("Helvetica", 4L);
				addValue("HelveticaBold", 5L);
				addValue("HelveticaOblique", 6L);
				addValue("HelveticaBoldOblique", 7L);
				addValue("Symbol", 8L);
				addValue("TimesRoman", 9L);
				addValue("TimesBold", 10L);
				addValue("TimesItalic", 11L);
				addValue("TimesBoldItalic", 12L);
				addValue("ZapfDingbats", 13L);
				addValue("Unknown", 14L);
				addValue("CjkFont", 15L);
			}
		});
	}

	private FontStyle()
	{
	}
}
