package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.VerticalAlign;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for VerticalAlign enum values.
 */
class VerticalAlignConverter extends StyleNode
{
	/**
	 * "baseline", "sub" and "super" sit at positions 0 to 2, matching the cases in parseKeyword.
	 */
	private static final KeyIndex verticalAlignTokens = new KeyIndex(
		"baseline",
		"sub",
		"super");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(VerticalAlign value)
	{
		// The keyword comes from declaration order. A fourth constant would reach default and
		// throw until a case is added for it.
		switch (value.ordinal())
		{
		case 0:
			return "baseline";
		case 1:
			return "sub";
		case 2:
			return "super";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, VerticalAlign[] result)
	{
		// result[0] is written only on a match. Any other lookup result throws, so false is never
		// returned.
		switch (verticalAlignTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = VerticalAlign.BASELINE;
            return true;
		case 1:
            result[0] = VerticalAlign.SUB;
            return true;
		case 2:
            result[0] = VerticalAlign.SUPER;
            return true;
		default:

			throw new ArgumentException2("token");
		}
	}

	/**
	 * The array must be VerticalAlign[] at runtime, or this cast throws ClassCastException.
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (VerticalAlign[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((VerticalAlign)value);
	}
}
