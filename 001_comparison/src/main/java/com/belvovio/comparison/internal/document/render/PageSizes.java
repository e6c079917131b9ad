/*
 * Holds named paper sizes as Size2 constants, built from inch or millimetre values through
 * StyleNode's converters. It exposes them through a static map keyed by integer codes 1 to 14,
 * which the static initializer fills when the class loads. Two helpers work on such values: a
 * tolerance comparison for float lengths, and a combination that yields the smallest size covering
 * two others.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.drawing.Size2;
import com.belvovio.comparison.internal.document.render.base.lang.MathUtil;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;

class PageSizes
{
	/**
	 * Tolerance for nearlyEqual: one thousandth of a millimetre, in the same units StyleNode
	 * produces for the page sizes, so lengths converted separately from inches and millimetres can
	 * still compare equal.
	 */
	public final static float EPSILON = StyleNode.fromMillimeters(0.001f);

	/**
	 * {@link Size2} in inches {{ 5.5; 8.5 }}
	 */
	public static final Size2 STATEMENT = new Size2(StyleNode.fromInches(5.5f), StyleNode.fromInches(8.5f));
	/**
	 * {@link Size2} in inches {{ 8.5; 11.0 }}
	 */
	public static final Size2 LETTER = new Size2(StyleNode.fromInches(8.5f), StyleNode.fromInches(11.0f));
	/**
	 * {@link Size2} in inches {{ 11.0; 17.0 }}
	 */
	public static final Size2 TABLOID = new Size2(StyleNode.fromInches(11.0f), StyleNode.fromInches(17.0f));
	/**
	 * {@link Size2} in inches {{ 8.5; 14.0 }}
	 */
	public static final Size2 LEGAL = new Size2(StyleNode.fromInches(8.5f), StyleNode.fromInches(14.0f));
	/**
	 * {@link Size2} in millimeters {{ 297 x 420 }}
	 */
	public static final Size2 A3 = new Size2(StyleNode.fromMillimeters(297f), StyleNode.fromMillimeters(420f));
	/**
	 * {@link Size2} in millimeters {{ 210 x 297 }}
	 */
	public static final Size2 A4 = new Size2(StyleNode.fromMillimeters(210f), StyleNode.fromMillimeters(297f));
	/**
	 * {@link Size2} in millimeters {{ 148 x 210 }}
	 */
	public static final Size2 A5 = new Size2(StyleNode.fromMillimeters(148f), StyleNode.fromMillimeters(210f));
	/**
	 * {@link Size2} in millimeters {{ 105 x 148 }}
	 */
	public static final Size2 A6 = new Size2(StyleNode.fromMillimeters(105f), StyleNode.fromMillimeters(148f));
	/**
	 * {@link Size2} in millimeters {{ 257 x 364 }}
	 */
	public static final Size2 B4 = new Size2(StyleNode.fromMillimeters(257f), StyleNode.fromMillimeters(364f));
	/**
	 * {@link Size2} in millimeters {{ 182 x 257 }}
	 */
	public static final Size2 B5 = new Size2(StyleNode.fromMillimeters(182f), StyleNode.fromMillimeters(257f));
	/**
	 * {@link Size2} in millimeters {{ 128 x 182 }}
	 */
	public static final Size2 B6 = new Size2(StyleNode.fromMillimeters(128f), StyleNode.fromMillimeters(182f));
	/**
	 * {@link Size2} in millimeters {{ 100 x 148 }}
	 */
	public static final Size2 B7 = new Size2(StyleNode.fromMillimeters(100f), StyleNode.fromMillimeters(148f));
	/**
	 * {@link Size2} in inches {{ 3.0 x 5.0 }}
	 */
	public static final Size2 INDEX_3X5 = new Size2(StyleNode.fromInches(3.0f), StyleNode.fromInches(5.0f));
	/**
	 * {@link Size2} in inches {{ 3.75 x 6.75 }}
	 */
	public static final Size2 MONARCH = new Size2(StyleNode.fromInches(3.75f), StyleNode.fromInches(6.75f));

	/**
	 * A single shared static map; getPageSizes returns this same instance, so any addItem or other
	 * change made by a caller is seen by every later caller.
	 */
	private static Dictionary<Integer, Size2> pageSizeMap;

	public static Dictionary<Integer, Size2> getPageSizes()
	{
		return pageSizeMap;
	}

	private static void setPageSizes(Dictionary<Integer, Size2> value)
	{
		pageSizeMap = value;
	}

	/**
	 * The codes follow field declaration order, from 1 for STATEMENT to 14 for MONARCH, and each
	 * entry stores the result of copy() rather than the constant field itself.
	 */
	static
	{
		setPageSizes(new Dictionary<Integer, Size2>());
		getPageSizes().addItem(1, STATEMENT.copy());
		getPageSizes().addItem(2, LETTER.copy());
		getPageSizes().addItem(3, TABLOID.copy());
		getPageSizes().addItem(4, LEGAL.copy());
		getPageSizes().addItem(5, A3.copy());
		getPageSizes().addItem(6, A4.copy());
		getPageSizes().addItem(7, A5.copy());
		getPageSizes().addItem(8, A6.copy());
		getPageSizes().addItem(9, B4.copy());
		getPageSizes().addItem(10, B5.copy());
		getPageSizes().addItem(11, B6.copy());
		getPageSizes().addItem(12, B7.copy());
		getPageSizes().addItem(13, INDEX_3X5.copy());
		getPageSizes().addItem(14, MONARCH.copy());
	}

	/**
	 * The comparison is strict, so a difference of exactly EPSILON counts as unequal.
	 */
	public static boolean nearlyEqual(float a, float b)
	{
		return MathUtil.abs(a - b) < EPSILON;
	}

	/**
	 * Takes the larger width and the larger height independently, giving the smallest size that
	 * contains both. For A4 and LETTER this yields LETTER's 8.5-inch width (215.9 mm, above 210
	 * mm) and A4's 297 mm height (above 11 inches, 279.4 mm).
	 */
	public static Size2 add(Size2 a, Size2 b)
	{
		return new Size2(MathUtil.max(a.getWidth(), b.getWidth()), MathUtil.max(a.getHeight(), b.getHeight()));
	}
}
