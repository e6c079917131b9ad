package com.belvovio.comparison.internal.registry2;

import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.KeyIndex;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.keywords.LayoutRenderer;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.errors.ArgumentException2;
import com.belvovio.comparison.internal.thirdparty.engine.imaging.css.values.BackgroundAttachment;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

/**
 * Keyword converter for BackgroundAttachment enum values.
 */
class BackgroundAttachmentConverter extends StyleNode
{
	/**
	 * "scroll" at position 0 and "fixed" at position 1 must line up with the cases in
	 * parseKeyword.
	 */
	private static final KeyIndex backgroundAttachmentTokens = new KeyIndex(
		"scroll",
		"fixed");

	/**
	 * Gets the CSS keyword for the specified enumeration value.
	 * <param name="value">Enumeration value.</param>
	 * <returns>CSS keyword for the enumeration value.</returns>
	 */
	public String toKeyword(BackgroundAttachment value)
	{
		// The first declared constant yields "scroll" and the second "fixed"; any other ordinal
		// throws.
		switch (value.ordinal())
		{
		case 0:
			return "scroll";
		case 1:
			return "fixed";
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Parses a CSS keyword and obtains the enumeration value.
	 * <param name="token">CSS keyword.</param>
	 * <returns><c>true</c> once the token was parsed; an unknown token throws.</returns>
	 */
	public boolean parseKeyword(String token, BackgroundAttachment[] result)
	{
		// The normalized token is looked up. An unmatched token throws, so true is the only value
		// ever returned.
		switch (backgroundAttachmentTokens.indexOf(StringUtils.normalize(token)))
		{
		case 0:
            result[0] = BackgroundAttachment.SCROLL;
            return true;
		case 1:
            result[0] = BackgroundAttachment.FIXED;
            return true;
		default:

			throw new ArgumentException2("value");
		}
	}

	/**
	 * Throws ClassCastException unless the array's runtime type is BackgroundAttachment[].
	 */
	@Override
	public boolean parseKeyword(String keyword, LayoutRenderer[] KeyKind) {
		return parseKeyword(keyword, (BackgroundAttachment[])KeyKind);
	}

	@Override
	public String toKeyword(LayoutRenderer value) {
		return toKeyword((BackgroundAttachment)value);
	}
}
