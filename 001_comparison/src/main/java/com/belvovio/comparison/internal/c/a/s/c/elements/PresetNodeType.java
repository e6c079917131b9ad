/*
 * Registers an Integer-backed enumeration of eight preset node kinds, numbered 0 to 7 with
 * NotDefined as 0, in a static initializer run on class initialization; the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.shared.office.system.array.EnumBase;

	public final class PresetNodeType extends EnumBase
	{
		static
		{
			EnumBase.register(new EnumBase.Definition(PresetNodeType.class, Integer.class) {
				{
					addValue("NotDefined", 0L);
					addValue("ntDefault", 1L);
					addValue("ntOnClick", 2L);
					addValue("ntWithPrevious", 3L);
					addValue("ntAfterPrevious", 4L);
					addValue("ntTimingRoot", 5L);
					addValue("ntMainSequence", 6L);
					addValue("ntInteractiveSequence", 7L);
				}
			});
		}

		private PresetNodeType()
		{
		}
	}
