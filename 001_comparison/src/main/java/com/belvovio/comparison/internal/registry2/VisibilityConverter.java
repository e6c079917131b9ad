package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.Visibility;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for Visibility enum values.
 */
class VisibilityConverter extends StyleNode
{
	/**
	 * "visible" is position 0 and "hidden" position 1, matching the cases in parseKeyword.
	 */
	private static final KeyIndex visibilityTokens = new KeyIndex(
		"visible",
		"hidden");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(Visibility value)
	{
		// Output follows ordinal order, so reordering the Visibility constants swaps the two
		// keywords.
		switch (value.ordinal())
		{
		case 0:
			return "visible";
		case 1:
			return "hidden";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, Visibility[] result)
	{
		// Never returns false: an unmatched normalized token throws, and result[0] is written only
		// on a match.
		switch (visibilityTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = Visibility.VISIBLE;
            return true;
		case 1:
            result[0] = Visibility.HIDDEN;
            return true;
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * The array's runtime type must be Visibility[], or this cast throws ClassCastException.
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (Visibility[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((Visibility)value);
	}
}
