/*
 * Defines the int category preset values, -1 for none and 0 through 24 for the numbered presets,
 * and registers each of them with EnumBase in a static initializer so the class acts as an
 * enumeration. The class holds no state and cannot be instantiated, so callers pass the plain int
 * values around.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.c.EnumBase;

public final class CategoryPreset extends com.belvovio.comparison.internal.c.a.e.c.EnumBase
{
	/**
	 * Sits below the numbered range, so -1 marks the absence of a preset while 0 to 24 stay
	 * contiguous.
	 */
	public static final int None = -1;
	public static final int Preset0 = 0;
	public static final int Preset1 = 1;
	public static final int Preset2 = 2;
	public static final int Preset3 = 3;
	public static final int Preset4 = 4;
	public static final int Preset5 = 5;
	public static final int Preset6 = 6;
	public static final int Preset7 = 7;
	public static final int Preset8 = 8;
	public static final int Preset9 = 9;
	public static final int Preset10 = 10;
	public static final int Preset11 = 11;
	public static final int Preset12 = 12;
	public static final int Preset13 = 13;
	public static final int Preset14 = 14;
	public static final int Preset15 = 15;
	public static final int Preset16 = 16;
	public static final int Preset17 = 17;
	public static final int Preset18 = 18;
	public static final int Preset19 = 19;
	public static final int Preset20 = 20;
	public static final int Preset21 = 21;
	public static final int Preset22 = 22;
	public static final int Preset23 = 23;
	public static final int Preset24 = 24;

	static
	{
		// Registers a SimpleEnum that pairs a name string with each value widened to long; this
		// runs once, at class initialization, and a constant declared above without a matching
		// addConstant line is not part of the registration.
		EnumBase.register(new SimpleEnum(CategoryPreset.class, Integer.class) {{
				addConstant(Iu.a(new byte[]{}), (long)None);
				addConstant(Iu.a(new byte[]{}), (long)Preset0);
				addConstant(Iu.a(new byte[]{}), (long)Preset1);
				addConstant(Iu.a(new byte[]{}), (long)Preset2);
				addConstant(Iu.a(new byte[]{}), (long)Preset3);
				addConstant(Iu.a(new byte[]{}), (long)Preset4);
				addConstant(Iu.a(new byte[]{}), (long)Preset5);
				addConstant(Iu.a(new byte[]{}), (long)Preset6);
				addConstant(Iu.a(new byte[]{}), (long)Preset7);
				addConstant(Iu.a(new byte[]{}), (long)Preset8);
				addConstant(Iu.a(new byte[]{}), (long)Preset9);
				addConstant(Iu.a(new byte[]{}), (long)Preset10);
				addConstant(Iu.a(new byte[]{}), (long)Preset11);
				addConstant(Iu.a(new byte[]{}), (long)Preset12);
				addConstant(Iu.a(new byte[]{}), (long)Preset13);
				addConstant(Iu.a(new byte[]{}), (long)Preset14);
				addConstant(Iu.a(new byte[]{}), (long)Preset15);
				addConstant(Iu.a(new byte[]{}), (long)Preset16);
				addConstant(Iu.a(new byte[]{}), (long)Preset17);
				addConstant(Iu.a(new byte[]{}), (long)Preset18);
				addConstant(Iu.a(new byte[]{}), (long)Preset19);
				addConstant(Iu.a(new byte[]{}), (long)Preset20);
				addConstant(Iu.a(new byte[]{}), (long)Preset21);
				addConstant(Iu.a(new byte[]{}), (long)Preset22);
				addConstant(Iu.a(new byte[]{}), (long)Preset23);
				addConstant(Iu.a(new byte[]{}), (long)Preset24);
			}});
	}

	/**
	 * Private so the class is only used through its static int constants.
	 */
	private CategoryPreset()
	{
	}
}
