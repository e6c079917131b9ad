/*
 * Paint handler for arc nodes: reads the node's start angle, sweep angle and clockwise flag and
 * passes them to the renderer's graphics setArc, with the flag sent as 1 or 0.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ContextFactory;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;

public class ArcNodeHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		// The cast throws ClassCastException if a node of another type reaches this handler.
		ContextFactory attrs = (ContextFactory)node;
		renderer.getGraphics().setArc(attrs.getStartAngle(), attrs.getSweepAngle(), attrs.isClockwise() ? 1 : 0);
	}
}
