/*
 * Base for the style readers; it passes the document context and reader context on to
 * ObjectReferenceTracker. Subclasses call the final checkProps after their property loop and
 * applyFlag after reading a weight.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

abstract class PropsReader<T extends BaseStyle> extends ObjectReferenceTracker<T>
{
	protected PropsReader(DocumentContext context, ReaderContext reader)
	{
		super(context, reader);
	}

	protected final void checkProps(BaseStyle style)
	{
		if (style.isHidden() && (style.getAlpha() & 0xFF) != 1)
		{
		}
	}

	protected final void applyFlag(int flag)
	{
	}
}
