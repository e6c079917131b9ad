/*
 * Replaces a block's translucent fill, or a page's image, with a raster that already contains what
 * was drawn beneath it. Each entry point (render for a block, convertPage for a page) sets a stop
 * marker, climbs to the RootElement and draws the whole root into an offscreen Anchor through
 * renderRoot. The visit and leave overrides turn into no-ops once the marker is reached, so only
 * content drawn up to it reaches the image. The entry point then clears the marker and the
 * skipping flag, crops and resamples the capture, and stores it as a new image fill or a new
 * PageElement. Because the markers are instance fields, one instance handles one conversion at a
 * time.
 */
package com.belvovio.comparison.internal.c.a.s.e.e.document;

import com.belvovio.comparison.internal.core.render.pdf.model.StreamHelper;
import com.belvovio.comparison.internal.core.render.pdf.model.UnitConverter;
import com.belvovio.comparison.internal.core.render.pdf.model.encoding.ImageEncoder;
import com.belvovio.comparison.internal.drawing.stroke.BrushWrapper;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.render.pdf.model.images.BrushFactory;
import com.belvovio.comparison.internal.core.render.pdf.model.images.RasterImage;
import com.belvovio.comparison.internal.core.render.pdf.model.images.TransformConverter;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.BlockElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.BoundsCalculator;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.Element;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.GroupElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.PageElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.PictureElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.RootElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.RunElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.ShapeElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.elements.SpanElement;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.visitors.PathCollector;
import com.belvovio.comparison.internal.core.render.pdf.model.layout.visitors.RendererVisitor;
import com.belvovio.comparison.internal.core.render.pdf.platform.lang.BitOps;
import com.belvovio.comparison.internal.core.render.pdf.platform.system.MathHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.BaseRenderer;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.core.render.pdf.platform.system.drawing.Brushes;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.DashBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.IntPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.core.render.pdf.platform.system.io.BinaryReader;

public class ElementVisitor extends RendererVisitor {
	/**
	 * Stop marker for convertPage: visitPage starts skipping once this page has been drawn;
	 * convertPage sets it back to null after renderRoot.
	 */
	private PageElement lastPage;
	/**
	 * Stop marker for render: visitBlock starts skipping when it reaches this block, and both
	 * render methods reset it to null after renderRoot.
	 */
	private BlockElement target;
	// once set, every visit is ignored until the block is left or rendering is restarted
	private boolean skipping;
	/**
	 * Set by each forwarded visitBlock and cleared by each forwarded leaveBlock; after skipping
	 * starts it lets at most one leaveBlock through, pairing with the last forwarded visitBlock.
	 */
	public boolean skipPending;

	@Override
	public void leaveRun(RunElement run) {
		// Every visit and leave override here uses the same guard: while skipping, the call is
		// dropped before it reaches the base renderer.
		if (skipping) {
			return;
		}

		super.leaveRun(run);
	}

	@Override
	public void visitRun(RunElement run) {
		if (skipping) {
			return;
		}

		super.visitRun(run);
	}

	@Override
	public void visitSpan(SpanElement span) {
		if (skipping) {
			return;
		}

		super.visitSpan(span);
	}

	@Override
	public void leaveRoot(RootElement column) {
		if (skipping) {
			return;
		}

		super.leaveRoot(column);
	}

	@Override
	public void visitRoot(RootElement column) {
		if (skipping) {
			return;
		}

		super.visitRoot(column);
	}

	@Override
	public void leaveBlock(BlockElement block) {
		// When not skipping, every leave is forwarded; when skipping, only the leave still owed
		// through skipPending passes, e.g. the target's own leaveBlock if the target has no nested
		// blocks.
		if (skipping && !skipPending) {
			return;
		}

		skipPending = false;
		super.leaveBlock(block);
	}

	@Override
	public void leavePicture(PictureElement picture) {
		if (skipping) {
			return;
		}

		super.leavePicture(picture);
	}

	@Override
	public void visitPicture(PictureElement picture) {
		if (skipping) {
			return;
		}

		super.visitPicture(picture);
	}

	@Override
	public void visitBlock(BlockElement block) {
		if (skipping) {
			return;
		}

		// The target's own visitBlock is still forwarded below because the guard has already
		// passed; only what follows it is dropped.
		if (block == target) {
			skipping = true;
		}

		skipPending = true;
		super.visitBlock(block);
	}

