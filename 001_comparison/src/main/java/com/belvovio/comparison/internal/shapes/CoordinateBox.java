package com.belvovio.comparison.internal.shapes;

/**
 * Holds a start and end offset tied to a fixed owning layout element.
 */
class CoordinateBox
{
	public final LayoutElement parent;

	public double startOffset;
	public double endOffset;

	public CoordinateBox(LayoutElement parent)
	{
		this.parent = parent;
	}
}
