/*
 * Registers an Integer-backed enumeration with four constants: Alpha 0, Red 1, Green 2 and Blue 3.
 * Registration runs in the nested type's static initializer when that type loads.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorKinds
{
	private final static class ColorKind extends EnumBase
	{
		static
		{
			register(new ColorKind.ColorKindEntries());
		}

		private final static class ColorKindEntries extends EnumDefinition
		{

			ColorKindEntries()
			{
				super(ColorKind.class, Integer.class);
				this.addConstant("Alpha", 0L);
				this.addConstant("Red", 1L);
				this.addConstant("Green", 2L);
				this.addConstant("Blue", 3L);
			}
		}
	}
}
