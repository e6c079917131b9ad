/*
 * Strokes shapes onto the Graphics2D surface of a non-indexed image, adapting pen width, brush
 * transforms and clipping to the page transform. drawShape and drawOutline enter through
 * drawPenPath, except that drawShape sends pens with line ends to drawPath. drawPenPath swaps in a
 * device-scaled clip, then hands off to clipRegion or drawPen, and restores the clip and page
 * content afterwards. drawPen saves the Graphics2D transform and stroke, and the pen's width and
 * matrix, before choosing between a direct thin-line draw and a full stroked draw that uses
 * applyWrapMode, the brush or image transform and clipTexture. TextSegment and Line hold measured
 * pieces of laid-out text.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.engine.core.drawing.geometry.drawing2d.ClipListener;
import com.belvovio.comparison.internal.drawing.arrows.HatchBrush;
import com.belvovio.comparison.internal.drawing.arrows.ImageBrush;
import com.belvovio.comparison.internal.drawing.arrows.LineEnd;
import com.belvovio.comparison.internal.imaging.engine.core.drawing.geometry.drawing2d.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import com.belvovio.comparison.internal.drawing.arrows.PathData;
import com.belvovio.comparison.internal.drawing.arrows.PointF;
import com.belvovio.comparison.internal.imaging.engine.core.lang.Ref;
import com.belvovio.comparison.internal.imaging.engine.core.platform.awt.support.GraphicsUnits;
import com.belvovio.comparison.internal.imaging.engine.core.platform.awt.support.geom.GeometryPath;
import com.belvovio.comparison.internal.imaging.engine.core.platform.awt.support.geom.MatrixUtils;
import com.belvovio.comparison.internal.imaging.engine.core.platform.awt.support.geom.ShapeConverter;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

class GraphicsContext extends Canvas2
{
	private int smoothingMode = 0;
	private Integer interpolationMode = 3;
	private Integer compositingQuality = 0;

	private int strokeCap = 4;

	private int strokeJoin;

	static int MAX_DIMENSION = 999999;

	/**
	 * Image being drawn on; its size sets bounds and the size of the scratch images in
	 * applyOutline.
	 */
	Image deviceInfo;

    Matrix matrix;
	private Matrix getMatrix()
	{
		return this.matrix;
	}

	private void setMatrix(Matrix value)
	{
		this.matrix = value;
	}

	Rectangle bounds;
	private int pageUnit = 1;
	private float pageScale = 1.0f;

	/**
	 * Built last in the constructor, once graphics, matrix and bounds are assigned.
	 */
	private RenderState clipState;
	java.awt.Graphics2D graphics;



	private IntPoint pageOffset = new IntPoint(0, 0);

	private ClipListener clipListener = null;

	/**
	 * Rejects null and indexed-format images, then borrows the Graphics2D from the image surface's
	 * backend.
	 */
	public GraphicsContext(Image image)
	{
		if (image == null) throw new ArgumentNullException2("Value of 'image' cannot be null");

		if (Image.isIndexedPixelFormat(image.getPixelFormat()))
		{
			throw new RuntimeException("Cannot create graphic object from indexed image format");
		}

		this.graphics = (java.awt.Graphics2D) image.getSurface().getBackend().getGraphicsSource().getGraphics();
		this.deviceInfo = image;
		setMatrix(new Matrix());

		// graphics must be assigned first, because getGraphics2 returns that field.
		getGraphics2().setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);

		setInterpolationMode(3);
		setTextRenderingHint(0);

		// The initial bounds cover the whole image from the origin.
		this.bounds = new Rectangle(deviceInfo.getWidth(), deviceInfo.getHeight());
		this.clipState = new RenderState(this);
	}

	@Override
	public Graphics2D getGraphics2()
	{
		return this.graphics;
	}

	/** Divides the width by the scale factor of the transform. */
	private float unscale(AffineTransform m, float originalWidth)
	{
		double scaleFactorX;
		// For general scales this uses the geometric mean of the axis scales: scale(2,3) gives
		// sqrt(6) ≈ 2.449, so a width of 1 becomes about 0.408.
		if ((m.getType() & (AffineTransform.TYPE_GENERAL_TRANSFORM | AffineTransform.TYPE_GENERAL_SCALE)) != 0)
		{
			scaleFactorX = Math.sqrt(m.getDeterminant());
		}
		else
		{
			double m00 = m.getScaleX();
			double m01 = m.getShearX();
			double m10 = m.getShearY();
			double m11 = m.getScaleY();
			double A = m00 * m00 + m10 * m10;
			double B = 2 * (m00 * m01 + m10 * m11);
			double C = m01 * m01 + m11 * m11;

			// largest singular value of the 2x2 part
			scaleFactorX = Math.sqrt((A + C + Math.sqrt(B * B + (A - C) * (A - C))) / 2);
		}
		return (float) (originalWidth / scaleFactorX);
	}

	/**
	 * A pen with a start or end line end is rebuilt as a Path and sent to drawPath, so the caps
	 * get drawn. A null pen reaches drawPenPath, which throws.
	 */
	private void drawShape(Graphics2 pen, Shape shape)
	{
		LineEnd startLineEnd = null;
		LineEnd endLineEnd = null;
		if (pen != null)
		{
			LineEnd[] lineEnds = pen.getLineEnds();
			startLineEnd = lineEnds[0];
			endLineEnd = lineEnds[1];
			if (startLineEnd != null || endLineEnd != null)
			{
				PathData data = new PathData(ShapeConverter.toGeometryPath(shape));
				drawPath(pen, new Path(data.getPoints(), data.getPointTypes()));
				return;
			}
		}

		drawPenPath(pen, shape, null, false);
	}

	private void drawOutline(Graphics2 pen, Shape shape, Shape originalShape)
	{
		drawPenPath(pen, shape, originalShape, false);
	}

	/**
	 * Only for scaleWidth pens. It widens the pen to at least the user-space size of one device
	 * pixel, so strokes never vanish after scaling.
	 */
	private void adjustPenWidth(Graphics2 pen, AffineTransform oldTransform, AffineTransform transform)
	{
		if (pen.scaleWidth)
		{
			float width;
			// The page transform is composed with the pen transform and the prior Graphics2D
			// transform, and each clone keeps the caller's objects unchanged.
			AffineTransform penTransform = transform;
			if (!pen.getPenTransform().isIdentity())
			{
				penTransform = (AffineTransform) transform.clone();
				penTransform.preConcatenate(pen.getPenTransform().toAffineTransform());
			}

            if (!oldTransform.isIdentity())
            {
                penTransform = (AffineTransform) penTransform.clone();
                penTransform.preConcatenate(oldTransform);
            }

			width = unscale(penTransform, 1);
			int widthInt = (int) width;
			// Rounds down to a half step: 0.7 becomes 0.5, 1.3 becomes 1.0 and 0.4 becomes 0. The
			// pen is only ever widened, never narrowed.
			width = width - widthInt < 0.5 ? widthInt : widthInt + 0.5f;
			if (width > pen.getWidth())
			{
				pen.setWidth(width);
			}
		}
	}

	/**
	 * Every Graphics2D and pen change made here is undone in the finally block. isPath chooses
	 * shape over originalShape as the geometry to draw when shape is non-null.
	 */
	private void drawPen(Graphics2 pen, Shape shape, Shape originalShape, boolean isPath)
	{
		Stroke oldStroke;
		float oldPenWidth = pen.getWidth();
		Matrix oldPenMatrix = pen.getPenTransform();

		oldStroke = getGraphics2().getStroke();
		AffineTransform oldTransform = getGraphics2().getTransform();
		boolean isHatchBrush = pen.getBrush() instanceof HatchBrush;
		// Hatch brushes are painted pixel by pixel through applyOutline before the normal stroke
		// path.
		if (isHatchBrush)
		{
			applyOutline(pen, ShapeConverter.toPath(isPath && shape != null
					? shape : originalShape));
		}

		try
		{
			AffineTransform transform = getPageTransform();
			Shape drawShape = ShapeConverter.toShape(isPath && shape != null
					? shape : originalShape);
			Shape clipShape = ShapeConverter.toShape(originalShape);
			GeometryPath path =
					(GeometryPath) ShapeConverter.toGeometryPath(drawShape).deepClone();
			// Untransformed copy, later stroked by clipTexture to build the texture clip.
			Shape pathCopy =
					ShapeConverter.toShape(
							(GeometryPath) path.deepClone());

			// A texture-brush pen of width 1 keeps its geometry untransformed. The page transform
			// is then set on Graphics2D instead, in the thin-line branch.
			if (!(pen.getBrush() instanceof TextureBrush) || pen.getWidth() != 1)
            {
                path.transform(transform);
            }

			Shape transformedShape = ShapeConverter.toShape(path);

			boolean drawShapeFill = true;
			// Only solid pens with no line ends and an identity pen transform are tested for the
			// direct thin-line draw.
			if (pen.getLineEnds()[0] == null && pen.getLineEnds()[1] == null
					&& pen.getPenTransform().isIdentity()
					&& pen.getDashStyle() == 0)
			{
				// Very thin solid lines are drawn directly with the brush paint.
				Graphics2 colorPen = pen.getLineCopy();
				colorPen.setStartCap(0);
				colorPen.setEndCap(0);

					// Strokes a 10-unit horizontal segment and transforms it. The height of its
					// bounds measures how thick the pen lands on the device.
					GeometryPath simpleLine =
						(GeometryPath) ShapeConverter.toGeometryPath(colorPen
							.createStroke(null, 0, null)
							.createStrokedShape(new Path(
								new FloatPoint[] { new FloatPoint(0, 0), new FloatPoint(10, 0) },
								new byte[] { 0, 1 })))
								.deepClone();
				simpleLine.transform(transform);
				Shape simpleLineFlat = ShapeConverter.toShape(simpleLine);

				float height = (float) simpleLineFlat.getBounds2D().getHeight();
				float width = (float) simpleLineFlat.getBounds2D().getWidth();
				float[] scaleFactor = MatrixUtils.getScaleFactors(currentTransform());

				float xRatioInPixel = colorPen.getWidth() / scaleFactor[0];
				float yRatioInPixel = colorPen.getWidth() / scaleFactor[1];

				boolean realSmall = height < 1.5f || width < 1.5f;
				boolean VeryRealSmall = height <= 1.f || width <= 1.f;
				boolean verySmallLineInUserUnit = (yRatioInPixel <= 1.0001f || xRatioInPixel <= 1.0001f)
						&& (GraphicsUnits.compare(scaleFactor[0], 1.0) == 0 ||
						GraphicsUnits.compare(scaleFactor[1], 1.0) == 0)
						&& colorPen.getWidth() <= 1
						&& GraphicsUnits.isDeviceUnit(this.getPageUnit()) &&
						GraphicsUnits.compare(this.getPageScale(), 1.0) == 0;
				// Example: a width-1 pen under an identity page transform gives a stroked height
				// of 1, so height <= 1 holds and the line is drawn directly.
				if (((colorPen.getWidth() < height && height < 1.5f) || height <= 1f) ||
						verySmallLineInUserUnit)
				{
					// Hatch brushes draw nothing more here, since applyOutline has already painted
					// them.
					drawShapeFill = false;
					if (!isHatchBrush)
					{
						Paint colorPenPaint = colorPen.getBrush().getPaint();
						if (pen.getBrush() instanceof TextureBrush && pen.getWidth() == 1)
						{
							getGraphics2().setTransform(transform);
						}

						getGraphics2().setPaint(colorPenPaint);
						// Uses the Graphics2D's current stroke, not one built from the pen.
						getGraphics2().draw(transformedShape);
					}
				}
			}

			if (drawShapeFill)
			{
				adjustPenWidth(pen, oldTransform, transform);
				// Must run before createStroke, because it may reset the pen transform that the
				// stroke reads.
				int wrapMode = applyWrapMode(pen);
				Stroke stroke = pen.createStroke(null, 0, this);
				getGraphics2().setStroke(stroke);
				Brush brush = pen.getBrush();

				Ref<Shape> refDrawShape = new Ref<Shape>(drawShape);
                // When either apply method returns true, the Graphics2D transform is already set,
                // so the plain page transform is added only when both return false.
                boolean brushTransformed = applyBrushTransform(brush, refDrawShape, transform, wrapMode);
                if (!brushTransformed)
                {
                    boolean imageTransformed = applyImageTransform(brush, refDrawShape, transform, wrapMode);
                    if (!imageTransformed)
                    {
                        getGraphics2().transform(transform);
                    }
                }
                drawShape = refDrawShape.value;

                Paint brushPaint = brush.getPaint();
				getGraphics2().setPaint(brushPaint);
				// The clip saved here is restored even if drawing throws, which undoes
				// clipTexture's intersections.
				Shape oldClip = getGraphics2().getClip();
				try
				{
					clipTexture(pen, brush, brushPaint, stroke, pathCopy, transform);
					getGraphics2().draw(drawShape);
				}
				finally
				{
					getGraphics2().setClip(oldClip);
				}
			}

			// Line ends are drawn with the original transform and pen width, and are clipped
			// against clipShape.
			if (isPath)
			{
				getGraphics2().setTransform(oldTransform);

				if (pen.scaleWidth)
				{
					pen.setWidth(oldPenWidth);
				}

				LineEnd.drawLineEnd(this, pen, pen.startLineEnd, pen.endLineEnd, clipShape);
			}
		}
		finally
		{
			getGraphics2().setTransform(oldTransform);
			getGraphics2().setStroke(oldStroke);

			// Pen width and matrix are restored only for scaleWidth pens.
			if (pen.scaleWidth)
			{
				pen.setWidth(oldPenWidth);
				pen.restoreMatrix(oldPenMatrix);
			}
		}
	}

	/**
	 * Returns the brush's wrap mode for point, image and texture brushes, and 0 for other brushes.
	 */
	private int applyWrapMode(Graphics2 pen)
	{
		Brush brush = pen.getBrush();

		boolean pointBrush = brush instanceof PointF;
		boolean imageBrush = brush instanceof ImageBrush;
		boolean textureBrush = brush instanceof TextureBrush;

		int wrapMode = 0;

		// A non-scaling pen with any other brush gets wrap mode 0, so its pen transform is reset
		// as well.
		if ((pointBrush || imageBrush || textureBrush
				|| !pen.scaleWidth))
		{
			if (pointBrush) wrapMode = ((PointF) brush).getWrapMode();
			else if (imageBrush) wrapMode = ((ImageBrush) brush).getWrapMode();
			else if (textureBrush) wrapMode = ((TextureBrush) brush).getWrapMode();

			if (wrapMode != 4)
			{
				// set pen matrix ident for brush wrap modes
				Matrix penMatrix = brush.getBrushMatrix().copy();
				penMatrix.reset();
				pen.setPenTransform(penMatrix);
			}
		}

		return wrapMode;
	}

	/**
	 * Handles PointF and ImageBrush only. It returns false for other brushes so the caller can try
	 * applyImageTransform.
	 */
	private boolean applyBrushTransform(Brush brush, Ref<Shape> refDrawShape, AffineTransform transform, int wrapMode)
	{
		boolean pointBrush = brush instanceof PointF;
		boolean imageBrush = brush instanceof ImageBrush;

		if (!pointBrush && !imageBrush)
		{
			return false;
		}

		if (wrapMode != 4)
		{
			// brush matrix or ident
			if (pointBrush)
			{
				((PointF) brush).normalizeOrigin();
			}

			// Wrap modes 1 to 3 move the brush origin to the top-left of the brush bounds.
			if (wrapMode == 1 || wrapMode == 2 || wrapMode == 3)
			{
				FloatRectangle bounds = pointBrush
						? ((PointF) brush).getBounds()
						: ((ImageBrush) brush).getBounds();

				brush.setOrigin(bounds.getX(), bounds.getY());
			}

			// The Graphics2D transform becomes the brush matrix, with the page transform appended
			// after it. The shape is mapped through a reset copy of the matrix.
			Matrix penMatrix = brush.getBrushMatrix().copy();
			getGraphics2().setTransform(penMatrix.toAffineTransform());
			penMatrix.reset();
			refDrawShape.value = penMatrix.toAffineTransform().createTransformedShape(refDrawShape.value);
            // apply transform
            getGraphics2().transform(transform);
        }
        else
        {
            // transformation matrix
            if (pointBrush)
            {
                ((PointF)brush).normalizeOrigin();
            }

            // For wrap mode 4, the brush matrix and page transform are combined with order flag 1
            // into one Graphics2D transform, and the shape is left untouched.
            Matrix penMatrix = brush.getBrushMatrix().copy();
            penMatrix.concatenate(Matrix.fromAffineTransform(transform), 1);
            getGraphics2().setTransform(penMatrix.toAffineTransform());
            penMatrix.reset();
        }

        return true;
	}

	/**
	 * Same steps as applyBrushTransform, but for TextureBrush and without normalizing the origin.
	 */
	private boolean applyImageTransform(Brush brush, Ref<Shape> refDrawShape, AffineTransform transform, int wrapMode)
	{
		if (!(brush instanceof TextureBrush))
		{
			return false;
		}

		if (wrapMode != 4)
		{
			// brush matrix or ident
			if (wrapMode == 1 || wrapMode == 2 || wrapMode == 3)
			{
				FloatRectangle bounds = ((TextureBrush) brush).getBounds();
				brush.setOrigin(bounds.getX(), bounds.getY());
			}

			Matrix penMatrix = brush.getBrushMatrix().copy();
			getGraphics2().setTransform(penMatrix.toAffineTransform());
			penMatrix.reset();
			refDrawShape.value = penMatrix.toAffineTransform().createTransformedShape(refDrawShape.value);
			// apply transform
			getGraphics2().transform(transform);
		}
		else
		{
			// transformation matrix
			Matrix penMatrix = brush.getBrushMatrix().copy();
			penMatrix.concatenate(Matrix.fromAffineTransform(transform), 1);
			getGraphics2().setTransform(penMatrix.toAffineTransform());
			penMatrix.reset();
		}

		return true;
	}

	/**
	 * Acts only when the paint is a TexturePaint and the brush's wrap mode is 4. It then narrows
	 * the current clip to the brush bounds and to the outline of the stroke.
	 */
	private void clipTexture(Graphics2 pen, Brush brush, Paint brushPaint,
							 Stroke stroke, Shape clipShape, AffineTransform transform)
	{
		boolean pointBrush = pen.getBrush() instanceof PointF;
		boolean imageBrush = pen.getBrush() instanceof ImageBrush;
		boolean textureBrush = pen.getBrush() instanceof TextureBrush;

		if (brushPaint instanceof TexturePaint && (
				pointBrush && ((PointF) pen.getBrush()).getWrapMode() == 4
						|| imageBrush && ((ImageBrush) pen.getBrush()).getWrapMode() == 4
						|| textureBrush && ((TextureBrush) pen.getBrush()).getWrapMode() == 4))
		{
			Path clipPath = new Path();
			if (pointBrush)
				clipPath.addRectangle(((PointF) brush).getBounds());
			if (imageBrush)
				clipPath.addRectangle(((ImageBrush) brush).getBounds());
			if (textureBrush)
				clipPath.addRectangle(((TextureBrush) brush).getBounds());

			Matrix brushMatrix = brush.getBrushMatrix().copy();
			brushMatrix.reset();
			Shape rectShape = ShapeConverter.toShape(clipPath);
			// Strokes the untransformed path copy, so the clip is taken in the user space the
			// brush transform has just set.
			Shape strokedShape = stroke.createStrokedShape(clipShape);
			Shape transformedStroke = brushMatrix.toAffineTransform().createTransformedShape(strokedShape);
			// Graphics2D.clip intersects with the existing clip, so each call can only shrink it.
			// drawPen restores the clip afterwards.
			getGraphics2().clip(rectShape);
			getGraphics2().clip(transformedStroke);
		}
	}

	/**
	 * Renders the outline into one scratch image the size of the device and fills a second one
	 * with the pen's brush. It then copies brush pixels wherever the outline image is nonzero.
	 */
	private void applyOutline(Graphics2 pen, Path outline)
	{
		float minX = (float) outline.getBounds2D().getMinX();
		float minY = (float) outline.getBounds2D().getMinY();
		int width = deviceInfo.getWidth();
		int height = deviceInfo.getHeight();
		ButtonRecordData textureImage = new ButtonRecordData(width, height);
		Canvas2 textureGc = create(textureImage);
		new ClipListener(this, null, false).attachTo(textureGc);
		textureGc.drawPath(new Graphics2(ArgbColor.getKnownColor164()), outline);

		ButtonRecordData brushImage = new ButtonRecordData(width, height);
		Canvas2 brushGc = create(brushImage);
		new ClipListener(this, null, false).attachTo(brushGc);
		// The fill starts at the rounded outline minimum. Example: minX 10.4 gives x 10 and a
		// width of image width + 11.
		brushGc.fill(pen.getBrush(), new IntRectangle(Math.round(minX), Math.round(minY),
				width + Math.round(minX) + 1, height + Math.round(minY) + 1));

		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				int textureARGB = textureImage.getPixel(i, j).toArgb();
				// An ARGB value of 0 marks pixels the outline did not touch, and these are
				// skipped.
				if (textureARGB == 0) continue;

				// Pixels are written directly when the target is a ButtonRecordData. Otherwise
				// each one is drawn as a 1×1 image region.
				if (deviceInfo instanceof ButtonRecordData)
				{
					((ButtonRecordData) deviceInfo).setPixel(i, j, brushImage.getPixel(i, j));
				}
				else
				{
					drawImage8(brushImage, new FloatRectangle(i, j, 1, 1),
							new FloatRectangle(i, j, 1, 1), brushGc.getPageUnit());
				}
			}
		}
	}

	private void drawPenPath(Graphics2 pen, Shape shape, Shape originalShape, boolean convertDashOnly)
	{
		if (pen == null) throw new ArgumentNullException2("Value of 'pen' cannot be null");

		// originalShape takes priority; shape is used only when no original is given.
		Shape effectiveShape = originalShape == null ? shape : originalShape;

		if (effectiveShape == null) throw new ArgumentNullException2("Value of 'shape' cannot be null");

		// The clip and page content saved here are restored in the finally block whichever branch
		// runs.
		Region savedClip = this.getTransformedClipPath().copy();
		Matrix clipMatrix = this.applyDpiScale();
		try
		{
			int pageUnit2 = 2;
			// Factors from page unit 2 to the current page unit at the device DPI, for scaling the
			// effective clip.
			float shareX = GraphicsUnits.convertUnits(pageUnit2,
					getPageUnit(), getDpiX(), 1.0f);
			float shareY = GraphicsUnits.convertUnits(pageUnit2,
					getPageUnit(), getDpiY(), 1.0f);

			// the clip is scaled to device units and aligned with the saved clip
			Region transformedClip = this.getEffectiveClipPath().copy();
			transformedClip.transform2(new Matrix(shareX, 0, 0, shareY, 0, 0));
			// The offset aligns the scaled clip's top-left with the saved clip's. Example: saved x
			// 10 and scaled x 3.6 give dx 6.4, rounded to a translation of 6.
			float dx = (float) (-transformedClip.getBounds().getX() + savedClip.getBounds2D().getX());
			float dy = (float) (-transformedClip.getBounds().getY() + savedClip.getBounds2D().getY());
			transformedClip.translate(Math.round(dx), Math.round(dy));
			applyPaint(transformedClip);

			float[] penMatrix = pen.getPenTransform().getElements();
			// Only the linear part of the pen transform (elements 0 to 3) is checked, so
			// translation alone still counts as identity.
			if (penMatrix[0] != 1 || penMatrix[1] != 0 ||
					penMatrix[2] != 0 || penMatrix[3] != 1 ||
					pen.getBrush() instanceof HatchBrush ||
					effectiveShape instanceof Path && ((Path) effectiveShape).isClosed()
							&& ((Path) effectiveShape).getPointCount() > 2)
			{
				clipRegion(pen, shape, originalShape, convertDashOnly);
			}
			else
			{
				// The effective shape is passed as the shape to draw, and the caller's shape as
				// the original used for clipping.
				drawPen(pen, effectiveShape, shape, true);
			}
		}
		finally
		{
			setPageContent(clipMatrix);
			applyPaint(savedClip);
		}
	}

	/**
	 * Holds one measured run of text with its box, its index in the text, and flags for tab
	 * alignment and explicit placement.
	 */
	class TextSegment
	{
		float x = 0;
		float y = 0;
		float width = 0;
		float height = 0;
		String text = "";
		int position = 0;
		boolean tabbed = false;
		boolean positioned = false;

		/**
		 * Assigning a position also marks the segment as placed.
		 */
		public void setPosition(float x, float y)
		{
			this.x = x;
			this.y = y;
			this.positioned = true;
		}

		@Override
		public String toString()
		{
			return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
		}
	}

	/**
	 * Holds one text line: its ordered segments, the widths of its tab stops, the most recent
	 * segment and the total width.
	 */
	class Line
	{
		public Line()
		{
			segments = new ArrayList<>();
			tabWidths = new ArrayList<>();
			lastSegment = null;
			width = 0;
		}

		List<TextSegment> segments;
		List<Float> tabWidths;

		TextSegment lastSegment = null;
		float width = 0;

		/**
		 * Prints the width and tab widths only, not the segments.
		 */
		@Override
		public String toString()
		{
			String result = "line: width=" + width + " tabs widthes: ";
			for (int i = 0; i < tabWidths.size(); i++)
			{
				result += i + "-" + tabWidths.get(i) + " ";
			}

			return result;
		}
	}
}
