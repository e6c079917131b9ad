/*
 * Export options for text output, carrying a format version that the constructor fixes at 1.
 */
package com.belvovio.comparison.internal.c.a.pd.options.textexport;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.options.exporting.ExportOptionsBase;

public final class TextExportOptions extends ExportOptionsBase
{
	private final int formatVersion;

	public static final class TextMode extends EnumBase
	{
		static
		{
			// Registers the TextMode constants with integer values 0 to 2 through the EnumBase
			// definition; the private constructor keeps other classes from creating instances.
			register(new Definition(TextMode.class, Integer.class)
			{
				{
					addConstant("Pure", 0L);
					addConstant("Raw", 1L);
					addConstant("Plain", 2L);
				}
			});
		}

		private TextMode()
		{
		}
	}

	public TextExportOptions()
	{
		formatVersion = 1;
	}
}
