/*
 * Draws a viewport record's mapped image source onto the render context's graphics. The source is
 * first turned into a bitmap for the current device context, then drawn at the viewport origin,
 * limited to a rectangle built from the viewport's extent and clip values.
 */
package com.belvovio.comparison.internal.c.a.s.c.rasterops;

import com.belvovio.comparison.internal.c.a.s.c.drawing.Graphics2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.handlers.ImageCopyHandlerBase;
import com.belvovio.comparison.internal.c.a.s.c.handlers.OperationContext;
import com.belvovio.comparison.internal.c.a.s.c.records.ViewportRecord;
import com.belvovio.comparison.internal.c.a.s.c.rendering.RenderContext;
import com.belvovio.comparison.internal.c.a.s.c.sources.ImageSourceA;

public class ImageCopyHandler extends ImageCopyHandlerBase {
	public ImageCopyHandler(OperationContext OpContext) {
		super(OpContext);
	}

	@Override
	protected void render(ViewportRecord viewport, RenderContext thisRenderContext) {
		Graphics2 g = (Graphics2) thisRenderContext.getGraphics();
		ImageSourceA source = viewport.getMapping();
		// The rectangle takes the extent as its first two arguments and the clip left/top as its
		// last two, in that order.
		Rectangle2 clip = new Rectangle2(viewport.getExtentX(), viewport.getExtentY(), viewport.getClipLeft(),
				viewport.getClipTop());
		// A copy of the clip rectangle is passed, so the call cannot change the local one.
		g.drawImage(source.createBitmap(thisRenderContext.getDeviceContext()), viewport.getOriginX(),
				viewport.getOriginY(), clip.copy(), 2);
	}
}
