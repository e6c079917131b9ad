/*
 * Prepares a record for the base class's stretchBlt. When the source and destination extents
 * differ in sign on an axis, the source bitmap is mirrored on that axis. A default transform and
 * an empty background colour are passed along with the record's rectangles and raster operation.
 */
package com.belvovio.comparison.internal.c.a.s.c.rasterops;

import com.belvovio.comparison.internal.c.a.s.c.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.c.a.s.c.handlers.OperationContext;
import com.belvovio.comparison.internal.c.a.s.c.handlers.SolidFillHandlerBase;
import com.belvovio.comparison.internal.c.a.s.c.records.BitBltRecord;
import com.belvovio.comparison.internal.c.a.s.c.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class SolidFillHandler extends SolidFillHandlerBase {
	public SolidFillHandler(OperationContext OpContext) {
		super(OpContext);
	}

	@Override
	protected void render(BitBltRecord bitBlt, RenderContext thisRenderContext) {
		Bitmap bitmap = bitBlt.getSourceBitmap() != null
				? bitBlt.getSourceBitmap().createBitmap(thisRenderContext.getDeviceContext())
				: null;
		// A fresh transform is passed instead of one taken from the record.
		MatrixTransform2 m = new MatrixTransform2();

		int cxSrc = bitBlt.getCxSrc();
		int cySrc = bitBlt.getCySrc();
		int cxDest = bitBlt.getCxDest();
		int cyDest = bitBlt.getCyDest();

		boolean mirrorHorz = false;
		boolean mirrorVert = false;

		// Reflect image according to specified width/height
		if (bitmap != null) {
			// An axis is mirrored when its source and destination extents differ in sign. For
			// example, cxSrc 10 with cxDest -10 mirrors horizontally, and equal signs leave the
			// axis alone.
			if (MathUtil.sign(cxSrc) != MathUtil.sign(cxDest)) {
				mirrorHorz = true;
			}

			if (MathUtil.sign(cySrc) != MathUtil.sign(cyDest)) {
				mirrorVert = true;
			}

			// Each mirror combination gets its own rotateFlip code; when neither axis is mirrored,
			// the bitmap is left as it is.
			if (mirrorHorz) {
				if (mirrorVert) {
					bitmap.rotateFlip(2);
				} else {
					bitmap.rotateFlip(4);
				}
			} else {
				if (mirrorVert) {
					bitmap.rotateFlip(6);
				}
			}
		}

		// The signed extents go to createRectangle unchanged, after any mirroring of the bitmap.
		Rectangle2 srcRect = createRectangle(bitBlt.getXSrc(), bitBlt.getYSrc(), cxSrc, cySrc).copy();
		Rectangle2 destRect = createRectangle(bitBlt.getXDest(), bitBlt.getYDest(), cxDest, cyDest).copy();
		ColorRef bkColor = ColorRef.EMPTY.copy();
		stretchBlt(bitBlt.getRasterOperation(), bitmap, srcRect.copy(), destRect.copy(), bkColor, m,
				thisRenderContext);
	}
}
