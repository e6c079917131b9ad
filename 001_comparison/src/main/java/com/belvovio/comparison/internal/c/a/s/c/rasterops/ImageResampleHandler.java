/*
 * Renders a stretch-style record by scaling a source bitmap into a destination rectangle. When the
 * source bitmap's pixel format equals the format the target is locked with, both bitmaps are
 * locked and copied into int arrays. A forward scale matrix and its inverse then map each row and
 * column between source and target. Only the alpha byte is taken from the source. For any other
 * format, the source background colour is made transparent and the graphics object scales the
 * image, under the render context's transform and clip, with its saved state restored afterwards.
 */
package com.belvovio.comparison.internal.c.a.s.c.rasterops;

import com.belvovio.comparison.internal.c.a.s.c.clipping.ClipHelper;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Bitmap;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ClipRegion;
import com.belvovio.comparison.internal.c.a.s.c.drawing.ColorRef;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Graphics2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.PointInt;
import com.belvovio.comparison.internal.c.a.s.c.drawing.Rectangle2;
import com.belvovio.comparison.internal.c.a.s.c.drawing.RectangleF;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.GraphicsState;
import com.belvovio.comparison.internal.c.a.s.c.drawing2d.MatrixTransform2;
import com.belvovio.comparison.internal.c.a.s.c.handlers.ImageResampleHandlerBase;
import com.belvovio.comparison.internal.c.a.s.c.handlers.OperationContext;
import com.belvovio.comparison.internal.c.a.s.c.imaging.BitmapLock;
import com.belvovio.comparison.internal.c.a.s.c.imaging.RenderOptions;
import com.belvovio.comparison.internal.core.api.shapes.common.memory.NativeMemoryAccess;
import com.belvovio.comparison.internal.c.a.s.c.records.HandlerContextB;
import com.belvovio.comparison.internal.c.a.s.c.rendering.RenderContext;
import com.belvovio.comparison.internal.system.array.ArrayView;
import com.belvovio.comparison.internal.system.array.MathUtil;

public class ImageResampleHandler extends ImageResampleHandlerBase {
	public ImageResampleHandler(OperationContext OpContext) {
		super(OpContext);
	}

