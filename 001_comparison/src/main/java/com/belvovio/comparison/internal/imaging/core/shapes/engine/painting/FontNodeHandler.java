/*
 * Paint handler that copies the node's stroke width and stroke opacity onto the renderer: first
 * through the two separate setters, then through the combined setStroke.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.QuantizationOptions;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;

public class FontNodeHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		QuantizationOptions attrs = (QuantizationOptions)node;
		renderer.setStrokeWidth(attrs.getStrokeWidth());
		renderer.setStrokeOpacity(attrs.getStrokeOpacity());
		// Sends the same two values again through the combined setter, after the separate setters
		// have run.
		renderer.setStroke(attrs.getStrokeWidth(), attrs.getStrokeOpacity());
	}
}
