/*
 * Versioned shape format whose create always returns FormatKind.DEFAULT and whose adjust returns
 * the given coordinates unchanged. Only code in the same package can construct it, and it needs a
 * parent node.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.bidi2.FormatContext;

public class DefaultFillFormat extends VersionedShape implements IDefaultFormat, IEffectiveDataHolder<FormatKind>, RendererFactory
{
	DefaultFillFormat(ParentNode parent)
	{
		super(parent);
	}
	
	@Override
	public final BaseEffect create()
	{
		return createDefaultFormat();
	}
	
	private FormatKind createDefaultFormat()
	{
		return FormatKind.DEFAULT;
	}

	@Override
	Coordinates adjust(Coordinates info, IStyleSheet style, FormatContext context)
	{
		// Identity: the style and context are ignored.
		return info;
	}
}
