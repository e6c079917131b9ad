/*
 * Registers the numbered bullet style names with EnumBase when the class is first initialized.
 * Each name is paired with a long value and the Byte backing type, so names and numbers can be
 * mapped to one another. The class is never instantiated and has no members of its own.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/// <summary>
/// Numbered bullet styles.
/// </summary>
public final class BulletStyle extends EnumBase {
    static {
        // Values(BulletStyle.class, Byte.class) ties the table to this class and a byte-sized
        // underlying type; every value added here, -1 through 40, fits in a signed byte.
        EnumBase.register(new EnumBase.Values(BulletStyle.class, Byte.class) {{
            // NotDefined uses -1 so it stays apart from the real styles, which run without gaps
            // from 0 up to 40.
            addValue("NotDefined", -1L);
            addValue("BulletAlphaLCPeriod", 0L);
            addValue("BulletAlphaUCPeriod", 1L);
            addValue("BulletArabicParenRight", 2L);
            addValue("BulletArabicPeriod", 3L);
            addValue("BulletRomanLCParenBoth", 4L);
            addValue("BulletRomanLCParenRight", 5L);
            addValue("BulletRomanLCPeriod", 6L);
            addValue("BulletRomanUCPeriod", 7L);
            addValue("BulletAlphaLCParenBoth", 8L);
            addValue("BulletAlphaLCParenRight", 9L);
            addValue("BulletAlphaUCParenBoth", 10L);
            addValue("BulletAlphaUCParenRight", 11L);
            addValue("BulletArabicParenBoth", 12L);
            addValue("BulletArabicPlain", 13L);
            addValue("BulletRomanUCParenBoth", 14L);
            addValue("BulletRomanUCParenRight", 15L);
            addValue("BulletSimpChinPlain", 16L);
            addValue("BulletSimpChinPeriod", 17L);
            addValue("BulletCircleNumDBPlain", 18L);
            addValue("BulletCircleNumWDWhitePlain", 19L);
            addValue("BulletCircleNumWDBlackPlain", 20L);
            addValue("BulletTradChinPlain", 21L);
            addValue("BulletTradChinPeriod", 22L);
            addValue("BulletArabicAlphaDash", 23L);
            addValue("BulletArabicAbjadDash", 24L);
            addValue("BulletHebrewAlphaDash", 25L);
            addValue("BulletKanjiKoreanPlain", 26L);
            addValue("BulletKanjiKoreanPeriod", 27L);
            addValue("BulletArabicDBPlain", 28L);
            addValue("BulletArabicDBPeriod", 29L);
            addValue("BulletThaiAlphaPeriod", 30L);
            addValue("BulletThaiAlphaParenRight", 31L);
            addValue("BulletThaiAlphaParenBoth", 32L);
            addValue("BulletThaiNumPeriod", 33L);
            addValue("BulletThaiNumParenRight", 34L);
            addValue("BulletThaiNumParenBoth", 35L);
            addValue("BulletHindiAlphaPeriod", 36L);
            addValue("BulletHindiNumPeriod", 37L);
            addValue("BulletKanjiSimpChinDBPeriod", 38L);
            addValue("BulletHindiNumParenRight", 39L);
            addValue("BulletHindiAlpha1Period", 40L);
        }});
    }

    /**
     * The private constructor keeps the class a pure holder of registered values; the static block
     * runs on class initialization, not on construction.
     */
    private BulletStyle() {
    }
}
