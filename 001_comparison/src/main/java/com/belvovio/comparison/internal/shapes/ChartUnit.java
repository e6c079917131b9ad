/*
 * Registers the measurement unit names with EnumBase as named integer members, at class
 * initialisation.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.core.system.EnumBase;

	//* 
	//* Specifies a unit of measurement.
	public final class ChartUnit extends EnumBase
	{
		private ChartUnit() {
		}


		static {
			// The values run from 0 to 8 in the listed order, from Inch to Percent.
			EnumBase.addEnumMemberInfo(new EnumBase.EnumMemberInfo(ChartUnit.class, Integer.class) {
				{

					addValue("Inch", 0L);
					addValue("Centimeter", 1L);
					addValue("Millimeter", 2L);
					addValue("Point", 3L);
					addValue("Pica", 4L);
					addValue("Em", 5L);
					addValue("Ex", 6L);
					addValue("Pixel", 7L);
					addValue("Percent", 8L);
				}
			});
		}
	}
