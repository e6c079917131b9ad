/*
 * Renders a shape as a group of child paths. On each render it adds the outer path, filled with
 * the style's line color and given a rectangle segment built from its anchor and size. It then
 * adds each inner path with a brush that alternates between the fill and border colors. When the
 * style is enabled it also draws a four-line outline around the stacked paths before the base
 * group renders. The style, outer path, inner paths and painter fields are used without null
 * checks, so all must be set before render is called.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.ObjOps.Iterables;
import java.util.Iterator;

/**
 * Renderer that draws shapes.
 */
class ShapeRenderer extends com.belvovio.comparison.internal.layout5.system.rendering.RenderGroup
{

	/**
	 * Style settings.
	 */ private com.belvovio.comparison.internal.layout5.DefaultStyleSettings shape;

	/**
	 * Outer path.
	 */
	private com.belvovio.comparison.internal.layout5.SortableGroup outerPath;

	/**
	 * Inner paths.
	 */
	private com.belvovio.comparison.internal.layout5.system.collections.ItemCollection<com.belvovio.comparison.internal.layout5.SortableGroup> innerPaths;

	/**
	 * Painter that paints the paths.
	 */
	private com.belvovio.comparison.internal.layout5.LinePainter painter;

	/**
	 * Renders the paths and, if enabled, their outline.
	 * @param mgr The current render context.
	 */
	@Override
	public void render(com.belvovio.comparison.internal.layout5.system.rendering.RenderContext mgr)
	{
		// Segments are prepared first so the children exist before the optional outline is drawn,
		// and the base render runs last.
		prepareSegments();
		if (getShape().isEnabled())
		{
			addCornerSegments();
		}
		super.render(mgr);
	}

	/**
	 * Draws the outline around the outer and inner paths.
	 */
	private void addCornerSegments()
	{
		// Total width and height.
		float ow = outerPath.totalWeight();
		// Heights stack vertically: the outer level plus every inner level, so an outer level of
		// 10 with inner levels 5 and 7 gives 22.
		float oh = outerPath.getLevel();
		Iterator item = innerPaths.iterate();
		try
		{
			while (item.hasNext())
			{
				com.belvovio.comparison.internal.layout5.SortableGroup path = (com.belvovio.comparison.internal.layout5.SortableGroup) item.next();
				oh += path.getLevel();
			}
		}
		finally
		{
			// This runs in finally so a closeable iterator is disposed even when the loop throws.
			if (Iterables.implementsType(item,
					com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator) item)
						.dispose();
			}
		}

		com.belvovio.comparison.internal.layout5.system.geometry.PointF topLeft = outerPath.getAnchor()
				.copy();
		// The first inner path's anchor is tied to topLeft only when the outer anchor is not the
		// empty point and at least one inner path exists.
		if (com.belvovio.comparison.internal.layout5.system.geometry.PointF.notEquals(topLeft,
				com.belvovio.comparison.internal.layout5.system.geometry.PointF.EMPTY)
				&& innerPaths.size() > 0)
		{
			innerPaths.get(0).getAnchor().assign(topLeft);
		}
		// A near-zero outer width falls back to the first inner path's width, so an outer width of
		// 0 and an inner width of 40 gives 40.
		if (ow < 0.0000001f && innerPaths.size() > 0)
		{
			ow = innerPaths.get(0).totalWeight();
		}
		// With topLeft (10,5), width 40 and height 22, the corners are topRight (50,5), botRight
		// (50,27) and botLeft (10,27).
		com.belvovio.comparison.internal.layout5.system.geometry.PointF topRight = new com.belvovio.comparison.internal.layout5.system.geometry.PointF(
				topLeft.getX() + ow, topLeft.getY());
		com.belvovio.comparison.internal.layout5.system.geometry.PointF botRight = new com.belvovio.comparison.internal.layout5.system.geometry.PointF(
				topRight.getX(), topRight.getY() + oh);
		com.belvovio.comparison.internal.layout5.system.geometry.PointF botLeft = new com.belvovio.comparison.internal.layout5.system.geometry.PointF(
				topLeft.getX(), botRight.getY());

