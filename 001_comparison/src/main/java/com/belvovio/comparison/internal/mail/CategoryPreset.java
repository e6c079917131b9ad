/*
 * Defines integer constants for a set of category presets, None at -1 and Preset0 through Preset24
 * at 0 to 24, and registers them with EnumBase so the enum support can map between names and these
 * numbers.
 */
package com.belvovio.comparison.internal.mail;

public final class CategoryPreset extends com.belvovio.comparison.internal.enumsupport.EnumBase {
	/**
	 * No preset.
	 */
	public final static int None = -1;
	
	/**
	 * The preset values run without gaps from 0 to 24, so each PresetN equals N, and None sits
	 * just below that range at -1.
	 */
	public final static int Preset0 = 0;
	
	public final static int Preset1 = 1;
	
	public final static int Preset2 = 2;
	
	public final static int Preset3 = 3;
	
	public final static int Preset4 = 4;
	
	public final static int Preset5 = 5;
	
	public final static int Preset6 = 6;
	
	public final static int Preset7 = 7;
	
	public final static int Preset8 = 8;
	
	public final static int Preset9 = 9;
	
	public final static int Preset10 = 10;
	
	public final static int Preset11 = 11;
	
	public final static int Preset12 = 12;
	
	public final static int Preset13 = 13;
	
	public final static int Preset14 = 14;
	
	public final static int Preset15 = 15;
	
	public final static int Preset16 = 16;
	
	public final static int Preset17 = 17;
	
	public final static int Preset18 = 18;
	
	public final static int Preset19 = 19;
	
	public final static int Preset20 = 20;
	
	public final static int Preset21 = 21;
	
	public final static int Preset22 = 22;
	
	public final static int Preset23 = 23;
	
	public final static int Preset24 = 24;
	
	static {
		// Runs once when the class is initialized and hands EnumBase a StandardEnumInfo with
		// Integer as the value type. It holds 26 name/value pairs, one for each constant declared
		// above, so this list must change whenever a constant is added or renumbered.
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.StandardEnumInfo(CategoryPreset.class, Integer.class) {{
			// Entries are added as longs in ascending order, starting with the -1 entry that
			// matches None.
			addValue(Jf.a(new byte[]{}), -1L);
			addValue(Jf.a(new byte[]{}), 0L);
			addValue(Jf.a(new byte[]{}), 1L);
			addValue(Jf.a(new byte[]{}), 2L);
			addValue(Jf.a(new byte[]{}), 3L);
			addValue(Jf.a(new byte[]{}), 4L);
			addValue(Jf.a(new byte[]{}), 5L);
			addValue(Jf.a(new byte[]{}), 6L);
			addValue(Jf.a(new byte[]{}), 7L);
			addValue(Jf.a(new byte[]{}), 8L);
			addValue(Jf.a(new byte[]{}), 9L);
			addValue(Jf.a(new byte[]{}), 10L);
			addValue(Jf.a(new byte[]{}), 11L);
			addValue(Jf.a(new byte[]{}), 12L);
			addValue(Jf.a(new byte[]{}), 13L);
			addValue(Jf.a(new byte[]{}), 14L);
			addValue(Jf.a(new byte[]{}), 15L);
			addValue(Jf.a(new byte[]{}), 16L);
			addValue(Jf.a(new byte[]{}), 17L);
			addValue(Jf.a(new byte[]{}), 18L);
			addValue(Jf.a(new byte[]{}), 19L);
			addValue(Jf.a(new byte[]{}), 20L);
			addValue(Jf.a(new byte[]{}), 21L);
			addValue(Jf.a(new byte[]{}), 22L);
			addValue(Jf.a(new byte[]{}), 23L);
			addValue(Jf.a(new byte[]{}), 24L);
		}});
	}
	
	/**
	 * The private constructor keeps the class from being instantiated, so callers use only its
	 * static constants.
	 */
	private CategoryPreset() {
	}
}
