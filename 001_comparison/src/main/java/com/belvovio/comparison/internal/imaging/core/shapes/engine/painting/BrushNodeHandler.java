/*
 * Paint handler that sets the renderer's graphics fill from the node's paint value and its opaque
 * flag, with the flag sent as 1 or 0.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.StreamSource2;

public class BrushNodeHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		// The node must be a StreamSource2, or the cast throws ClassCastException.
		StreamSource2 attrs = (StreamSource2)node;
		renderer.getGraphics().setFill(attrs.getPaint().toValue(), attrs.isOpaque() ? 1 : 0);
	}
}