		// Outline.
		painter.drawLine(this, topLeft.copy(), topRight.copy(),
				getShape().getLineStyle());
		// The edges go clockwise, each starting where the previous one ended, so the outline
		// closes back at topLeft.
		painter.drawLine(this, topRight.copy(),
				botRight.copy(), getShape().getLineStyle());
		painter.drawLine(this, botRight.copy(), botLeft.copy(),
				getShape().getLineStyle());
		painter.drawLine(this, botLeft.copy(), topLeft.copy(),
				getShape().getLineStyle());
	}

	/**
	 * Prepares split segments.
	 */
	private void prepareSegments()
	{
		// Outer path.
		float ow = outerPath.totalWeight();
		// The outer path takes the style's line color, while inner paths use the fill or border
		// color.
		outerPath.propagateLayer(
				new com.belvovio.comparison.internal.layout5.system.brushes.SolidBrush(
						getShape().getLineColor()));
		// The rectangle covers only the outer path's own width and level from its anchor, not the
		// inner paths' heights.
		outerPath.addSegment(
				com.belvovio.comparison.internal.layout5.system.rendering.PathFactory.fromRectangle(
						new com.belvovio.comparison.internal.layout5.system.geometry.RectangleF(
								outerPath.getAnchor().copy(),
								new com.belvovio.comparison.internal.layout5.system.geometry.SizeF(ow,
										outerPath.getLevel()))));
		addChild(outerPath);
		Iterator seg1Enum1 = outerPath
				.getItems().iterate();
		try
		{
			while (seg1Enum1.hasNext())
			{
				PathSegment seg = (PathSegment) seg1Enum1.next();
				outerPath.addSegment(seg);
			}
		}
		finally
		{
			if (Iterables.implementsType(seg1Enum1,
					com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator) seg1Enum1)
						.dispose();
			}
		}
		addChild(outerPath);

		// Inner paths.
		int i = 0;
		Iterator seg1Enum = innerPaths
				.iterate();
		try
		{
			while (seg1Enum.hasNext())
			{
				com.belvovio.comparison.internal.layout5.SortableGroup path = (com.belvovio.comparison.internal.layout5.SortableGroup) seg1Enum
						.next();

				// Brush.
				com.belvovio.comparison.internal.layout5.system.brushes.Color color;
				// When the style is visible, i counts inner paths from 1, so odd positions get the
				// fill color and even ones the border color; otherwise every inner path gets the
				// border color.
				if (getShape().isVisible())
				{
					i++;
					color = (i % 2 == 1) ? getShape().getFillColor()
							: getShape().getBorderColor();
				}
				else
				{
					color = getShape().getBorderColor();
				}

				// Segments.
				Iterator seg2Enum = path
						.getItems().iterate();
				try
				{
					while (seg2Enum.hasNext())
					{
						PathSegment seg = (PathSegment) seg2Enum.next();
						path.addSegment(seg);
					}
				}
				finally
				{
					if (Iterables.implementsType(seg2Enum,
							com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class))
					{
						((com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator) seg2Enum)
								.dispose();
					}
				}
				path.setOwner(null);
				path.propagateLayer(
						new com.belvovio.comparison.internal.layout5.system.brushes.SolidBrush(color));
				addChild(path);
			}
		}
		finally
		{
			// The outer iterator is disposed in its own finally, separate from each inner path's
			// iterator.
			if (Iterables.implementsType(seg1Enum,
					com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class))
			{
				((com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator) seg1Enum)
						.dispose();
			}
		}
	}

	/**
	 * Gets the style to use.
	 */
	public final com.belvovio.comparison.internal.layout5.DefaultStyleSettings getShape()
	{
		return shape;
	}
}