	@Override
	public void visitGroup(GroupElement group) {
		if (skipping) {
			return;
		}

		super.visitGroup(group);
	}

	@Override
	public void visitShape(ShapeElement shape) {
		if (skipping) {
			return;
		}

		super.visitShape(shape);
	}

	@Override
	public void visitPage(PageElement page) {
		if (skipping) {
			return;
		}

		super.visitPage(page);

		// Unlike a block, the page is drawn completely before skipping starts, so the capture
		// includes it.
		if (page == lastPage) {
			skipping = true;
		}
	}

	/**
	 * Returns without change for a null block, a missing fill or a fill that isRenderable rejects;
	 * since isRenderable rejects any other type, only type 0 and type 2 fills reach the branches
	 * below.
	 */
	public final void render(BlockElement target) {
		if (target == null) {
			return;
		}

		if (target.getFill() == null) {
			return;
		}

		if (!isRenderable(target.getFill())) {
			return;
		}

		if (target.getFill().getFillType() == 0) {
			renderPlain(target);
		} else if (target.getFill().getFillType() == 2) {
			renderAnnotation(target);
		}
	}

	// Only fills that are not fully opaque need to be rasterized.
	private static boolean isRenderable(FillFormat fill) {
		// Type 0 is rejected only at alpha exactly 255, so 254 still counts as translucent; for
		// type 2 the image is decoded, formats without an alpha channel are rejected without
		// scanning, and otherwise the pixels are scanned for transparency.
		switch (fill.getFillType()) {
			case 0:
				if (((BrushWrapper) fill).getWrappedBrush().getAlpha() == 255) {
					return false;
				}

				return true;
			case 2: {
				RasterImage bmp = new RasterImage(((ImageFill) fill).getImageData());
				try {
					if (!Bitmap.hasAlpha(bmp.getBitmap().getPixelFormat())) {
						return false;
					}

					return bmp.scan(false, false).hasTransparency();
				} finally {
					// The decoded image is disposed on every path, including the early returns.
					if (bmp != null) {
						bmp.dispose();
					}
				}
			}
			default:
				return false;
		}
	}

