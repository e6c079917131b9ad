/*
 * Draws a record's source bitmap, combined with its mask bitmap, as a pattern into a rectangle
 * under the render context's transform and clip. Nothing is drawn when the context clip does not
 * overlap the record bounds. Otherwise, the rectangle named destRect is transformed by the
 * record's source transform, rounded, clipped to the pattern's size, and used as the region of the
 * pattern copied into sourceRect. The graphics state is saved before the transform and clip change
 * and restored at the end.
 */
package com.belvovio.comparison.internal.c.a.s.c.rasterops;

import com.belvovio.comparison.internal.c.a.s.c.clipping.ClipHelper;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ClipRegion;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Graphics2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.PointInt;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.GraphicsState;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.c.a.s.c.handlers.BitmapMasking;
import com.belvovio.comparison.internal.c.a.s.c.handlers.OperationContext;
import com.belvovio.comparison.internal.c.a.s.c.handlers.PatternFillHandlerBase;
import com.belvovio.comparison.internal.c.a.s.c.imaging.RenderOptions;
import com.belvovio.comparison.internal.c.a.s.c.records.HandlerContextD;
import com.belvovio.comparison.internal.c.a.s.c.rendering.RenderContext;

public class PatternFillHandler extends PatternFillHandlerBase {
	public PatternFillHandler(OperationContext OpContext) {
		super(OpContext);
	}

	@Override
	protected void render(HandlerContextD dre, RenderContext thisRenderContext) {
		Graphics2 g = (Graphics2) thisRenderContext.getGraphics();
		Rectangle2 viewportExtent = dre.getBounds().toRectangle().copy();

		// The clip is copied before the intersection, so the render context's own clip is left
		// unchanged.
		ClipRegion clip = thisRenderContext.getClip().copy();
		clip.intersect(viewportExtent.copy());
		if (clip.isEmpty(g)) {
			return;
		}

		// destRect is built from the record's source origin and sourceRect from its destination
		// origin. Both take the destination width and height, so the two are the same size.
		Rectangle2 destRect = new Rectangle2(dre.getXSrc(), dre.getYSrc(), dre.getCxDest(), dre.getCyDest());
		Rectangle2 sourceRect = new Rectangle2(dre.getXDest(), dre.getYDest(), dre.getCxDest(), dre.getCyDest());
		// The mask is applied at the record's mask offset, and the result is the pattern bitmap
		// drawn below.
		Bitmap pattern = BitmapMasking.applyMask(dre.getSourceBitmap().createBitmap(thisRenderContext.getDeviceContext()),
				dre.getMaskBitmap().createBitmap(thisRenderContext.getDeviceContext()),
				new PointInt(dre.getXMask(), dre.getYMask()));

		dre.getRasterOperation();
		MatrixTransform2 destMatrix = dre.getXformSrc().toMatrix();
		ColorRef bkColorDest = dre.getBkColorSrc().toColor().copy();

		// destRect is transformed by the record's source transform, and its rounded bounds replace
		// it.
		ClipRegion destClip = new ClipRegion(destRect.copy());
		destClip.transform(destMatrix);

		RectangleF destExtent = destClip.getBounds(g).copy();
		Rectangle2.round(destExtent).copyTo(destRect);

		GraphicsState state = g.save();
		g.multiplyTransform(thisRenderContext.getTransform(), 0);
		g.setClip(thisRenderContext.getClip(), 0);

		// Intersecting with the pattern's bounds keeps the region read by drawImage inside the
		// pattern.
		ClipHelper.intersect(destRect.copy(), new Rectangle2(0, 0, pattern.getWidth(), pattern.getHeight()))
				.copyTo(destRect);

		RenderOptions rOptions = new RenderOptions();
		try {
			rOptions.setWrapMode(3);
			g.setPixelOffsetMode(2);
			g.setInterpolationMode(7);
			// The region of the pattern given by destRect is drawn into sourceRect.
			g.drawImage(pattern, sourceRect.copy(), destRect.getX(), destRect.getY(), destRect.getWidth(),
					destRect.getHeight(), 2, rOptions);
		} finally {
			if (rOptions != null)
				rOptions.dispose();
		}
		// The state saved above is restored, undoing the transform and clip.
		g.restore(state);
	}
}
