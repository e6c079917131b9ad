/*
 * Paint handler that sets the renderer's graphics mode from the node's value and its enabled flag,
 * with the flag sent as 1 or 0.
 */
package com.belvovio.comparison.internal.imaging.core.shapes.engine.painting;

import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.ContentSource;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.rendering.LayoutRenderer;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ModeNode;
import com.belvovio.comparison.internal.imaging.core.shapes.engine.nodes.ShapeNode;

public class ImageNodeHandler extends ContentSource
{
	@Override
	protected void paint(ShapeNode node, LayoutRenderer renderer)
	{
		ModeNode attrs = (ModeNode)node;
		renderer.getGraphics().setMode(attrs.getValue(), attrs.isEnabled() ? 1 : 0);
	}
}
