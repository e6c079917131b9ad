package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 EncodingType is an Enum type that defines encoding properties.
 <p> This enum defines the encoding types Identity_h, Identity_v, Cp1250, Cp1252, Cp1257, Winansi, Macroman for using in document.</p>
*/
public final class EncodingType extends EnumBase
{
	static
	{
		// Seven names with explicit values 0 to 6. The number, not the line order, identifies each
		// encoding.
		EnumBase.register(new EnumBase.EnumBuilder(EncodingType.class, Integer.class)
		{
			{
				addValue("Identity_h", 0L);
				addValue("Identity_v", 1L);
				addValue("Cp1250", 2L);
				addValue("Cp1252", 3L);
				addValue("Cp1257", 4L);
				addValue("Winansi", 5L);
				addValue("Macroman", 6L);
			}
		});
	}

	private EncodingType()
	{
	}
}
