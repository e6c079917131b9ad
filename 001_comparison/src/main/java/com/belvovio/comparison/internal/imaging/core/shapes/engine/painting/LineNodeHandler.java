/*
 * Paint handler that moves the graphics position to the node's x and y, passing its visible flag
 * as 1 or 0.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.LayerSet;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;

public class LineNodeHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		LayerSet attrs = (LayerSet)node;
		renderer.getGraphics().moveTo(attrs.getX(), attrs.getY(), attrs.isVisible() ? 1 : 0);
	}
}
