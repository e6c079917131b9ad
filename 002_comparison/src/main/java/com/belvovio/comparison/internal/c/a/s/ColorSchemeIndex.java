package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/** 
 Index of a color in a color scheme: four text/background colors, six accent colors and two hyperlink colors.
*/
public final class ColorSchemeIndex extends ConstantEnumBase
{
	/**
	 * Values 0..11 are the slots in ColorScheme.colors. The getters Dark1..FollowedHyperlink pass
	 * the same numbers, so keep both in step. The underlying type is Byte.
	 */
	static
	{
		ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(ColorSchemeIndex.class, Byte.class)
		{
			{
				addConstant("Dark1", (long)0);
				addConstant("Light1", (long)1);
				addConstant("Dark2", (long)2);
				addConstant("Light2", (long)3);
				addConstant("Accent1", (long)4);
				addConstant("Accent2", (long)5);
				addConstant("Accent3", (long)6);
				addConstant("Accent4", (long)7);
				addConstant("Accent5", (long)8);
				addConstant("Accent6", (long)9);
				addConstant("Hyperlink", (long)10);
				addConstant("FollowedHyperlink", (long)11);
			}
		});
	}

	private ColorSchemeIndex()
	{
	}
}
