/*
 * Extends a formatted text container with a text frame that can be fetched, or added from a
 * string.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IOverridableText extends IFormattedTextContainer
{
	ITextFrame getTextFrameForOverriding();

	ITextFrame addTextFrameForOverriding(String text);
}
