/*
 * A layout element with no owner that draws nothing and always measures as an empty Bounds.
 */
package com.belvovio.comparison.internal.shapes;

class EmptyShapeBuilder extends LayoutElement
{
	public EmptyShapeBuilder(LayoutContext2 layoutContext)
	{
		super(null, layoutContext);
	}

	@Override
	public void render(RenderContext renderContext)
	{
	}

	@Override
	protected Bounds computeBounds(Offset offset)
	{
		return new Bounds();
	}
}