	/**
	 * Composites a translucent image fill over the content drawn before its block and installs the
	 * result as the block's fill; the alpha checks are repeated on an image built from the fill,
	 * and nothing changes if they fail.
	 */
	private void renderAnnotation(BlockElement target) {

		ImageFill fill = (ImageFill) target.getFill();
		RasterImage bmp = new RasterImage(fill);

		try {
			if (!Bitmap.hasAlpha(bmp.getBitmap().getPixelFormat())) {
				return;
			}

			if (!bmp.scan(false, false).hasTransparency()) {
				return;
			}

			// With the target set before renderRoot, area receives only the content drawn up to
			// this block.
			this.target = target;
			Element container = target;
			// The topmost ancestor is cast to RootElement, and its width and height size the
			// offscreen capture.
			while (container.getParent() != null) {
				container = container.getParent();
			}

			RootElement column = BitOps.asType(container, RootElement.class);
			Anchor area = new Anchor(column.getWidth(), column.getHeight());
			try {
				BaseRenderer renderer = BaseRenderer.fromImage(area);
				try {
					renderRoot(column, renderer);
					// Both markers are cleared at once so a later renderRoot on this instance is
					// not cut short.
					skipping = false;
					this.target = null;
					renderer.resetTransform();
					renderer.setInterpolationMode(3);
					renderer.setPageScale(1.0f);
					StyleOptions styleOpt = fill.getStyleOptions();
					Matrix clipMatrix = TransformConverter.toMatrix(target.getTransform());
					Matrix fillMatrix = TransformConverter.toMatrix(styleOpt);
					clipMatrix.invert();
					fillMatrix.invert();
					// 0.75 and the later 4/3 factors are reciprocals: the path is shrunk by 0.75
					// here, and its bounding box is enlarged by 4/3 again before the bitmap is
					// sized.
					float scale = 0.75f;

					PathCollector collector = new PathCollector();
					target.accept(collector);
					Path2 clipPath = collector.getPath();
					clipPath.transform(fillMatrix);
					clipPath.transform(new Matrix(scale, 0f, 0f, scale, 0f, 0f));
					DashBrush nativeBrush = ((DashBrush) BrushFactory.create(target.getFill()));
					nativeBrush.multiplyTransform(fillMatrix);
					nativeBrush.scaleTransform(scale, scale);
					float minX = 0f;
					float minY = 0f;
					float maxX = 0f;
					float maxY = 0f;

					// Seeding from the first point keeps the box right for paths that lie away
					// from the origin; an empty path leaves all four at zero, so width and height
					// start from zero.
					if (clipPath.getPointCount() > 0) {
						minX = clipPath.getPoints()[0].getX();
						minY = clipPath.getPoints()[0].getY();
						maxX = minX;
						maxY = minY;
					}

					for (int i = 0; i < clipPath.getPointCount(); i++) {
						FloatPoint pnt = clipPath.getPoints()[i].copy();
						if (minX > pnt.getX()) {
							minX = pnt.getX();
						}
						if (minY > pnt.getY()) {
							minY = pnt.getY();
						}
						if (maxX < pnt.getX()) {
							maxX = pnt.getX();
						}
						if (maxY < pnt.getY()) {
							maxY = pnt.getY();
						}
					}

					minX = minX * 4.0f / 3.0f;
					maxX = maxX * 4.0f / 3.0f;
					minY = minY * 4.0f / 3.0f;
					maxY = maxY * 4.0f / 3.0f;
					// scaleX multiplies the x scale of both inverted matrices by 0.75; below 1 it
					// is inverted to enlarge the bitmap, e.g. 0.5 * 1 * 0.75 = 0.375 gives sX
					// about 2.67, while zero or any value of 1 or more gives sX = 1.
					float scaleX = MathHelper
							.abs(fillMatrix.toArray()[0] * clipMatrix.toArray()[0] * 0.75f);
					float scaleY = MathHelper
							.abs(fillMatrix.toArray()[3] * clipMatrix.toArray()[3] * 0.75f);
					float sX;
					sX = (scaleX != 0) ? ((scaleX < 1) ? 1 / scaleX : 1) : 1;
					float sY;
					sY = (scaleY != 0) ? ((scaleY < 1) ? 1 / scaleY : 1) : 1;
					int width = BitOps.convert((maxX - minX) * sX, 13);
					int height = BitOps.convert((maxY - minY) * sY * 1.0f, 13);

					RasterImage tempBmp = new RasterImage(width, height);

					try {
						BaseRenderer rTemp = BaseRenderer.fromImage(tempBmp.getBitmap());
						try {
							rTemp.setInterpolationMode(3);
							rTemp.setPageScale(1.0f);
							// The background is drawn through the translation, the inverted fill
							// and clip matrices, 0.75 and then sX and sY, each call composing with
							// the ones before.
							rTemp.translateTransform(-1f, 0f);
							rTemp.multiplyTransform(fillMatrix);
							rTemp.multiplyTransform(clipMatrix);
							rTemp.scaleTransform(0.75f, 0.75f, 1);
							rTemp.scaleTransform(sX, sY, 1);
							rTemp.drawImage(area, 0, 0);
							// After the background is drawn, the transform is reset and the path
							// and brush are scaled by sX and sY directly so they line up with the
							// enlarged background.
							rTemp.resetTransform();
							clipPath.transform(new Matrix(sX, 0f, 0f, sY, 0f, 0f));
							nativeBrush.scaleTransformOrdered(sX, sY, 1);
							rTemp.fillPath(nativeBrush, clipPath);

							BinaryReader stream = new BinaryReader();
							try {
								// The result is saved in the source image's format rather than as
								// JPEG.
								tempBmp.save(stream, bmp.getFormat());
								ImageFill resultFill = new ImageFill(StreamHelper.toArray(stream));
								resultFill.setLowerBound(fill.getLowerBound());
								// The style options are scaled by 1/sX and 1/sY, so the enlarged
								// bitmap covers the original area; e.g. sX = 2 doubles the bitmap
								// width and halves it back here.
								fill.getStyleOptions().scale(1.0f / sX, 1.0f / sY, 0);
								resultFill.setStyleOptions(fill.getStyleOptions());
								resultFill.setFillMode(fill.getFillMode());
								target.setFill(resultFill);
							} finally {
								if (stream != null) {
									stream.dispose();
								}
							}
						} finally {
							if (rTemp != null) {
								rTemp.dispose();
							}
						}
					} finally {
						if (tempBmp != null) {
							tempBmp.dispose();
						}
					}

				} finally {
					if (renderer != null) {
						renderer.dispose();
					}
				}
			} finally {
				if (area != null) {
					area.dispose();
				}
			}
		} finally {
			if (bmp != null) {
				bmp.dispose();
			}
		}
	}

