/*
 * Paint handler that sets the renderer's transform to the value of the node's matrix.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.MatrixNode;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;

public class PenNodeHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		MatrixNode attrs = (MatrixNode)node;
		renderer.setTransform(attrs.getMatrix().toValue());
	}
}
