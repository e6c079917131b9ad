/*
 * Registers integer texture styles with EnumBase: NotDefined as -1, then eight named textures from
 * 0 to 7, in the same order as the name list that FillFormat4.getInkEffects maps into.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.system.array.EnumBase;

/**
 * Texture styles
 */
public final class TextureStyle extends EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.Definition(TextureStyle.class, Integer.class)
		{
			{
				addValue("NotDefined", -1L);
				addValue("Bronze", 0L);
				addValue("Galaxy", 1L);
				addValue("Gold", 2L);
				addValue("Lava", 3L);
				addValue("Ocean", 4L);
				addValue("RainbowGlitter", 5L);
				addValue("RoseGold", 6L);
				addValue("Silver", 7L);
			}
		});
	}

	/**
	 * No instantiating.
	 */
	private TextureStyle()
	{
	}

}
