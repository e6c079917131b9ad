/*
 * Renders text and shapes onto the Java 2D graphics returned by getGraphics2, and keeps a linked
 * stack of GraphicsState entries for clips and containers. Text goes through layoutText, which
 * shifts the origin for alignment, swaps in paint, transform and clip and restores them in nested
 * finally blocks, rescales the font by page unit, and draws the runs a TextLayoutIterator yields.
 * Shape calls end in paintPath or paintShape, and paths over 8000 units under a scale below 0.0002
 * are drawn shrunk by 100 under a transform enlarged by 100. New clips and containers are pushed
 * on the stack at caret, and removeClip pops down to a given entry and reapplies it.
 */
package com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.layout;

import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.base.common.units.ColorConverter;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.base.common.units.math.GeometryUtils;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.ArgumentValueException;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.NullArgumentException;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.BoundsChecker;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.layout.geometry.Container;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.layout.geometry.GraphicsState;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.layout.geometry.PatternPaint;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.layout.text.TextLayoutIterator;
import com.belvovio.comparison.internal.thirdparty.render.platform.drawing.graphics.layout.text.TextRun;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer
{
	private int currentIndex;

	/**
	 * Accumulated clip whose path area applyClipArea intersects and then applies to the graphics.
	 */
	private GraphicsRenderer.ClipState clipState;
	/**
	 * Top of the clip stack; each GraphicsState links to the entry below through its parent, and
	 * null means the stack is empty.
	 */
	private GraphicsState caret = null;

	/**
	 * Extent passed to measureLayout for a dimension that has no limit.
	 */
	static int unlimited = 999999;

	/**
	 * Holds the segments of one text line with a width per tab and the total width; toString lists
	 * the tab widths by index.
	 */
	class TextLine
	{
		List<TextSegment> segments = new ArrayList<GraphicsRenderer.TextSegment>();
		List<Float> tabWidths = new ArrayList<Float>();
		TextSegment lastSegment = null;
		float width = 0;

		@Override
		public String toString()
		{
			String res = "line: width=" + width + " tabs widthes: ";
			for (int i = 0; i < tabWidths.size(); i++)
			{
				res += i + "-" + tabWidths.get(i) + " ";
			}
			return res;
		}
	}

	/**
	 * Position, size and text of one segment; positioned records whether setPosition has been
	 * called.
	 */
	class TextSegment
	{
		float x = 0;
		float y = 0;
		float segmentWidth = 0;
		float segmentHeight = 0;
		String text = "";
		int position = 0;
		boolean tabbed = false;
		boolean positioned = false;

		public void setPosition(float x, float y)
		{
			this.x = x;
			this.y = y;
			this.positioned = true;
		}

		@Override
		public String toString()
		{
			return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
		}
	}

	/**
	 * Draws text in the box at x, y with the given size, and returns the origin after the
	 * alignment shifts and any baseline step. With keepPosition it returns the shifted origin
	 * without drawing. Paint, transform and clip are each restored in finally blocks, so the
	 * graphics state is left as found even if drawing throws.
	 */
	private FloatPoint layoutText(String text, StyledFont font, Painter brush, float x, float y, float width, float height, Bounds layout, boolean keepPosition, boolean force, boolean clip)
	{
		if (brush == null)
		{
			throw new NullArgumentException("brush");
		}
		if (font == null)
		{
			throw new NullArgumentException("font");
		}

		// A zero width means no width limit, so it becomes infinity; unbounded is then true, which
		// skips clipping and box widening.
		if (width == 0)
		{
			width = Float.POSITIVE_INFINITY;
		}

		// The clip rectangle keeps the box as passed in, before alignment moves x, y, width or
		// height.
		float clipWidth = width;
		float clipHeight = height;

		float clipX = x;
		float clipY = y;

		// With no layout the text counts as left and top aligned, and the other flags stay false.
		boolean left = layout != null && layout != null ? layout.getHAlign() == 0 : true;
		boolean centre = layout != null && layout.getHAlign() == 1;
		boolean right = layout != null && layout.getHAlign() == 2;

		boolean top = layout != null && layout != null ? layout.getVAlign() == 0 : true;
		boolean middle = layout != null && layout.getVAlign() == 1;
		boolean bottom = layout != null && layout.getVAlign() == 2;

		boolean wrapText = layout != null && layout.isWrap();
		boolean shrinkToFit = layout != null && layout.isShrinkToFit();
		boolean stacked = layout != null && layout.isHorizontal();
		boolean bounded = layout != null && !layout.isUnbounded();

		boolean hasTabs = hasTabStops(text, layout);

		// For non-zero vertical alignment the text is measured and the origin moves by the free
		// space; e.g. with vertical alignment 1, a width of 100 and a measured width of 60, a
		// horizontal layout shifts x by (100 - 60) / 2 = 20 and shrinks width to 80.
		if (layout != null && layout.getVAlign() != 0)
		{
			SizeF size = measureLayout(text, font, layout, layout.isHorizontal() ? unlimited : width, layout.isHorizontal() ? height : unlimited, null).copy();
			float w = width;
			float h = height;

			// An unlimited width sets both w and h to zero, so the shift becomes the negated
			// measured size.
			if (BoundsChecker.isUnlimited(width))
			{
				w = h = 0;
			}
			float shift = layout.isHorizontal() ? (w - size.getWidth()) : (h - size.getHeight());

			if (layout.getVAlign() == 1)
			{
				shift /= 2;
			}

			if (layout.isHorizontal())
			{
				// With shrink-to-fit and vertical alignment 2, x stays put, but width is still
				// reduced by the shift below.
				if ((shrinkToFit && layout.getVAlign() == 2))
				{
					// position fixed
				}
				else
				{
					x += shift;
				}

				if (!BoundsChecker.isUnlimited(width))
				{
					width -= shift;
				}
			}
			else
			{
				y += shift;

				if (!BoundsChecker.isUnlimited(height))
				{
					height -= shift;
				}
			}

		}

		if (keepPosition)
		{
			return new FloatPoint(x, y);
		}

		// A pattern paint in mode 4 is replaced by a deep clone that gets the current fill-style
		// transform and is prepared before use.
		if ((brush instanceof PatternPaint) && ((PatternPaint) brush).getMode() == 4)
		{
			PatternPaint newPaint = (PatternPaint) ((PatternPaint) brush).deepClone();
			newPaint.setCurrentTransform(this.getFillStyle());
			newPaint.prepare();
			brush = newPaint;
		}

		Paint saved = getGraphics2().getPaint();
		getGraphics2().setPaint(brush);

		try
		{
			AffineTransform oldTransform = getGraphics2().getTransform();

			try
			{
				getGraphics2().setTransform(buildTransform());
				// The box is clipped only for a finite width, a layout that is not fixed and a
				// non-zero width and height; the earlier clip is saved so it can be restored.
				boolean unbounded = BoundsChecker.isUnlimited(width) || (layout != null && layout.isFixed());
				Shape oldClip = null;
				boolean clipped = false;

				if (!unbounded && width != 0 && height != 0)
				{
					oldClip = getGraphics2().getClip();

					Rectangle2D.Float rectangle = new Rectangle2D.Float(clipX, clipY, clipWidth, clipHeight);

					getGraphics2().clip(rectangle);
					clipped = true;
				}

				try
				{
					int grPageUnit = font.getUnits();

					// rescale the font size by the page scale
					if (getMiterLimit() != 1 && !ColorConverter.needsAdjust(font.getUnits()) && !ColorConverter.needsAdjust(getFontSize()))
					{

						// The size is divided by getMiterLimit, converted from the font's units to
						// unit 2 and back; e.g. size 12 with getMiterLimit 2 becomes 6 before the
						// conversion.
						float size = font.getSize();
						float newSize = ColorConverter.adjustValue(font.getUnits(), 2, size / getMiterLimit());
						newSize = ColorConverter.adjustValue(2, font.getUnits(), newSize);
						font = new StyledFont(font.getFamily2(), newSize, font.getStyle(), font.getUnits(), font.getMode(), font.isHinted());
					}

					// The graphics font size and the font's page unit select how the font is
					// rebuilt; when getFontSize is 4 and the unit needs adjustment, no branch
					// matches and the font is kept.
					if (getFontSize() == 6 && ColorConverter.needsAdjust(grPageUnit))
					{
						font = StyledFont.withSize(font, getFontSize(), getDescent());
					}
					else if (getFontSize() == 5 && (grPageUnit == 3 || grPageUnit == 6))
					{
						font = StyledFont.fromGraphics(this, font);
					}
					else if (getFontSize() == 5 && ColorConverter.needsAdjust(grPageUnit))
					{
						font = StyledFont.withSize(font, getFontSize(), getDescent());
					}
					else if (getFontSize() == 3 && (grPageUnit == 6 || grPageUnit == 5 || grPageUnit == 4))
					{
						font = StyledFont.withSize(font, getFontSize(), getDescent());
					}
					else if (getFontSize() != 4 || !ColorConverter.needsAdjust(grPageUnit))
					{
						font = StyledFont.fromGraphics(this, font);
					}

					// A second division by getMiterLimit applies when the graphics font size
					// itself needs adjustment and the font unit is not 1.
					if (getMiterLimit() != 1 && font.getUnits() != 1 && ColorConverter.needsAdjust(getFontSize()))
					{
						font = new StyledFont(font.getFamily2(), font.getSize() / getMiterLimit(), font.getStyle(), font.getUnits(), font.getMode(), font.isHinted());
					}

					// Unbounded, tabbed, wrapped or clipped text skips box widening; the empty
					// branch leaves the widening logic in the else.
					if (unbounded || hasTabs || wrapText || clip)
					{
					}
					else
					{
						if (!stacked)
						{
							// widen the box when the text would otherwise break into extra lines
							SizeF sMin = measureLayout(text, font, layout, width, unlimited, null).copy();
							SizeF sMax = measureLayout(text, font, layout, unlimited, height, null).copy();

							if (width < sMax.getWidth() && sMin.getHeight() < sMax.getHeight() * 1.5f)
							{
								if (centre)
								{
									x -= Math.abs(width - sMax.getWidth()) / 2;
								}
								if (right)
								{
									x -= Math.abs(width - sMax.getWidth());
								}
								width = sMax.getWidth();
							}
						}
						else
						{
							// heighten the box for vertical text in the same way
							SizeF sMax = measureLayout(text, font, layout, unlimited, height, null).copy();
							SizeF sMin = measureLayout(text, font, layout, width, unlimited, null).copy();

							// Vertical text does the same on the other axis: height grows to the
							// height measured with no height limit when that exceeds the box and
							// the width measured at the box height stays under 1.5 times the width
							// measured at the box width.
							if (height < sMin.getHeight() && sMax.getWidth() < sMin.getWidth() * 1.5f)
							{
								if (centre)
								{
									y -= Math.abs(height - sMin.getHeight()) / 2;
								}
								if (right)
								{
									y -= Math.abs(height - sMin.getHeight());
								}
								height = sMin.getHeight();
							}
						}
					}

					// The iterator's transform is added to the graphics once for all runs; each
					// run then restores the transform saved at its start, so its own shear does
					// not carry to the next run.
					TextLayoutIterator iter = new TextLayoutIterator(this, text, font, grPageUnit, getGraphics2().getFontRenderContext(), layout, width, height, force, 1);
					getGraphics2().transform(iter.getTransform());

					TextRun r = iter.next();
					while (r != null)
					{

						AffineTransform tran2 = getGraphics2().getTransform();
						Matrix newTran = new Matrix();
						newTran.multiply(Matrix.wrap(tran2));

						float offset = 0;

						// Italic fonts whose AWT font has no italic angle get a synthetic shear of
						// -0.17; offset moves the run back by the sheared bounds weighted by the
						// ascent-to-height ratio of the font metrics.
						if (font.isItalic2() && StyledFont.toAwtFont(font).getItalicAngle() == 0)
						{
							// add shear
							newTran.getTransform().concatenate(java.awt.geom.AffineTransform.getShearInstance(-0.17, 0));
							getGraphics2().setTransform(newTran.getTransform());

							Path2 path = new Path2();
							SizeF size = measureText(text, font, new FloatPoint(x, y), layout).copy();
							path.setBounds(x, y, size.getWidth(), size.getHeight());

							path.transform(Matrix.wrap(java.awt.geom.AffineTransform.getShearInstance(-0.17, 0)));

							java.awt.FontMetrics fm = getGraphics2().getFontMetrics(StyledFont.toAwtFont(font));

							if (path.getSegmentCount() > 0)
							{
								offset = x - (path.getPoints()[0].getX() + (path.getLastPoint().getX() - path.getPoints()[0].getX()) * fm.getAscent() / fm.getHeight());
							}
						}

						TextLayout layoutList = r.getLayout();

						// A run with no rotation, zero baseline, ascent and descent, positive
						// advances and a box of positive size moves y down by 0.85 of the font
						// size, e.g. 17 for size 20; the new y carries into later runs and the
						// returned point.
						if (r.getRotation() == 0 && layoutList.getBaseline() == 0 && layoutList.getAscent() == 0 && layoutList.getDescent() == 0 && layoutList.getAdvance() > 0 && layoutList.getVisibleAdvance() > 0 && width > 0 && height > 0)
						{
							y = (float) (y + font.getSize() * 0.85);
						}

						// Composite brushes are entered before each run and left after it, with
						// leave in finally so it runs even if drawing fails.
						if (brush instanceof CompositeNode)
						{
							((CompositeNode) brush).enter(this);
							try
							{
								r.draw(getGraphics2(), x + offset, y);
							}
							finally
							{
								((CompositeNode) brush).leave(this);
							}
						}
						else
						{
							r.draw(getGraphics2(), x + offset, y);
						}

						getGraphics2().setTransform(tran2);
						r = iter.next();
					}
				}
				finally
				{
					// Only a clip this method set is undone, by restoring the clip saved before
					// it.
					if (clipped)
					{
						getGraphics2().setClip(oldClip);
					}
				}
			}
			finally
			{
				getGraphics2().setTransform(oldTransform);
			}
		}
		finally
		{
			getGraphics2().setPaint(saved);
		}

		return new FloatPoint(x, y);
	}

	/**
	 * Links the entry above the current top and makes it the new top.
	 */
	private void pushClip(GraphicsState clip)
	{
		clip.setParent(caret);
		caret = clip;
	}

	/**
	 * Removes and returns the top entry; the stack must not be empty.
	 */
	private GraphicsState popClip()
	{
		GraphicsState retV = caret;
		caret = caret.getParent();
		return retV;
	}

	/**
	 * Walks from the top through the parent links and reports whether the given entry is on the
	 * stack, comparing by identity.
	 */
	private boolean containsClip(GraphicsState clip)
	{
		GraphicsState clip2 = caret;
		do
		{
			if (clip2 == clip)
			{
				return true;
			}
			clip2 = clip2.getParent();
		}
		while (clip2 != null);
		return false;
	}

	/**
	 * Unwinds the stack down to the container's parent state and reapplies that state through
	 * removeClip; if the state is no longer on the stack nothing happens.
	 */
	@Override
	public void setContainer(Container container)
	{
		if (container == null)
		{
			throw new NullArgumentException("Value of 'container' cannot be null");
		}
		removeClip(container.getParent());
	}

	@Override
	public Container newContainer()
	{
		return new Container(createClip(Matrix.IDENTITY, true));
	}

	@Override
	public Container createContainerFromRect(Rect rect, Rect unit, int fontSize)
	{
		// The matrix is built from unit and the top-left, top-right and bottom-left corners of
		// rect.
		Matrix fontMatrix = new Matrix(unit.getMatrix(), new FloatPoint[] { new FloatPoint(rect.getX(), rect.getY()), new FloatPoint(rect.getX() + rect.getWidth(), rect.getY()), new FloatPoint(rect.getX(), rect.getY() + rect.getHeight()) });

		// Scales both axes by the ratio of the scale-table entries for the current graphics font
		// size and the requested fontSize; equal sizes give 1.
		float scale = (float) (ColorConverter.getScaleTable()[getFontSize()] / (ColorConverter.getScaleTable()[fontSize]));
		fontMatrix.scale(scale, scale);

		return new Container(createClip(fontMatrix, true));
	}

	private GraphicsState createClip(Matrix matrix, boolean container)
	{
		GraphicsState clip = new GraphicsState(this, matrix, container);
		pushClip(clip);
		return clip;
	}

	@Override
	public GraphicsState newClip()
	{
		return createClip(Matrix.IDENTITY, false);
	}

	/**
	 * Pops entries until the given one is popped, so it and everything above it are removed, then
	 * reapplies its state; an entry not on the stack is ignored.
	 */
	@Override
	public void removeClip(GraphicsState clip)
	{
		if (containsClip(clip))
		{
			GraphicsState dummy = popClip();
			while (dummy != clip)
			{
				dummy = popClip();
			}
			clip.apply(this);
		}
	}

	@Override
	public void drawPolygonWidth(Painter pen, FloatPoint[] points, int type, float penWidth)
	{
		Path2 path = new Path2(type);
		path.addPolygon(points, penWidth);
		paintPath(pen, path);
	}

	@Override
	public void drawRectangleShape(Painter pen, Rect rect)
	{
		drawEllipse(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	@Override
	public void drawEllipse(Painter pen, float x, float y, float width, float height)
	{
		paintShape(pen, new Ellipse2D.Float(x, y, width, height));
	}

	// very large paths under a tiny scale are drawn shrunk by 100 with the transform enlarged by 100
	private boolean drawOversizedPath(Painter pen, Path2 path)
	{
		if (path == null || pen == null)
		{
			return false;
		}

		Rectangle2D rect = path.getBounds2D();

		// Applies only when the bounds exceed 8000 on either side and the current transform scales
		// an axis below 0.0002; otherwise false tells the caller to draw normally.
		if (rect.getWidth() > 8000 || rect.getHeight() > 8000)
		{
			float[] scale = GeometryUtils.scaleFactors(Matrix.wrap(this.buildTransform()));

			if (scale[0] < 0.0002 || scale[1] < 0.0002)
			{
				Path2 path2 = (Path2) path.deepClone();

				Matrix saved = getFillStyle();
				try
				{
					// Scaling the path by 0.01 and the transform by 100 keeps the drawn size: a
					// 10000-unit path becomes 100 units drawn at 100 times the scale.
					path2.transform(new Matrix(0.01f, 0, 0, 0.01f, 0, 0));
					Matrix scaled = getFillStyle();
					scaled.scale(100, 100);
					applyTransform(scaled);
					paintShape(pen, path2);
				}
				finally
				{
					applyTransform(saved);
				}
				return true;
			}
		}

		return false;
	}

	// same as drawOversizedPath, with the pen width shrunk alike
	private boolean strokeOversizedPath(Pen pen, Path2 path)
	{
		if (path == null || pen == null)
		{
			return false;
		}

		Rectangle2D rect = path.getBounds2D();

		if (rect.getWidth() > 8000 || rect.getHeight() > 8000)
		{
			float[] scale = GeometryUtils.scaleFactors(Matrix.wrap(this.buildTransform()));

			if (scale[0] < 0.0002 || scale[1] < 0.0002)
			{
				Path2 path2 = (Path2) path.deepClone();

				Matrix saved = getFillStyle();
				// The pen width is divided by 100 as well, so the stroke keeps its visual width;
				// it is put back in finally because the pen object itself is changed.
				float penWidth = pen.getWidth();
				try
				{
					path2.transform(new Matrix(0.01f, 0, 0, 0.01f, 0, 0));
					Matrix scaled = getFillStyle();
					scaled.scale(100, 100);
					applyTransform(scaled);
					pen.setWidth(penWidth / 100);
					strokePath(pen, path2, false);
				}
				finally
				{
					applyTransform(saved);
					pen.setWidth(penWidth);
				}
				return true;
			}
		}

		return false;
	}

	@Override
	public void paintPath(Painter painter, Path2 path)
	{
		// Falls back to plain shape painting when the oversized handling declines.
		if (!drawOversizedPath(painter, path))
		{
			paintShape(painter, path);
		}
	}

	@Override
	public void drawCurve(Painter pen, float x1, float y1, float x2, float y2, float x3, float y3)
	{
		Path2 path = new Path2();
		path.curveTo(x1, y1, x2, y2, x3, y3);
		paintPath(pen, path);
	}

	@Override
	public void drawPolyline(Painter pen, FloatPoint[] points)
	{
		drawPolylineAt(pen, points, 0);
	}

	/**
	 * type is passed to the Path2 constructor; drawPolyline passes 0.
	 */
	public void drawPolylineAt(Painter pen, FloatPoint[] points, int type)
	{
		Path2 path = new Path2(type);
		path.setPoints(points);
		paintPath(pen, path);
	}

	@Override
	public void drawRectangle(Painter pen, Rect rect)
	{
		drawRectangle(pen, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	@Override
	public void drawOutline(Painter pen, Outline outline)
	{
		drawRectangle(pen, outline.getX(), outline.getY(), outline.getWidth(), outline.getHeight());
	}

	@Override
	public void drawRectangle(Painter pen, int x, int y, int width, int height)
	{
		// Casting x to float selects the float overload, so this method does not call itself.
		drawRectangle(pen, (float) x, y, width, height);
	}

	@Override
	public void drawRectangle(Painter pen, float x, float y, float width, float height)
	{

		// For composite nodes of kind 4, the node's saved transform is restored after painting, in
		// finally.
		if (pen instanceof CompositeNode && ((CompositeNode) pen).getKind() == 4)
		{
			Matrix saved = ((CompositeNode) pen).getSavedTransform();
			try
			{
				paintShape(pen, new Rectangle2D.Float(x, y, width, height));
			}
			finally
			{
				((CompositeNode) pen).restoreTransform(saved);
			}
		}
		else
		{
			paintShape(pen, new Rectangle2D.Float(x, y, width, height));
		}

	}

	@Override
	public void drawRectangles(Painter pen, Rect[] rects)
	{
		// Null or empty arrays are rejected; each rectangle becomes its own path, so each gets the
		// oversized check.
		if (rects == null)
		{
			throw new NullArgumentException("Value of 'rects' cannot be null");
		}
		if (rects.length == 0)
		{
			throw new ArgumentValueException("Value of 'rects' cannot be empty");
		}
		for (Rect rect : rects)
		{
			Path2 path = new Path2();
			path.addRect(rect);

			paintPath(pen, path);
		}
	}

	@Override
	public void drawRegion(Painter pen, ClipArea region)
	{
		paintShape(pen, (Shape) region);
	}

	private void clipArea(Area area)
	{
		applyClipArea(area, null);
	}

	/**
	 * Maps the area into device space with the current transform, on a clone of the area, then
	 * intersects it with the stored clip and sets the result as the graphics clip after syncClip.
	 */
	private void applyClipArea(Area area, AffineTransform transform)
	{
		AffineTransform oldTr = buildTransform();

		if (!oldTr.isIdentity())
		{
			area = (Area) area.clone();
			area.transform(oldTr);
		}

		if (transform != null)
		{
			// A given transform is applied to the stored clip before the intersection.
			clipState.getToPath().getArea().transform(transform);
		}

		clipState.getToPath().getArea().intersect(area);

		syncClip();
		getGraphics2().clip(clipState.getToPath());
	}

	public void clipToRegion(ClipArea region)
	{
		if (region == null)
		{
			throw new NullArgumentException("region");
		}

		clipArea(region.getArea());
	}

	@Override
	public SizeF measureText(String text, StyledFont font)
	{
		// Passes no layout and infinite width and height.
		return measureLayout(text, font, (Bounds) null, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, (int[]) null);
	}

	@Override
	public SizeF measureText(String text, StyledFont font, SizeF proposedSize, Bounds bounds)
	{
		return measureLayout(text, font, bounds, proposedSize.getWidth(), proposedSize.getHeight(), (int[]) null);
	}

	@Override
	public SizeF measureText(String text, StyledFont font, int width, Bounds bounds)
	{
		// Width is limited by the argument, while height uses the unlimited value.
		return measureLayout(text, font, bounds, width, unlimited, (int[]) null);
	}
}
