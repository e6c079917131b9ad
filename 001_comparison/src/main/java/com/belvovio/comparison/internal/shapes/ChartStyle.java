/*
 * Registers the chart style names with EnumBase as named integer members, when the class is first
 * initialised. The values are zero-based and follow the listed order, so a name's number is one
 * more than its value.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.system.EnumBase;

//* 
	//* The ChartStyle enumeration lists the chart styles.
	public final class ChartStyle extends EnumBase
	{
		/**
		 * The private constructor stops instantiation. The styles are reachable only through the
		 * name/value pairs registered with EnumBase.
		 */
		private ChartStyle()
		{
		}

		static
		{
			// Passes ChartStyle.class and Integer.class to EnumBase.EnumMemberInfo, and adds the
			// values in that object's instance initializer. The registration runs once per class
			// load.
			EnumBase.addEnumMemberInfo(new EnumBase.EnumMemberInfo(ChartStyle.class, Integer.class)
			{
				{
					// Each StyleN maps to N - 1: Style1 is 0, Style10 is 9 and Style48 is 47,
					// giving 48 members.
					addValue("Style1", 0L);
					addValue("Style2", 1L);
					addValue("Style3", 2L);
					addValue("Style4", 3L);
					addValue("Style5", 4L);
					addValue("Style6", 5L);
					addValue("Style7", 6L);
					addValue("Style8", 7L);
					addValue("Style9", 8L);
					addValue("Style10", 9L);
					addValue("Style11", 10L);
					addValue("Style12", 11L);
					addValue("Style13", 12L);
					addValue("Style14", 13L);
					addValue("Style15", 14L);
					addValue("Style16", 15L);
					addValue("Style17", 16L);
					addValue("Style18", 17L);
					addValue("Style19", 18L);
					addValue("Style20", 19L);
					addValue("Style21", 20L);
					addValue("Style22", 21L);
					addValue("Style23", 22L);
					addValue("Style24", 23L);
					addValue("Style25", 24L);
					addValue("Style26", 25L);
					addValue("Style27", 26L);
					addValue("Style28", 27L);
					addValue("Style29", 28L);
					addValue("Style30", 29L);
					addValue("Style31", 30L);
					addValue("Style32", 31L);
					addValue("Style33", 32L);
					addValue("Style34", 33L);
					addValue("Style35", 34L);
					addValue("Style36", 35L);
					addValue("Style37", 36L);
					addValue("Style38", 37L);
					addValue("Style39", 38L);
					addValue("Style40", 39L);
					addValue("Style41", 40L);
					addValue("Style42", 41L);
					addValue("Style43", 42L);
					addValue("Style44", 43L);
					addValue("Style45", 44L);
					addValue("Style46", 45L);
					addValue("Style47", 46L);
					addValue("Style48", 47L);
				}
			});
		}
	}
