package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;

/** 
 <p><b> DataType is an Enum type that defines Forms Data File Type such as FDF; XML; XFDF;  PDF; OLEDB; ODBC</b></p>
*/
public final class DataType extends EnumBase
{
	static
	{
		// The values are explicit, FDF 0 through ODBC 5, so stored numbers depend on these lines
		// and not on their order.
		EnumBase.register(new EnumBase.EnumBuilder(DataType.class, Integer.class)
		{
			{
				addValue("FDF", 0L);
				addValue("XML", 1L);
				addValue("XFDF", 2L);
				addValue("PDF", 3L);
				addValue("OLEDB", 4L);
				addValue("ODBC", 5L);
			}
		});
	}

	private DataType()
	{
	}
}
