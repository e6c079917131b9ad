/*
 * Converts between AlignmentBaseline values and their twelve CSS keyword strings in both
 * directions, serving StyleNode through the two LayoutRenderer overrides. toKeyword picks a string
 * by the value's ordinal. parseKeyword finds the normalized token's position in a shared static
 * KeyIndex and picks the constant for that position. Both directions throw ArgumentException2
 * rather than returning a fallback.
 */
package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.AlignmentBaseline;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for AlignmentBaseline enum values.
 */
class AlignmentBaselineConverter extends StyleNode
{
	/**
	 * parseKeyword switches on each entry's position in this list, so inserting or reordering
	 * entries shifts every case after it. The order matches the strings toKeyword returns for
	 * ordinals 0 to 11.
	 */
	private static final KeyIndex alignmentBaselineTokens = new KeyIndex(
		"baseline",
		"use-script",
		"before-edge",
		"text-before-edge",
		"after-edge",
		"text-after-edge",
		"central",
		"middle",
		"ideographic",
		"alphabetic",
		"hanging",
		"mathematical");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(AlignmentBaseline value)
	{
		// Output depends on the enum's declaration order: ordinal 7 yields "middle", so reordering
		// the AlignmentBaseline constants changes the output. A null value fails here with
		// NullPointerException.
		switch (value.ordinal())
		{
		case 0:
			return "baseline";
		case 1:
			return "use-script";
		case 2:
			return "before-edge";
		case 3:
			return "text-before-edge";
		case 4:
			return "after-edge";
		case 5:
			return "text-after-edge";
		case 6:
			return "central";
		case 7:
			return "middle";
		case 8:
			return "ideographic";
		case 9:
			return "alphabetic";
		case 10:
			return "hanging";
		case 11:
			return "mathematical";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, AlignmentBaseline[] result)
	{
		// Example: "middle" is at index 7, so result[0] becomes MIDDLE. Only slot 0 is written, so
		// the caller must pass an array with at least one element.
		switch (alignmentBaselineTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = AlignmentBaseline.BASELINE;
            return true;
		case 1:
            result[0] = AlignmentBaseline.USE_SCRIPT;
            return true;
		case 2:
            result[0] = AlignmentBaseline.BEFORE_EDGE;
            return true;
		case 3:
            result[0] = AlignmentBaseline.TEXT_BEFORE_EDGE;
            return true;
		case 4:
            result[0] = AlignmentBaseline.AFTER_EDGE;
            return true;
		case 5:
            result[0] = AlignmentBaseline.TEXT_AFTER_EDGE;
            return true;
		case 6:
            result[0] = AlignmentBaseline.CENTRAL;
            return true;
		case 7:
            result[0] = AlignmentBaseline.MIDDLE;
            return true;
		case 8:
            result[0] = AlignmentBaseline.IDEOGRAPHIC;
            return true;
		case 9:
            result[0] = AlignmentBaseline.ALPHABETIC;
            return true;
		case 10:
            result[0] = AlignmentBaseline.HANGING;
            return true;
		case 11:
            result[0] = AlignmentBaseline.MATHEMATICAL;
            return true;
		default:

			throw new ArgumentException2("token");
		}
	}
    
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		// The array cast succeeds only when the caller's array was created as AlignmentBaseline[]
		// or a subtype of it. A plain LayoutRenderer[] throws ClassCastException.
		return parseKeyword(keyword, (AlignmentBaseline[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((AlignmentBaseline)value);
	}
}
