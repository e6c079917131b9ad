/*
 * Converts between BackgroundPosition values and eleven keyword strings in both directions for
 * StyleNode's LayoutRenderer-typed methods. toKeyword picks the string from the value's ordinal.
 * parseKeyword normalizes the incoming token, finds its position in the static KeyIndex and stores
 * the matching constant in slot 0 of the caller's array. Input that is not recognized in either
 * direction throws ArgumentException2.
 */
package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.BackgroundPosition;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for BackgroundPosition enum values.
 */
class BackgroundPositionConverter extends StyleNode
{
	/**
	 * Each entry's position is the case number in parseKeyword's switch, so the list order must
	 * stay aligned with those cases. It mirrors toKeyword's ordinal table; for example, "center"
	 * is at 4 in both.
	 */
	private static final KeyIndex backgroundPositionTokens = new KeyIndex(
		"left-side",
		"far-left",
		"left",
		"center-left",
		"center",
		"center-right",
		"right",
		"far-right",
		"right-side",
		"leftwards",
		"rightwards");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(BackgroundPosition value)
	{
		// Output depends on the enum declaring its constants in this same order. An ordinal above
		// 10 reaches the default branch.
		switch (value.ordinal())
		{
		case 0:
			return "left-side";
		case 1:
			return "far-left";
		case 2:
			return "left";
		case 3:
			return "center-left";
		case 4:
			return "center";
		case 5:
			return "center-right";
		case 6:
			return "right";
		case 7:
			return "far-right";
		case 8:
			return "right-side";
		case 9:
			return "leftwards";
		case 10:
			return "rightwards";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, BackgroundPosition[] result)
	{
		// Example: "far-right" is found at index 7, so result[0] becomes FAR_RIGHT and the method
		// returns true. The method never returns false, because every other outcome throws.
		switch (backgroundPositionTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = BackgroundPosition.LEFT_SIDE;
            return true;
		case 1:
            result[0] = BackgroundPosition.FAR_LEFT;
            return true;
		case 2:
            result[0] = BackgroundPosition.LEFT;
            return true;
		case 3:
            result[0] = BackgroundPosition.CENTER_LEFT;
            return true;
		case 4:
            result[0] = BackgroundPosition.CENTER;
            return true;
		case 5:
            result[0] = BackgroundPosition.CENTER_RIGHT;
            return true;
		case 6:
            result[0] = BackgroundPosition.RIGHT;
            return true;
		case 7:
            result[0] = BackgroundPosition.FAR_RIGHT;
            return true;
		case 8:
            result[0] = BackgroundPosition.RIGHT_SIDE;
            return true;
		case 9:
            result[0] = BackgroundPosition.LEFTWARDS;
            return true;
		case 10:
            result[0] = BackgroundPosition.RIGHTWARDS;
            return true;
		default:

			throw new ArgumentException2("token");
		}
	}

	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		// Delegates after an array cast, which throws ClassCastException unless the caller's array
		// really is a BackgroundPosition[].
		return parseKeyword(keyword, (BackgroundPosition[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		// A value of any other LayoutRenderer type fails this cast with ClassCastException before
		// any keyword lookup.
		return toKeyword((BackgroundPosition)value);
	}
}
