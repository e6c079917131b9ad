package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.PositionKeyword;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for PositionKeyword enum values.
 */
class PositionKeywordConverter extends StyleNode
{
	// Token order differs from the value order used by toKeyword.
	private static final KeyIndex positionKeywordTokens = new KeyIndex(
		"bottom",
		"center",
		"left",
		"right",
		"top");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(PositionKeyword value)
	{
		// Ordinal 0 gives "left", while "left" sits at list position 2. This switch and the one in
		// parseKeyword use separate numbering, so update both when adding a keyword.
		switch (value.ordinal())
		{
		case 0:
			return "left";
		case 1:
			return "right";
		case 2:
			return "top";
		case 3:
			return "bottom";
		case 4:
			return "center";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, PositionKeyword[] result)
	{
		// Cases follow the alphabetical token list, not the enum's ordinals: "bottom" at 0 gives
		// BOTTOM and "top" at 4 gives TOP.
		switch (positionKeywordTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = PositionKeyword.BOTTOM;
            return true;
		case 1:
            result[0] = PositionKeyword.CENTER;
            return true;
		case 2:
            result[0] = PositionKeyword.LEFT;
            return true;
		case 3:
            result[0] = PositionKeyword.RIGHT;
            return true;
		case 4:
            result[0] = PositionKeyword.TOP;
            return true;
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Throws ClassCastException unless the array is PositionKeyword[] at runtime.
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (PositionKeyword[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((PositionKeyword)value);
	}
}
