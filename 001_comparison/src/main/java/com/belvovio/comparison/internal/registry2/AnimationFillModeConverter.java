package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.AnimationFillMode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for AnimationFillMode enum values.
 */
class AnimationFillModeConverter extends StyleNode
{
	/**
	 * Position here is the case number below; "none" at 0 gives NONE and "both" at 3 gives BOTH.
	 */
	private static final KeyIndex animationFillModeTokens = new KeyIndex(
		"none",
		"forwards",
		"backwards",
		"both");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(AnimationFillMode value)
	{
		switch (value.ordinal())
		{
		case 0:
			return "none";
		case 1:
			return "forwards";
		case 2:
			return "backwards";
		case 3:
			return "both";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, AnimationFillMode[] result)
	{
		// Any lookup result other than 0 to 3 falls to default and throws, so this method never
		// returns false. The result array needs at least one slot.
		switch (animationFillModeTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = AnimationFillMode.NONE;
            return true;
		case 1:
            result[0] = AnimationFillMode.FORWARDS;
            return true;
		case 2:
            result[0] = AnimationFillMode.BACKWARDS;
            return true;
		case 3:
            result[0] = AnimationFillMode.BOTH;
            return true;
		default:

			throw new ArgumentException2("token");
		}
	}

	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (AnimationFillMode[])KeyKind);
	}

	/**
	 * The value must be an AnimationFillMode instance, or the cast throws ClassCastException.
	 */
	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((AnimationFillMode)value);
	}
}
