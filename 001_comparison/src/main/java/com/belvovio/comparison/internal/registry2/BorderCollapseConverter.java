package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.BorderCollapse;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for BorderCollapse enum values.
 */
class BorderCollapseConverter extends StyleNode
{
	/**
	 * "collapse" at 0 and "separate" at 1 map to COLLAPSE and SEPARATE in parseKeyword.
	 */
	private static final KeyIndex borderCollapseTokens = new KeyIndex(
		"collapse",
		"separate");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(BorderCollapse value)
	{
		// Ordinal order decides the keyword; any ordinal above 1 throws.
		switch (value.ordinal())
		{
		case 0:
			return "collapse";
		case 1:
			return "separate";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
     */
	public boolean parseKeyword(String token, BorderCollapse[] result)
	{
		// Only result[0] is written, so the array needs at least one element. An unmatched token
		// throws rather than returning false.
		switch (borderCollapseTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = BorderCollapse.COLLAPSE;
            return true;
		case 1:
            result[0] = BorderCollapse.SEPARATE;
            return true;
		default:
			throw new ArgumentException2("value");
		}
	}

	/**
	 * The array must be BorderCollapse[] at runtime, or this cast throws ClassCastException.
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (BorderCollapse[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((BorderCollapse)value);
	}
}
