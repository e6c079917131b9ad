/*
 * Registers the preset-class names with EnumType, mapping NotDefined to 0 and the seven pc values
 * to 1 through 7, with Integer as the backing type.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.lib.office.documents.runtime.system.EnumType;

public final class PresetClass extends EnumType
{
	static
	{
		EnumType.register(new EnumType.EnumDescriptor(PresetClass.class, Integer.class)
		{
			{
				addValue("NotDefined", 0L);
				addValue("pcCustom", 1L);
				addValue("pcEntrance", 2L);
				addValue("pcExit", 3L);
				addValue("pcEmphasis", 4L);
				addValue("pcMotionPath", 5L);
				addValue("pcOleAction", 6L);
				addValue("pcMediaCall", 7L);
			}
		});
	}
	
	/**
	 * Private, so the class cannot be instantiated from outside.
	 */
	private PresetClass()
	{
	}
}
