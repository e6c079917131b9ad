/*
 * Forwards a record to the base class's bitBlt. The call receives the record's raster operation,
 * source and destination rectangles, background colour and source transform, plus the source
 * bitmap when the record has one.
 */
package com.belvovio.comparison.internal.c.a.s.c.rasterops;

import com.belvovio.comparison.internal.c.a.s.c.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.c.a.s.c.handlers.OperationContext;
import com.belvovio.comparison.internal.c.a.s.c.handlers.ShapeFillHandlerBase;
import com.belvovio.comparison.internal.c.a.s.c.records.HandlerContextF;
import com.belvovio.comparison.internal.c.a.s.c.rendering.RenderContext;

public class ShapeFillHandler extends ShapeFillHandlerBase {

	public ShapeFillHandler(OperationContext OpContext) {
		super(OpContext);
	}

	@Override
	protected void render(HandlerContextF dre, RenderContext thisRenderContext) {
		// Both rectangles take the destination width and height, so source and destination are the
		// same size.
		Rectangle2 srcRect = new Rectangle2(dre.getXSrc(), dre.getYSrc(), dre.getCxDest(), dre.getCyDest());
		Rectangle2 destRect = new Rectangle2(dre.getXDest(), dre.getYDest(), dre.getCxDest(), dre.getCyDest());
		long rop = dre.getRasterOperation();
		ColorRef bkColor = dre.getBkColorSrc().toColor().copy();
		MatrixTransform2 m = dre.getXformSrc().toMatrix();
		// When the record carries no source bitmap, null is passed on to bitBlt.
		Bitmap source = dre.getSourceBitmap() != null
				? dre.getSourceBitmap().createBitmap(thisRenderContext.getDeviceContext())
				: null;
		// Copies of the rectangles and the colour are passed, so bitBlt cannot change the local
		// values.
		bitBlt(rop, source, srcRect.copy(), destRect.copy(), bkColor.copy(), m, thisRenderContext);
	}
}