	/**
	 * Flattens a translucent brush fill: the content before the block is drawn over a painted
	 * background, the block is drawn on top, and the block's bounding box is cut from that image
	 * and installed as an image fill.
	 */
	private void renderPlain(BlockElement target) {
		// Measured before any drawing; used both to crop the capture and to position the new fill.
		Rect clipBounds = new BoundsCalculator().measure(target).toRect();

		Element container = target;

		while (container.getParent() != null) {
			container = container.getParent();
		}

		RootElement column = BitOps.asType(container, RootElement.class);
		Anchor area = new Anchor(column.getWidth(), column.getHeight());
		try {
			BaseRenderer renderer = BaseRenderer.fromImage(area);
			try {
				// The whole area is painted first, so every pixel of the capture starts from this
				// brush.
				renderer.fillRectangle(Brushes.getFill(), new Outline(IntPoint.origin.copy(), area.getSize().copy()));
				this.target = target;
				renderRoot(column, renderer);
				skipping = false;
				this.target = null;
				// Drawn after the markers are cleared, so the block's own translucent fill lands
				// on top of the captured background.
				renderBlock(target, renderer);

				// заходим на новую "бумагу" и хорошо бы на ней изобразить все, что было в блоке
				Matrix matrix = new Matrix();
				matrix.scale(4.0f / 3.0f, 4.0f / 3.0f);
				FloatPoint[] pts = new FloatPoint[] { clipBounds.getExtent().copy() };
				matrix.transformPoints(pts);
				// Width and height are the extent times 4/3, rounded; scaleX and scaleY keep the
				// rounding remainder as a fraction, e.g. extent 100 gives 133.33, width 133 and
				// scaleX about 0.0025.
				int width = BitOps.convert(MathHelper.round(pts[0].getX()), 14);
				int height = BitOps.convert(MathHelper.round(pts[0].getY()), 14);
				float scaleX = (pts[0].getX() - width) / pts[0].getX();
				float scaleY = (pts[0].getY() - height) / pts[0].getY();
				Anchor rd = new Anchor(width, height);

				try {
					BaseRenderer r = BaseRenderer.fromImage(rd);
					try {
						BinaryReader stream = new BinaryReader();
						try {
							// в координаты r нужно перейти от area
							Matrix transMatrix = r.getTransform();
							FloatPoint[] clipLoc = new FloatPoint[] { clipBounds.getLocation() };
							matrix.transformPoints(clipLoc);
							// Translating by the scaled location moves the block's corner to the
							// bitmap origin, so drawing area at 0,0 crops it to the block.
							transMatrix.translate(-clipLoc[0].getX(), -clipLoc[0].getY());
							r.setTransform(transMatrix);

							// предварительно картинку массажируем в увеличеную
							r.drawImage(area, 0, 0);
							ImageEncoder.encode(rd, stream, 100);
							ImageFill tempimg = new ImageFill(stream.toArray());
							// The fill is placed at the block's top-left and scaled by 0.75 plus
							// the remainder, so 133 * 0.75 * 1.0025 covers the original 100 units
							// again.
							tempimg.getStyleOptions().translate(clipBounds.getLeft(), clipBounds.getTop());
							Matrix matrix2 = new Matrix();
							matrix2.scale(0.75f + (0.75f * scaleX), 0.75f + (0.75f * scaleY));
							tempimg.getStyleOptions().multiply(TransformConverter.fromMatrix(matrix2));
							target.setFill(tempimg);
						} finally {
							if (stream != null) {
								stream.dispose();
							}
						}
					} finally {
						if (r != null) {
							r.dispose();
						}
					}
				} finally {
					if (rd != null) {
						rd.dispose();
					}
				}

			} finally {
				if (renderer != null) {
					renderer.dispose();
				}
			}
		} finally {
			if (area != null) {
				area.dispose();
			}
		}
	}

