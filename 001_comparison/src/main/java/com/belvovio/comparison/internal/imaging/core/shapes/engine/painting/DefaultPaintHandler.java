/*
 * Paint handler that replaces the renderer's transform with a newly constructed MatrixTransform2
 * and does not read anything from the node it is given.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.transforms.MatrixTransform2;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;

public class DefaultPaintHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		renderer.setTransform(new MatrixTransform2());
	}
}
