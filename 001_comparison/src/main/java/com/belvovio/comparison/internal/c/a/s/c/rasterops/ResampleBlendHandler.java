/*
 * Alpha-blends a source bitmap's pixels into the render target by hand. The destination rectangle
 * is converted to device space and clipped to the target bitmap. A scale matrix and its inverse
 * map between source and target coordinates, and the clipped area is mapped back into source space
 * to bound the source side. Each row and column of the larger side is walked. Pixels that pass the
 * graphics clip are combined with blendPixel using the record's blend function. The target is read
 * from locked memory once and written back and unlocked once, after all pixels.
 */
package com.belvovio.comparison.internal.c.a.s.c.rasterops;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ClipRegion;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Graphics2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.c.a.s.c.handlers.OperationContext;
import com.belvovio.comparison.internal.c.a.s.c.handlers.ResampleBlendHandlerBase;
import com.belvovio.comparison.internal.c.a.s.c.imaging.BitmapLock;
import com.belvovio.comparison.internal.core.api.shapes.common.memory.NativeMemoryAccess;
import com.belvovio.comparison.internal.c.a.s.c.records.AlphaBlendRecord;
import com.belvovio.comparison.internal.c.a.s.c.records.PatternRef;
import com.belvovio.comparison.internal.c.a.s.c.rendering.RenderContext;
import com.belvovio.comparison.internal.c.a.s.c.transforms.MatrixMath;
import com.belvovio.comparison.internal.system.array.ArrayView;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class ResampleBlendHandler extends ResampleBlendHandlerBase {
	public ResampleBlendHandler(OperationContext OpContext) {
		super(OpContext);
	}

	@Override
	protected void render(AlphaBlendRecord blend, RenderContext thisRenderContext) {
		Graphics2 g = (Graphics2) thisRenderContext.getGraphics();
		Rectangle2 viewportExtent = blend.getBounds().toRectangle().copy();
		Rectangle2 srcRect = new Rectangle2(blend.getXSrc(), blend.getYSrc(), blend.getCxSrc(), blend.getCySrc());
		Rectangle2 destRect = new Rectangle2(blend.getXDest(), blend.getYDest(), blend.getCxDest(), blend.getCyDest());
		PatternRef blendFunction = blend.getBlendFunction();
		MatrixTransform2 xformSrc = blend.getXformSrc().toMatrix();
		// The source rectangle is pushed through the record's source transform, and its rounded
		// bounds replace srcRect; the scale factors below use this size.
		ClipRegion clip = new ClipRegion(srcRect.copy());
		clip.transform(xformSrc);

		RectangleF s = clip.getBounds(g).copy();
		Rectangle2.round(s).copyTo(srcRect);

		ColorRef bkColorSrc = blend.getBkColorSrc().toColor().copy();

		int[] pixelsS = blend.getSourceBitmap().getPixels(thisRenderContext.getDeviceContext());

		// The graphics clip is moved by the graphics transform and then by the transform computed
		// from it. Later visibility tests scale target coordinates by that transform's diagonal
		// elements 0 and 3.
		ClipRegion clipDest = g.getClip();
		clipDest.transform(g.getTransform());
		MatrixTransform2 transformation = MatrixMath.computeTransform(clipDest, g);
		clipDest.transform(transformation);

		RectangleF destExtent = DeviceRectHelper.toDeviceRect(destRect.copy(), thisRenderContext).copy();
		// The device destination is clipped to the target bitmap. For example, dest (-10,0,50,50)
		// on a 40x40 target gives (0,0,40,40).
		RectangleF clipExtent = RectangleF.intersect(destExtent.copy(),
				new RectangleF(0.0f, 0.0f, thisRenderContext.getTargetBitmap().getWidth(),
						thisRenderContext.getTargetBitmap().getHeight())).copy();

		BitmapLock lockT = thisRenderContext.getTargetBitmap()
				.lockBits(new Rectangle2(0, 0, thisRenderContext.getTargetBitmap().getWidth(),
						thisRenderContext.getTargetBitmap().getHeight()), 3, 2498570);
		// locked memory access
		ArrayView tPixels = lockT.getScan0();
		int[] pixelsT = new int[lockT.getWidth() * lockT.getHeight()];
		NativeMemoryAccess.readInts(tPixels, pixelsT, 0, pixelsT.length);

		// Gives target pixels per source pixel. For example, a 50-wide source into a 100-wide
		// destination gives scaleX 2, and offsetX places source column 0 at the destination's left
		// edge.
		float scaleX = destExtent.getWidth() / srcRect.getWidth();
		float scaleY = destExtent.getHeight() / srcRect.getHeight();
		float offsetX = destExtent.getLocation().getX();
		float offsetY = destExtent.getLocation().getY();

		MatrixTransform2 scale = new MatrixTransform2(scaleX, 0.0f, 0.0f, scaleY, offsetX, offsetY);
		MatrixTransform2 invScale = scale.copy();
		invScale.invert();

		float[] matrixData = scale.getElements();
		float[] invData = invScale.getElements();

		// clipped target area mapped back into source coordinates
		clip = new ClipRegion(clipExtent.copy());
		clip.transform(invScale);
		destExtent = clip.getBounds(g).copy();

		float vStart = clipExtent.getY();
		float hStart = clipExtent.getX();
		float vLimit = destExtent.getHeight();
		float hLimit = destExtent.getWidth();
		float vDestStart = destExtent.getTop();
		float vDestEnd = destExtent.getBottom();
		float hDestStart = destExtent.getLeft();
		float hDestEnd = destExtent.getRight();
		float vSize = clipExtent.getHeight();
		float hSize = clipExtent.getWidth();
		float hEnd = clipExtent.getRight();
		float vEnd = clipExtent.getBottom();
		int targetVSize = thisRenderContext.getTargetBitmap().getHeight();
		int targetHSize = thisRenderContext.getTargetBitmap().getWidth();
		// The source is indexed with its bitmap width as the row stride.
		int vStrideS = blend.getSourceBitmap().getWidth();

		// When the clipped target span is the larger, target rows are walked from vStart and
		// mapped back through invData. Otherwise source rows are walked from vDestStart and mapped
		// forward through matrixData, so the bigger side is never sampled with gaps.
		for (int vd = 0; vd < MathUtil.max(vSize, vLimit); vd++) {
			int vt;
			int vs;

			if (vSize > vLimit) {
				if (vd >= targetVSize)
					continue;

				vt = TypeChecks.castToInt32(MathUtil.round(vd + vStart), 14);
				// applyMatrix returns a point; element 1 is taken as the row, and element 0 is
				// taken as the column in the column loop.
				vs = TypeChecks.castToInt32(MathUtil.round(applyMatrix(0.0f, vt, invData)[1]), 14);
			} else {
				if (vd >= vLimit)
					continue;

				vs = vd + TypeChecks.castToInt32(MathUtil.round(vDestStart), 14);
				vt = TypeChecks.castToInt32(MathUtil.round(applyMatrix(0.0f, vs, matrixData)[1]), 14);
			}

			for (int hd = 0; hd < MathUtil.max(hSize, hLimit); hd++) {
				int ht;
				int hs;

				if (hSize > hLimit) {
					if (hd >= targetHSize)
						continue;

					ht = TypeChecks.castToInt32(MathUtil.round(hd + hStart), 14);
					hs = TypeChecks.castToInt32(MathUtil.round(applyMatrix(ht, 0.0f, invData)[0]), 14);
				} else {
					if (hd >= hLimit)
						continue;

					hs = hd + TypeChecks.castToInt32(MathUtil.round(hDestStart), 14);
					ht = TypeChecks.castToInt32(MathUtil.round(applyMatrix(hs, 0.0f, matrixData)[0]), 14);
				}

				// The target position is scaled by the diagonal of the computed transform before
				// testing, matching the space clipDest was moved into.
				if (clipDest.isVisible(ht * transformation.getElements()[0], vt * transformation.getElements()[3])) {
					// The indices are clamped to the last column and row of the source-space
					// bounds and of the clipped target, so rounding cannot step past the edge.
					int xS = TypeChecks.castToInt32(MathUtil.min(hs, hDestEnd - 1.0f), 13);
					vs = TypeChecks.castToInt32(MathUtil.min(vs, vDestEnd - 1.0f), 13);
					int xD = TypeChecks.castToInt32(MathUtil.min(ht, hEnd - 1.0f), 13);
					vt = TypeChecks.castToInt32(MathUtil.min(vt, vEnd - 1.0f), 13);

					// source and target pixel holders
					int indexS = (vs * vStrideS) + xS;
					int indexT = (vt * targetHSize) + xD;

					long colorT, colorS;
					// Masking with 0xFFFFFFFFL widens each ARGB value to an unsigned long without
					// sign extension.
					colorS = pixelsS[indexS] & 0xFFFFFFFFL;
					colorT = pixelsT[indexT] & 0xFFFFFFFFL;

					if (indexT < pixelsT.length && indexT >= 0) {
						// The blended value is cast back to int, which keeps its low 32 bits as
						// the new ARGB pixel.
						long currentColor = blendPixel(colorS, colorT, blendFunction, true);
						pixelsT[indexT] = (int) currentColor;
					}
				}
			}
		}

		// The pixel array is written back to the locked memory before unlocking; without this, no
		// blended pixel reaches the target bitmap.
		NativeMemoryAccess.writeInts(pixelsT, 0, tPixels, pixelsT.length);
		thisRenderContext.getTargetBitmap().unlockBits(lockT);
	}
}
