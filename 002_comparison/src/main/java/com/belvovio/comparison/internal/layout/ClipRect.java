/*
 * Holds the four edges of a CSS rect() clip and prints them as rect(top, right, bottom, left).
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.annotation2.system.text.StringBuilder;

public final class ClipRect extends CssValue2
{
	public CssValueItem top, right, bottom, left;
	/**
	 * A true auto flag prints "auto" in place of its edge; when a flag is false, that edge must be
	 * set, since toCss calls toString on it.
	 */
	public boolean autoTop, autoRight, autoBottom, autoLeft;

	public ClipRect()
	{
		super(CssToken.empty());
	}

	@Override protected final String toCss()
	{
		StringBuilder builder = new StringBuilder();
		builder.appendFormat("rect({0}, ", autoTop ? "auto" : top.toString());
		builder.appendFormat("{0}, ", autoRight ? "auto" : right.toString());
		builder.appendFormat("{0}, ", autoBottom ? "auto" : bottom.toString());
		builder.appendFormat("{0})", autoLeft ? "auto" : left.toString());
		return builder.toString();
	}
}
