/*
 * Registers sixteen blend mode names with EnumBase, mapping Normal to 0 through Luminosity to 15
 * in declaration order, inside a static initializer so they exist once the class loads; the
 * private constructor stops instances.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.core.runtime.lang.EnumBase;

public final class BlendMode extends EnumBase
{
	static
	{
		register(new EnumBase.EnumType(BlendMode.class, Integer.class)
		{
			{
				addConstant("Normal", 0L);
				addConstant("Multiply", 1L);
				addConstant("Screen", 2L);
				addConstant("Overlay", 3L);
				addConstant("Darken", 4L);
				addConstant("Lighten", 5L);
				addConstant("ColorDodge", 6L);
				addConstant("ColorBurn", 7L);
				addConstant("HardLight", 8L);
				addConstant("SoftLight", 9L);
				addConstant("Difference", 10L);
				addConstant("Exclusion", 11L);
				addConstant("Hue", 12L);
				addConstant("Saturation", 13L);
				addConstant("Color", 14L);
				addConstant("Luminosity", 15L);
			}
		});
	}

	private BlendMode() {}
}
