package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.OpenClosed;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for OpenClosed enum values.
 */
class OpenClosedConverter extends StyleNode
{
	/**
	 * "open" at 0 and "closed" at 1 map to OPEN and CLOSED in parseKeyword.
	 */
	private static final KeyIndex openClosedTokens = new KeyIndex(
		"open",
		"closed");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(OpenClosed value)
	{
		// Relies on declaration order. A null value throws NullPointerException on ordinal().
		switch (value.ordinal())
		{
		case 0:
			return "open";
		case 1:
			return "closed";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, OpenClosed[] result)
	{
		// Unmatched tokens throw instead of returning false. The caller's array needs at least one
		// element.
		switch (openClosedTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = OpenClosed.OPEN;
            return true;
		case 1:
            result[0] = OpenClosed.CLOSED;
            return true;
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * The array must be OpenClosed[] at runtime, or this cast throws ClassCastException.
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (OpenClosed[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((OpenClosed)value);
	}
}
