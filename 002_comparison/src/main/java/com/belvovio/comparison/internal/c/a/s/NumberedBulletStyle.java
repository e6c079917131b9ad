/*
 * Registers a byte-backed constant set of numbered bullet styles: NotDefined and 41 styles
 * numbered 0 through 40. The numbers are not grouped by family; for example BulletAlphaLCPeriod is
 * 0 while BulletAlphaLCParenBoth is 8. Each name therefore has to be matched to its stored value
 * individually rather than inferred from its neighbours.
 */
package com.belvovio.comparison.internal.c.a.s;

public final class NumberedBulletStyle extends com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase
{
	static
	{
		com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.register(new com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor(NumberedBulletStyle.class, Byte.class)
		{
			{
				// NotDefined uses -1, which fits the Byte storage type and lies outside the 0
				// through 40 range of real styles, so it cannot collide with any of them.
				addConstant("NotDefined", -1L);
				addConstant("BulletAlphaLCPeriod", 0L);
				addConstant("BulletAlphaUCPeriod", 1L);
				addConstant("BulletArabicParenRight", 2L);
				addConstant("BulletArabicPeriod", 3L);
				addConstant("BulletRomanLCParenBoth", 4L);
				addConstant("BulletRomanLCParenRight", 5L);
				addConstant("BulletRomanLCPeriod", 6L);
				addConstant("BulletRomanUCPeriod", 7L);
				addConstant("BulletAlphaLCParenBoth", 8L);
				addConstant("BulletAlphaLCParenRight", 9L);
				addConstant("BulletAlphaUCParenBoth", 10L);
				addConstant("BulletAlphaUCParenRight", 11L);
				addConstant("BulletArabicParenBoth", 12L);
				addConstant("BulletArabicPlain", 13L);
				addConstant("BulletRomanUCParenBoth", 14L);
				addConstant("BulletRomanUCParenRight", 15L);
				addConstant("BulletSimpChinPlain", 16L);
				addConstant("BulletSimpChinPeriod", 17L);
				addConstant("BulletCircleNumDBPlain", 18L);
				addConstant("BulletCircleNumWDWhitePlain", 19L);
				addConstant("BulletCircleNumWDBlackPlain", 20L);
				addConstant("BulletTradChinPlain", 21L);
				addConstant("BulletTradChinPeriod", 22L);
				addConstant("BulletArabicAlphaDash", 23L);
				addConstant("BulletArabicAbjadDash", 24L);
				addConstant("BulletHebrewAlphaDash", 25L);
				addConstant("BulletKanjiKoreanPlain", 26L);
				addConstant("BulletKanjiKoreanPeriod", 27L);
				addConstant("BulletArabicDBPlain", 28L);
				addConstant("BulletArabicDBPeriod", 29L);
				addConstant("BulletThaiAlphaPeriod", 30L);
				addConstant("BulletThaiAlphaParenRight", 31L);
				addConstant("BulletThaiAlphaParenBoth", 32L);
				addConstant("BulletThaiNumPeriod", 33L);
				addConstant("BulletThaiNumParenRight", 34L);
				addConstant("BulletThaiNumParenBoth", 35L);
				addConstant("BulletHindiAlphaPeriod", 36L);
				addConstant("BulletHindiNumPeriod", 37L);
				addConstant("BulletKanjiSimpChinDBPeriod", 38L);
				addConstant("BulletHindiNumParenRight", 39L);
				addConstant("BulletHindiAlpha1Period", 40L);
			}
		});
	}

	/**
	 * Private so no instances exist; the values are reached only through the registered
	 * descriptor.
	 */
	private NumberedBulletStyle()
	{
	}
}