	@Override
	protected void render(HandlerContextB dre, RenderContext thisRenderContext) {
		Graphics2 g = (Graphics2) thisRenderContext.getGraphics();
		Rectangle2 viewportExtent = dre.getBounds().toRectangle().copy();
		Rectangle2 srcRect = new Rectangle2(dre.getXSrc(), dre.getYSrc(), dre.getCxSrc(), dre.getCySrc());
		Rectangle2 destRect = new Rectangle2(dre.getXDest(), dre.getYDest(), dre.getCxDest(), dre.getCyDest());
		ColorRef bkColorSrc = dre.getBkColorSrc().toColor().copy();
		// The source rectangle is pushed through the record's source transform, and the rounded
		// bounds of the result replace srcRect.
		MatrixTransform2 srcForm = dre.getXformSrc().toMatrix();
		ClipRegion clip = new ClipRegion(srcRect.copy());
		clip.transform(srcForm);

		RectangleF s1 = clip.getBounds(g).copy();
		Rectangle2.round(s1).copyTo(srcRect);

		ColorRef bkColorDest = dre.getBkColorDest().toColor().copy();
		Bitmap bSource = dre.getSourceBitmap().createBitmap(thisRenderContext.getDeviceContext());

		// The hand-copy path runs only when the source format matches the format both locks below
		// request.
		if (bSource.getPixelFormat() == 2498570) {
			// The target clip is moved into device space, so that the device-space target pixels
			// can be tested against it directly.
			ClipRegion clipTarget = thisRenderContext.getClip().copy();
			clipTarget.transform(thisRenderContext.getTransform());

			// The destination rectangle is converted to device coordinates; all target rows and
			// columns below are in this space.
			RectangleF destRectF = DeviceRectHelper.toDeviceRect(destRect.copy(), thisRenderContext).copy();
			BitmapLock lockT = thisRenderContext.getTargetBitmap().lockBits(
					new Rectangle2(0, 0, thisRenderContext.getTargetBitmap().getWidth(),
							thisRenderContext.getTargetBitmap().getHeight()), 3, 2498570);
			BitmapLock lockS = bSource.lockBits(
					new Rectangle2(0, 0, bSource.getWidth(), bSource.getHeight()), 1, 2498570);

			ArrayView tPixels = lockT.getScan0();
			ArrayView sPixels = lockS.getScan0();

			// The locked memory is copied into plain int arrays so pixels can be indexed as row *
			// width + column.
			int[] pixelsT = new int[lockT.getWidth() * lockT.getHeight()];
			int[] pixelsS = new int[lockS.getWidth() * lockS.getHeight()];
			NativeMemoryAccess.readInts(tPixels, pixelsT, 0, pixelsT.length);
			NativeMemoryAccess.readInts(sPixels, pixelsS, 0, pixelsS.length);

			// Maps source pixel coordinates onto the device destination rectangle. For example, a
			// 100-wide source drawn 200 wide at x=10 gives a scale of 2, so source column 5 lands
			// on 10 + 2*5 = 20. invScale maps target coordinates back to the source.
			MatrixTransform2 scale = new MatrixTransform2(destRectF.getWidth() / lockS.getWidth(), 0.0f, 0.0f,
					destRectF.getHeight() / lockS.getHeight(), destRectF.getLocation().getX(),
					destRectF.getLocation().getY());
			MatrixTransform2 invScale = scale.copy();
			invScale.invert();

			// The loop runs over whichever is larger, the destination height or the source height,
			// so every row of the bigger side is visited. When enlarging, target rows are walked
			// and the matching source row is found through invScale. When shrinking, source rows
			// are walked and pushed forward through scale.
			for (int vd = 0; vd < MathUtil.max(destRectF.getHeight(), lockS.getHeight()); vd++) {
				int vt, vs;
				if (destRectF.getHeight() > lockS.getHeight()) {
					// Rows past the target bitmap's height are skipped.
					if (vd >= thisRenderContext.getTargetBitmap().getHeight()) {
						continue;
					}
					vt = TypeChecks.castToInt32(MathUtil.round(vd + destRectF.getY()), 14);
					vs = TypeChecks.castToInt32(MathUtil.round(
							transformPoint(PointInt.toPointF(new PointInt(0, vt)).copy(), invScale).getY()), 14);
				} else {
					if (vd >= bSource.getHeight()) {
						continue;
					}
					vs = vd;
					vt = TypeChecks.castToInt32(MathUtil.round(
							transformPoint(PointInt.toPointF(new PointInt(0, vs)).copy(), scale).getY()), 14);
				}

				// Columns use the same rule as rows: walk the larger side and map the other
				// through scale or invScale.
				for (int hd = 0; hd < MathUtil.max(destRectF.getWidth(), lockS.getWidth()); hd++) {
					int htRaw, hsRaw;
					if (destRectF.getWidth() > lockS.getWidth()) {
						if (hd >= thisRenderContext.getTargetBitmap().getWidth()) {
							continue;
						}
						htRaw = TypeChecks.castToInt32(MathUtil.round(hd + destRectF.getX()), 14);
						hsRaw = TypeChecks.castToInt32(MathUtil.round(
								transformPoint(PointInt.toPointF(new PointInt(htRaw, 0)).copy(), invScale).getX()),
								14);
					} else {
						if (hd >= bSource.getWidth()) {
							continue;
						}
						hsRaw = hd;
						htRaw = TypeChecks.castToInt32(MathUtil.round(
								transformPoint(PointInt.toPointF(new PointInt(hsRaw, 0)).copy(), scale).getX()), 14);
					}

					// Only target pixels inside the device-space clip are written.
					if (clipTarget.isVisible(htRaw, vt)) {
						// The indices are clamped to the last source column and row, and to the
						// destination rectangle's last column and row, so that rounding cannot
						// step one past the edge.
						int hs = MathUtil.min(hsRaw, lockS.getWidth() - 1);
						vs = MathUtil.min(vs, lockS.getHeight() - 1);
						int ht = TypeChecks.castToInt32(MathUtil.min(htRaw, destRectF.getRight() - 1.0f), 13);
						vt = TypeChecks.castToInt32(MathUtil.min(vt, destRectF.getBottom() - 1.0f), 13);
						int indexS = vs * lockS.getWidth() + hs;
						int indexT = vt * lockT.getWidth() + ht;

						if (indexT < pixelsT.length && indexT >= 0) {
							int sourcePixel = pixelsS[indexS];
							int targetPixel = pixelsT[indexT];
							// Keeps the source alpha and the target colour. For example, source
							// 0x80FFFFFF over target 0xFF102030 gives 0x80102030.
							pixelsT[indexT] = (int) ((sourcePixel & (long) 0xff000000)
									| (targetPixel & (long) 0xffffff));

							NativeMemoryAccess.writeInts(pixelsT, 0, tPixels, pixelsT.length);
							thisRenderContext.getTargetBitmap().unlockBits(lockT);
							bSource.unlockBits(lockS);
						}
					}
				}
			}
		} else {
			// The source background colour becomes transparent before drawing, so it does not
			// cover the target.
			bSource.makeTransparent(bkColorSrc.copy());
			GraphicsState state = g.save();
			g.multiplyTransform(thisRenderContext.getTransform(), 0);
			g.setClip(thisRenderContext.getClip(), 0);

			// srcRect is clipped to the bitmap's own bounds so drawImage never reads outside the
			// source.
			ClipHelper.intersect(srcRect.copy(), new Rectangle2(0, 0, bSource.getWidth(), bSource.getHeight()))
					.copyTo(srcRect);

			// The options object is disposed in finally, so it is released even if drawImage
			// throws.
			RenderOptions rOptions = new RenderOptions();
			try {
				rOptions.setWrapMode(3);
				g.setPixelOffsetMode(2);
				g.setInterpolationMode(7);
				g.drawImage(bSource, destRect.copy(), srcRect.getX(), srcRect.getY(), srcRect.getWidth(),
						srcRect.getHeight(), 2, rOptions);
			} finally {
				if (rOptions != null)
					rOptions.dispose();
			}
			// The saved state is restored, undoing the transform and clip set above for later
			// drawing.
			g.restore(state);
		}
	}
}