	/**
	 * Returns a new PageElement whose image is the page plus everything drawn before it, cropped
	 * to the page bounds and resampled to the pixel size of the page's own image; the input page
	 * is only read here.
	 */
	public final PageElement convertPage(PageElement page) {
		lastPage = page;

		Element container = page;
		while (container.getParent() != null) {
			container = container.getParent();
		}

		RootElement column = BitOps.asType(container, RootElement.class);

		Rect bitmapBounds = new Rect();
		// The page's image data is decoded just to read its pixel size; the bitmap is disposed
		// straight away.
		BinaryReader stream = new BinaryReader(page.getData());
		try {
			Bitmap pageBitmap = Bitmap.fromStream(stream);
			try {
				bitmapBounds = new Rect(0.0f, 0.0f, pageBitmap.getSize().getWidth(), pageBitmap.getSize().getHeight());
			} finally {
				if (pageBitmap != null) {
					pageBitmap.dispose();
				}
			}
		} finally {
			if (stream != null) {
				stream.dispose();
			}
		}

		Rect bounds = page.getBounds().toRect();
		Anchor area = new Anchor(column.getWidth(), column.getHeight());

		try {
			BaseRenderer renderer = BaseRenderer.fromImage(area);
			try {
				// visitPage starts skipping after it draws lastPage, so area holds that page and
				// all content drawn before it.
				renderRoot(column, renderer);
				skipping = false;
				lastPage = null;
				// Each side takes the larger of the page size and the column's scale value.
				int bitmapWidth = UnitConverter
						.toInt(MathHelper.max(page.getSize().getWidth(), column.getScaleX()));
				int bitmapHeight = UnitConverter
						.toInt(MathHelper.max(page.getSize().getHeight(), column.getScaleY()));

				Anchor rasterized = new Anchor(bitmapWidth, bitmapHeight);

				try {
					BaseRenderer r = BaseRenderer.fromImage(rasterized);

					try {
						r.setInterpolationMode(3);
						r.setPageScale(1.0f);
						// Moves the page corner to the origin and applies the inverse of the
						// transform left on renderer, so area is redrawn without that transform
						// and cropped at the page.
						r.translateTransform(-bounds.getLocation().getX(), -bounds.getLocation().getY());
						Matrix matrix = renderer.getTransform();
						matrix.invert();
						r.multiplyTransform(matrix);
						r.drawImageAt(area, FloatPoint.origin.copy());
					} finally {
						if (r != null) {
							r.dispose();
						}
					}

					// Sized to the decoded page image, so the result keeps the source resolution.
					Anchor resBitmap = new Anchor(
							BitOps.convert(
									(Float.valueOf(bitmapBounds.getWidth())), 13),
							BitOps.convert(Float.valueOf(bitmapBounds.getHeight()), 13));

					try {
						BaseRenderer result = BaseRenderer.fromImage(resBitmap);

						try {
							result.setInterpolationMode(3);
							result.setPageScale(1.0f);
							// Maps the page bounds, converted with 96.0, onto the bitmap's pixels;
							// e.g. a 1000-pixel image over bounds converting to 500 gives a factor
							// of 2.
							result.scaleBy(bitmapBounds.getWidth()
									/ UnitConverter.convertX(bounds.getWidth(), 96.0),
									bitmapBounds.getHeight()
									/ UnitConverter.convertY(bounds.getHeight(), 96.0));
							result.setAttributes(StrokeFactory
									.getInstance().getDefaultAttributes());
							result.drawImageAt(rasterized, FloatPoint.origin
									.copy());
						} finally {
							if (result != null) {
								result.dispose();
							}
						}

						BinaryReader memory = new BinaryReader();

						try {
							// Always stored as JPEG, whatever format the page's original data had.
							resBitmap.save(memory, ImageFormat2.getJpeg());
							memory.seek(0L, 0);
							PageElement resultPage = new PageElement(
									page.getLocation().copy(),
									page.getSize().copy(),
									memory.toArray(),
									page.getSourceWidth(),
									page.getSourceHeight());
							// The new page keeps the input's location, size, source dimensions and
							// clip, with the new image data.
							resultPage.setClip(page.getClip());
							return resultPage;
						} finally {
							if (memory != null) {
								memory.dispose();
							}
						}

					} finally {
						if (resBitmap != null) {
							resBitmap.dispose();
						}
					}
				} finally {
					if (rasterized != null) {
						rasterized.dispose();
					}
				}

			} finally {
				if (renderer != null) {
					renderer.dispose();
				}
			}
		} finally {
			if (area != null) {
				area.dispose();
			}
		}
	}
}
