package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.AnimationDirection;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for AnimationDirection enum values.
 */
class AnimationDirectionConverter extends StyleNode
{
	/**
	 * List position equals the case number in parseKeyword; "alternate-reverse" at position 3
	 * gives ALTERNATE_REVERSE. Keep this list and that switch aligned.
	 */
	private static final KeyIndex animationDirectionTokens = new KeyIndex(
		"normal",
		"reverse",
		"alternate",
		"alternate-reverse");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(AnimationDirection value)
	{
		// Maps by ordinal, so the four AnimationDirection constants must keep this order. A null
		// value throws NullPointerException.
		switch (value.ordinal())
		{
		case 0:
			return "normal";
		case 1:
			return "reverse";
		case 2:
			return "alternate";
		case 3:
			return "alternate-reverse";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, AnimationDirection[] result)
	{
		switch (animationDirectionTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = AnimationDirection.NORMAL;
            return true;
		case 1:
            result[0] = AnimationDirection.REVERSE;
            return true;
		case 2:
            result[0] = AnimationDirection.ALTERNATE;
            return true;
		case 3:
            result[0] = AnimationDirection.ALTERNATE_REVERSE;
            return true;
		default:

			throw new ArgumentException2("token");
		}
	}

	/**
	 * An array of any other element type throws ClassCastException at this cast.
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (AnimationDirection[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((AnimationDirection)value);
	}
}
