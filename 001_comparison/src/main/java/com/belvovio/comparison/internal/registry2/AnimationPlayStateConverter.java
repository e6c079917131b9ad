package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.AnimationPlayState;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for AnimationPlayState enum values.
 */
class AnimationPlayStateConverter extends StyleNode
{
	/**
	 * Only two keywords exist here: "running" at 0 and "paused" at 1, matching the cases in
	 * parseKeyword.
	 */
	private static final KeyIndex animationPlayStateTokens = new KeyIndex(
		"running",
		"paused");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(AnimationPlayState value)
	{
		// Output follows declaration order: the first constant gives "running", the second
		// "paused". A null value throws NullPointerException.
		switch (value.ordinal())
		{
		case 0:
			return "running";
		case 1:
			return "paused";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, AnimationPlayState[] result)
	{
		// Unknown tokens throw instead of leaving result[0] unchanged. The array must have length
		// one or more.
		switch (animationPlayStateTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = AnimationPlayState.RUNNING;
            return true;
		case 1:
            result[0] = AnimationPlayState.PAUSED;
            return true;
		default:

			throw new ArgumentException2("token");
		}
	}

	@Override
	public boolean parseKeyword(String token, LayoutRenderer[] KeyKind) {
		return parseKeyword(token, (AnimationPlayState[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((AnimationPlayState)value);
	}
}
