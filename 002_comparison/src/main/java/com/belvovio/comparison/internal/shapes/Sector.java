/*
 * Models one slice of a 3D elliptical pie: it turns input angles measured around the ellipse's
 * parameter into the angles actually seen on screen, then derives the rim points, the two side
 * faces and the spans of the front and back rim. layout does all of that and is re-run by init and
 * setGeometry, so every derived field follows from baseAngle, angleSpan, bounds and depth. Drawing
 * and reportGeometry do not paint directly; they hand paths and faces to the optional
 * SeriesPointFormat renderer, so with no renderer the span and geometry calls emit nothing.
 * splitAt cuts a slice into two that keep only one side face each and remember the original sweep
 * in offset.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.charts.shapes.platform.helpers.BitOps;
import com.belvovio.comparison.internal.core.charts.shapes.platform.helpers.ValueTypeBase;
import com.belvovio.comparison.internal.core.charts.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.core.charts.shapes.platform.system.DisposeRegistry;
import com.belvovio.comparison.internal.core.charts.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.charts.shapes.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Pen;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.ColorBlend;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.core.charts.shapes.util.collections.ItemList;

import java.util.Iterator;

/**
 * Holds both the caller's angles (baseAngle, angleSpan) and the on-screen angles derived from them
 * (startAngle, sweepAngle); copies and rotations are always rebuilt from the caller's angles.
 */
class Sector implements Disposable, Visitable
{
	/**
	 * Set only on the halves returned by splitAt; it makes drawSpan emit an extra face path
	 * through addSplitFace.
	 */
	boolean split = false;
	boolean flipped = false;
	/**
	 * Replaced with a new Rect on every layout call, so holders of an earlier reference keep the
	 * old box.
	 */
	protected Rect bounds = new Rect();
	protected float depth;
	/**
	 * Visual start angle in degrees from east, with 90 at the bottom because y grows downward; it
	 * lies in [0, 360).
	 */
	protected float startAngle;
	/**
	 * Visual sweep, normally in [0, 360); start plus sweep may exceed 360, which the span and
	 * outline code rely on to detect wrap-around.
	 */
	protected float sweepAngle;
	/**
	 * Stays 0 unless splitAt stores the unsplit sector's sweep here; buildArcPaths treats a value
	 * of exactly 360 as a full ring.
	 */
	private float offset;
	private float baseAngle; // direction
	private float angleSpan;
	/**
	 * Own copy of the fill color, so later changes to the caller's factory do not reach this
	 * slice.
	 */
	private StrokeFactory strokeFactory = StrokeFactory.DEFAULT.copy();
	private int styleIndex = 0; // shading style
	private int colorIndex = 0;

	/**
	 * All five painters are rebuilt by setupShading on every layout call.
	 */
	protected Painter baseShade = null;
	protected Painter hoverShade = null;
	protected Painter startShade = null;
	protected Painter endShade = null;
	protected Painter edgeShade = null;
	/**
	 * Outline pen passed to every face draw; replaced by a renderer-styled pen when a renderer is
	 * supplied.
	 */
	protected Pen brush = null;

	protected FloatPoint center = new FloatPoint();
	protected FloatPoint depthCenter = new FloatPoint();
	protected FloatPoint startPoint = new FloatPoint();
	protected FloatPoint startDepthPoint = new FloatPoint();
	protected FloatPoint endPoint = new FloatPoint();
	protected FloatPoint endDepthPoint = new FloatPoint();

	/**
	 * EMPTY marks a side face that splitAt removed, so that half is drawn without that face.
	 */
	protected FaceShade startFace = FaceShade.EMPTY;
	protected FaceShade endFace = FaceShade.EMPTY;

	private String label;

	private boolean disposed = false;
	/**
	 * Shifts the lighting angle in setupShading by 20 degrees; it is not used for label placement.
	 */
	private static float labelMargin = 20.0F;

	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			// The finalizer path passes false, so only the disposed flag is set and no painters
			// are touched.
			release(false);
		}
		finally
		{
			super.finalize();
		}
	}

	@Override
	public void dispose()
	{
		release(true);
		DisposeRegistry.suppressFinalize(this);
	}

	protected void release(boolean disposing)
	{
		// The flag makes repeated dispose calls, or a finalizer after dispose, do nothing.
		if (!disposed)
		{
			if (disposing)
			{
				brush.dispose();
				disposeShades();
				startFace.dispose();
				endFace.dispose();
			}

			disposed = true;
		}
	}

	protected Sector() {}

	/*
	 * center angle: start at 0 degrees (starting on the east)
	 */
	public Sector(float left, float top, float width, float height, float aDepth, float startAngle, float sweepAngle, StrokeFactory fill, int style, int colorOffset, float lineWidth, SeriesPointFormat renderer)
	{
		// The factory is copied before init, so the caller's instance is never stored.
		init(left, top, width, height, aDepth, startAngle, sweepAngle, fill.copy(), style, colorOffset, lineWidth, renderer);
	}

	public Sector(Rect bounds, float aDepth, float startAngle, float sweepAngle, StrokeFactory fill, int style, int colorOffset, float lineWidth, SeriesPointFormat renderer)
	{
		init(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), aDepth, startAngle, sweepAngle, fill.copy(), style, colorOffset, lineWidth, renderer);
	}

	public Sector(float left, float top, float width, float height, float aDepth, float startAngle, float sweepAngle, StrokeFactory fill, int style, int colorOffset, float lineWidth)
	{
		init(left, top, width, height, aDepth, startAngle, sweepAngle, fill.copy(), style, colorOffset, lineWidth, null);
	}

	/**
	 * renderer is assigned only after layout, and nothing in layout reads it; the pen created here
	 * is replaced when a renderer exists.
	 */
	private void init(float left, float top, float width, float height, float aDepth, float startAngle, float sweepAngle, StrokeFactory fill, int style, int colorOffset, float lineWidth, SeriesPointFormat renderer)
	{
		baseAngle = startAngle;
		angleSpan = sweepAngle;
		fill.copyTo(strokeFactory);
		styleIndex = style;

		colorIndex = colorOffset;
		// Picks a color from the palette by colorOffset, starting from the fill, and builds the
		// outline pen from it.
		StrokeFactory tempBrush = ColorFactory.forIndex(colorOffset, fill.copy()).copy();
		brush = new Pen(tempBrush.copy(), lineWidth);
		brush.setLineJoin(2);

		// Must run after baseAngle, angleSpan, strokeFactory and styleIndex are set, because
		// layout derives angles and shading from them.
		layout(left, top, width, height, aDepth);

		this.renderer = renderer;

		if (renderer != null)
		{
			Rect temp = new Rect(left, top, width, height);

			Path2 tempFill = new Path2();
			tempFill.addRectangle(temp.copy());

			// The renderer's color, dash style and border width override the palette pen built
			// above.
			brush = LineRenderer.createPen(renderer.getColor().copy(), (LineStyle)renderer.getLineFormat().getDashStyle().getValue(), renderer.getBorder().getWidth(), 1f);
		}
	}

	public Sector copy()
	{
		// Rebuilt from the caller's angles rather than the derived ones; label, offset and split
		// are not carried over.
		return new Sector(getBounds().copy(), getDepth(), baseAngle, angleSpan, strokeFactory.copy(), styleIndex, colorIndex, brush.getWidth(), renderer);
	}

	public Sector rotate(float angle)
	{
		// Adds to the parametric start, so on a non-circular ellipse the visual start moves by a
		// different amount than angle.
		return new Sector(getBounds().copy(), getDepth(), baseAngle + angle, angleSpan, strokeFactory.copy(), styleIndex, colorIndex, brush.getWidth(), renderer);
	}

	public float getStartAngle()
	{
		return startAngle;
	}

	public float getSweepAngle()
	{
		return sweepAngle;
	}

	public float getOffset()
	{
		return offset;
	}
	public void setOffset(float value)
	{
		offset = value;
	}

	public float getEndAngle()
	{
		// Wraps the visual end, e.g. start 300 and sweep 100 give 40.
		return (startAngle + sweepAngle) % 360;
	}

	float getBaseAngle()
	{
		return baseAngle;
	}

	float getAngleSpan()
	{
		return angleSpan;
	}

	public String getLabel()
	{
		return label;
	}
	public void setLabel(String value)
	{
		label = value;
	}

	/**
	 * Returns the point and writes its angle into finalAngle[0]; a scale of 0.5 lands on the rim,
	 * since width and height are used whole and not halved.
	 */
	public FloatPoint labelPoint(float scale, float[] finalAngle)
	{
		FloatPoint ptTemp = FloatPoint.origin.copy();

		if (getSweepAngle() >= 180)
		{
			// For wide slices the chord midpoint can sit near the center or on the wrong side, so
			// the angle is the parametric start plus half the visual sweep.
			finalAngle[0] = (computeXAngle(getStartAngle()) + (getSweepAngle() / 2));
			pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() * scale, bounds.getHeight() * scale, finalAngle[0]).copyTo(ptTemp);
		}
		else
		{
			// For narrower slices the direction from the center to the chord midpoint is turned
			// back into a parametric angle.
			float x = 0.5f * (startPoint.getX() + endPoint.getX());
			finalAngle[0] = computeXAngle((float)(MathHelper.atan2(((startPoint.getY() + endPoint.getY()) / 2f - center.getY()), (x - center.getX())) * 180f / Math.PI));
			pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() * scale, bounds.getHeight() * scale, finalAngle[0]).copyTo(ptTemp);
		}

		//Finalize the angle
		finalAngle[0] = finalAngle[0] % 360;
		// Java's float remainder keeps the sign, so negative results are lifted into [0, 360).
		if (finalAngle[0] < 0)
		{
			finalAngle[0] += 360;
		}

		return ptTemp;
	}

	Rect getBounds()
	{
		return bounds;
	}

	float getDepth()
	{
		return depth;
	}

	/**
	 * Back rim spans go first and front rim spans last, with the two side faces in between.
	 */
	void draw()
	{
		drawOuterShadows();

		// For starts in the left half (90..270) the end face is emitted before the start face,
		// otherwise the reverse.
		if (getStartAngle() > 90 && getStartAngle() < 270)
		{
			drawEndFace();
			drawStartFace();
		}
		else
		{
			drawStartFace();
			drawEndFace();
		}

		drawInnerShadows();
	}

	/**
	 * pointAngle is used as a parametric angle, yet it is compared against the visual start and
	 * end angles.
	 */
	Sector[] splitAt(float pointAngle)
	{
		if (getStartAngle() == pointAngle || getEndAngle() == pointAngle)
		{
			return new Sector[] { copy() };
		}
		else
		{
			// First half: parametric start up to pointAngle, wrapped forward, e.g. on a circle a
			// start of 30 and a point of 90 give a span of 60.
			Sector ss1 = new Sector(getBounds().copy(), getDepth(), computeXAngle(getStartAngle()), (pointAngle - computeXAngle(getStartAngle()) + 360) % 360, strokeFactory.copy(), styleIndex, colorIndex, brush.getWidth(), renderer);
			// Both halves record the unsplit visual sweep so buildFacePath and buildArcPaths can
			// span the whole original slice.
			ss1.setOffset(getSweepAngle());
			ss1.split = true;

			// A full ring has no radial edges, so neither half gets a side face; otherwise the
			// first half keeps only its start face.
			if (getSweepAngle() == 360)
			{
				ss1.setFaces(false, false);
			}
			else
			{
				ss1.setFaces(true, false);
			}

			float e2point = pointAngle;
			// Second half: pointAngle up to the parametric end with no wrap, e.g. an end of 150
			// and a point of 90 give 60.
			float e2len = (float)(computeXAngle(getEndAngle()) - e2point);
			Sector ss2 = new Sector(getBounds().copy(), getDepth(), e2point, e2len, strokeFactory.copy(), styleIndex, colorIndex, brush.getWidth(), renderer);
			ss2.setOffset(getSweepAngle());
			ss2.split = true;

			if (getSweepAngle() == 360)
			{
				ss2.setFaces(false, false);
			}
			else
			{
				ss2.setFaces(false, true);
			}

			return new Sector[] { ss1, ss2 };
		}
	}

	/**
	 * Runs layout again, which also restores both side faces through updateFaces.
	 */
	void setGeometry(float x, float y, float width, float height, float sectorDepth)
	{
		layout(x, y, width, height, sectorDepth);
	}

	void drawStartFace()
	{
		if (startFace != null)
		{
			// In the left half the start face uses startShade, elsewhere baseShade; drawEndFace
			// reverses this choice.
			if (getStartAngle() > 90 && getStartAngle() < 270)
			{
				startFace.draw(brush, startShade, renderer);
			}
			else
			{
				startFace.draw(brush, baseShade, renderer);
			}
		}
	}

	void drawEndFace()
	{
		if (endFace != null)
		{
			if (getEndAngle() > 90 && getEndAngle() < 270)
			{
				endFace.draw(brush, baseShade, renderer);
			}
			else
			{
				endFace.draw(brush, endShade, renderer);
			}
		}
	}

	void drawInnerShadows()
	{
		for (Span span : getInnerSpans())
		{
			drawSpan(brush, edgeShade, span.getStart(), span.getEnd(), span.getStartPoint().copy(), span.getEndPoint().copy());
		}
	}

	void drawOuterShadows()
	{
		for (Span span : getOuterSpans())
		{
			drawSpan(brush, baseShade, span.getStart(), span.getEnd(), span.getStartPoint().copy(), span.getEndPoint().copy());
		}
	}

	/**
	 * Sends the slice's top ellipse to the renderer, first as a pie fill and then as an outline
	 * path.
	 */
	void reportGeometry()
	{
		if (renderer != null)
		{
			Path2 path = new Path2();
			path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			renderer.addFill(path);
		}

		if (renderer != null)
		{
			Path2 path = new Path2();
			// A full circle is outlined as a bare arc, so no radius line is added from the center.
			if (sweepAngle == 360)
			{
				path.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}
			else
			{
				path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}

			renderer.addPath(path);
		}
	}

	/**
	 * Does exactly what reportGeometry does.
	 */
	void reportGeometryCopy()
	{
		if (renderer != null)
		{
			Path2 path = new Path2();
			path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			renderer.addFill(path);
		}

		if (renderer != null)
		{
			Path2 path = new Path2();
			if (sweepAngle == 360)
			{
				path.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}
			else
			{
				path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			}

			renderer.addPath(path);
		}
	}

	/**
	 * Starts from a zero-size box at the start point, then widens it to each ellipse extreme the
	 * visual sweep passes and to all six key points.
	 */
	Rect buildOutline()
	{
		Rect bbox = new Rect(startPoint.getX(), startPoint.getY(), 0, 0);

		// 0 maps to the right edge; an end of 360 or more means the sweep wraps past it, e.g.
		// start 300 and sweep 100.
		if (startAngle == 0 || (startAngle + sweepAngle) >= 360)
		{
			Rect[] box = { bbox };
			TextNode2.includeX(box, bounds.getRight());
			box[0].copyTo(bbox);
		}
		// 90 is the bottom; an end of 450 or more means a second pass over it; the bottom edge
		// includes depth so the lower rim fits.
		if ((startAngle <= 90 && (startAngle + sweepAngle) >= 90) || ((startAngle + sweepAngle) >= 450))
		{
			Rect[] box = { bbox };
			TextNode2.includeY(box, bounds.getBottom() + getDepth());
			box[0].copyTo(bbox);
		}
		if ((startAngle <= 180 && (startAngle + sweepAngle) >= 180) || ((startAngle + sweepAngle) >= 540))
		{
			Rect[] box = { bbox };
			TextNode2.includeX(box, bounds.getLeft());
			box[0].copyTo(bbox);
		}
		if ((startAngle <= 270 && (startAngle + sweepAngle) >= 270) || ((startAngle + sweepAngle) >= 630))
		{
			Rect[] box = { bbox };
			TextNode2.includeY(box, bounds.getTop());
			box[0].copyTo(bbox);
		}

		// Grow the box by every key point of the sector
		Rect[] box = { bbox };
		TextNode2.includePoint(box, center.copy());
		box[0].copyTo(bbox);
		box[0] = bbox;
		TextNode2.includePoint(box, depthCenter.copy());
		box[0].copyTo(bbox);
		box[0] = bbox;
		TextNode2.includePoint(box, startPoint.copy());
		box[0].copyTo(bbox);
		box[0] = bbox;
		TextNode2.includePoint(box, startDepthPoint.copy());
		box[0].copyTo(bbox);
		box[0] = bbox;
		TextNode2.includePoint(box, endPoint.copy());
		box[0].copyTo(bbox);
		box[0] = bbox;
		TextNode2.includePoint(box, endDepthPoint.copy());
		box[0].copyTo(bbox);

		return bbox;
	}

	private SeriesPointFormat renderer = null;

	SeriesPointFormat getRenderer()
	{
		return renderer;
	}

	/**
	 * baseShade is the plain fill and hoverShade a tint of +0.3; style picks how the side and edge
	 * painters are darkened.
	 */
	protected void setupShading(StrokeFactory bkg, int style)
	{
		double turn = 0;

		baseShade = new SolidBrush(bkg.copy());
		hoverShade = new SolidBrush(ColorTints.tint(bkg.copy(), 0.3f).copy());

		switch (style)
		{
			case 0: // flat
			{
				// Flat style halves each RGB channel, and one painter serves the start, end and
				// edge shades.
				StrokeFactory dim = StrokeFactory.fromRgb(BitOps.castToInt(bkg.getR(), 6) / 2, BitOps.castToInt(bkg.getG(), 6) / 2, BitOps.castToInt(bkg.getB(), 6) / 2).copy();
				edgeShade = endShade = startShade = new SolidBrush(dim.copy());
				break;
			}
			case 1: //dark
			{
				Painter dim = new SolidBrush(ColorTints.tint(bkg.copy(), -0.3f).copy());
				edgeShade = endShade = startShade = dim;
				break;
			}
			case 2: // radial - standard
			{
				// Lighting angle for the start face: start minus 180 minus labelMargin, e.g. a
				// start of 200 gives 0, the lightest shade.
				turn = getStartAngle() - 180 - labelMargin;
				if (turn < 0)
				{
					turn += 360;
				}
				startShade = createShade(bkg.copy(), turn);

				// Lighting angle for the end face: start plus sweep minus labelMargin, lifted by
				// 360 when negative.
				turn = getStartAngle() + getSweepAngle() - labelMargin;
				if (turn < 0)
				{
					turn += 360;
				}
				endShade = createShade(bkg.copy(), turn);

				edgeShade = createGradient(bkg.copy());

				break;
			}
		}
	}

	protected void disposeShades()
	{
		baseShade.dispose();
		startShade.dispose();
		endShade.dispose();
		edgeShade.dispose();
		hoverShade.dispose();
	}

	protected Painter createShade(StrokeFactory bkg, double angle)
	{
		// Darkening runs from 0.3*(1-0.8)=0.06 at angle 0 to 0.3*(1+0.8)=0.54 at 180.
		float dim = (float)(0.3f * (1 - (0.8 * MathHelper.cos((angle * Math.PI / 180)))));
		Painter shade = new SolidBrush(ColorTints.tint(bkg.copy(), -dim).copy());
		return shade;
	}

	protected Painter createGradient(StrokeFactory bkg)
	{
		// The blend places a 0.15 darkening at 0, the plain color at 0.1 and a 0.3 darkening at 1
		// across bounds.
		ColorBlend blend = new ColorBlend();
		blend.setColors(new StrokeFactory[] { ColorTints.tint(bkg.copy(), -0.15f), bkg, ColorTints.tint(bkg.copy(), -0.3f) });
		blend.setPositions(new float[] { 0f, 0.1f, 1f });

		LinearGradientBrush shade = new LinearGradientBrush(bounds.copy(), StrokeFactory.gradientStartColor().copy(), StrokeFactory.gradientEndColor().copy(), 0f);
		shade.setColorBlend(blend);

		return shade;
	}

	/**
	 * With no renderer nothing is emitted; the alpha of 0.5 is passed with each face.
	 */
	protected void drawSpan(Pen b, Painter shade, float s, float e, FloatPoint startPt, FloatPoint endPt)
	{
		final float alpha = 0.5f;

		if (renderer != null)
		{
			Path2 sidePath = buildSidePath(s, e, startPt.copy(), endPt.copy());

			// Split halves also send a face path built from offset, so the renderer gets the whole
			// original rim together with this span.
			if (split)
			{
				Path2 facePath = buildFacePath(s, e, startPt.copy(), endPt.copy());
				renderer.addSplitFace(sidePath, facePath, alpha);
			}
			else
			{
				renderer.addFace(sidePath, alpha);
			}
		}

		if (renderer != null)
		{
			// The arc paths are added as outlines; the iterator is disposed only if it implements
			// Disposable.
			Iterator it = buildArcPaths(s, e, startPt.copy(), endPt.copy(), getOffset()).getIterator();
			try
			{
				while (it.hasNext())
				{
					Path2 path = (Path2)it.next();
					renderer.addPath(path);
				}
			}
			finally
			{
				// the iterator may hold resources of its own
				if (BitOps.isInstanceOf(it, Disposable.class))
				{
					((Disposable)it).dispose();
				}
			}
		}
	}

	// Angle of the point on the ellipse that lies at the given parametric angle
	protected float computeYAngle(float angle)
	{
		// E.g. width 200, height 100 and angle 45 give atan2(70.7, 141.4), about 26.57.
		double y = bounds.getWidth() * MathHelper.cos(angle * Math.PI / 180f);
		float newAngle = (float)((MathHelper.atan2((bounds.getHeight() * MathHelper.sin(angle * Math.PI / 180f)), y) * 180f) / Math.PI);
		if (newAngle < 0)
		{
			newAngle += 360;
		}

		return newAngle;
	}

	// Parametric angle for the given angle on the ellipse
	protected float computeXAngle(float angle)
	{
		// Inverse of computeYAngle: with the same box, 26.57 maps back to 45.
		double x = bounds.getHeight() * MathHelper.cos(angle * Math.PI / 180f);
		float newAngle = (float)((MathHelper.atan2((bounds.getWidth() * MathHelper.sin(angle * Math.PI / 180f)), x) * 180f) / Math.PI);
		if (newAngle < 0)
		{
			newAngle += 360;
		}

		return newAngle;
	}

	/**
	 * w and h are radii here, and angle is parametric, not the visual angle of the resulting
	 * point.
	 */
	protected FloatPoint pointOnEllipse(float x, float y, float w, float h, float angle)
	{
		double rads = angle * Math.PI / 180f;
		return new FloatPoint(x + (float)(w * MathHelper.cos(rads)), y + (float)(h * MathHelper.sin(rads)));
	}

	/**
	 * A stretch of rim between two visual angles plus the rim points at its ends; the constructor
	 * copies the points into its own instances.
	 */
	private static class Span extends ValueTypeBase
	{
		private float start;
		private float end;
		private FloatPoint startPoint = new FloatPoint();
		private FloatPoint endPoint = new FloatPoint();

		public Span() {}

		public Span(float s, float e, FloatPoint startPt, FloatPoint endPt)
		{
			start = s;
			end = e;
			startPt.copyTo(startPoint);
			endPt.copyTo(endPoint);
		}

		public float getStart()
		{
			return start;
		}
		public float getEnd()
		{
			return end;
		}

		public FloatPoint getStartPoint()
		{
			return startPoint;
		}
		public FloatPoint getEndPoint()
		{
			return endPoint;
		}

		public void copyTo(Span target)
		{
			target.start = start;
			target.end = end;
			startPoint.copyTo(target.startPoint);
			endPoint.copyTo(target.endPoint);
		}

		public Span copy()
		{
			Span clone = new Span();
			copyTo(clone);
			return clone;
		}

		@Override
		public Object clone()
		{
			return copy();
		}

		/**
		 * Field-by-field comparison used by equals; angles are compared as exact floats.
		 */
		private boolean sameAs(Span other)
		{
			return other.start == start && other.end == end && ObjectUtils.areEqual(other.startPoint, startPoint) && ObjectUtils.areEqual(other.endPoint, endPoint);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (ObjectUtils.referenceEquals(null, obj))
			{
				return false;
			}
			if (ObjectUtils.referenceEquals(this, obj))
			{
				return true;
			}
			if (!(obj instanceof Span))
			{
				return false;
			}
			return sameAs((Span)obj);
		}

		@Override
		public Object Clone()
		{
			return copy();
		}
	}

	/**
	 * Recomputes every derived field from the box, depth and the stored caller's angles, in an
	 * order where each step uses only values set before it.
	 */
	private void layout(float left, float top, float width, float height, float aDepth)
	{
		bounds = new Rect(left, top, width, height);
		depth = aDepth;

		// Start and sweep angles as seen on the ellipse
		startAngle = computeYAngle(baseAngle);
		// Multiples of 180 are kept as given, because a full turn of 360 would otherwise project
		// to a difference of 0.
		sweepAngle = angleSpan;
		// E.g. 200x100, base 45 and span 90 give ends at 26.57 and 153.43, so the sweep is 126.87.
		if (sweepAngle % 180 != 0)
		{
			sweepAngle = computeYAngle(baseAngle + angleSpan) - startAngle;
		}

		if (sweepAngle < 0)
		{
			sweepAngle += 360;
		}

		// Shading depends on the new visual angles, so it must follow the angle step.
		setupShading(strokeFactory.copy(), styleIndex);

		float x = left + (width / 2f);
		float y = top + (height / 2f);
		center = new FloatPoint(x, y);
		depthCenter = new FloatPoint(x, y + depth);

		// Rim points come from the parametric angles and half the box size; the depth points are
		// the same points moved down by depth.
		pointOnEllipse(x, y, width / 2f, height / 2f, baseAngle).copyTo(startPoint);
		startDepthPoint = new FloatPoint(startPoint.getX(), startPoint.getY() + depth);
		pointOnEllipse(x, y, width / 2f, height / 2f, baseAngle + angleSpan).copyTo(endPoint);
		endDepthPoint = new FloatPoint(endPoint.getX(), endPoint.getY() + depth);

		updateFaces();
	}

	private void updateFaces()
	{
		setFaces(true, true);
	}

	/**
	 * Side faces are quads from the center down to the depth center; the flag is false when the
	 * sweep is exactly 180.
	 */
	private void setFaces(boolean forStart, boolean forEnd)
	{
		if (forStart)
		{
			startFace = new FaceShade(center.copy(), startPoint.copy(), startDepthPoint.copy(), depthCenter.copy(), (sweepAngle != 180));
		}
		else
		{
			startFace = FaceShade.EMPTY;
		}

		if (forEnd)
		{
			endFace = new FaceShade(center.copy(), endPoint.copy(), endDepthPoint.copy(), depthCenter.copy(), (sweepAngle != 180));
		}
		else
		{
			endFace = FaceShade.EMPTY;
		}
	}

	/**
	 * Front rim spans lie between 0 and 180, the lower half on screen; slices wholly within
	 * 180..360 return none.
	 */
	private Span[] getInnerSpans()
	{
		ItemList<Span> spans = new ItemList<Span>();

		if (sweepAngle == 0 || ((startAngle >= 180) && (startAngle + sweepAngle <= 360)))
		{
			return spans.toArray(new Span[0]);
		}

		// Front shading up to 180 degrees
		if (getStartAngle() < 180)
		{
			float start = startAngle;
			float end = getEndAngle();
			FloatPoint pt1 = new FloatPoint(startPoint.getX(), startPoint.getY());
			FloatPoint pt2 = new FloatPoint(endPoint.getX(), endPoint.getY());

			// Clipped at 180, with the end moved to the middle of the left edge.
			if (startAngle + sweepAngle > 180)
			{
				end = 180;
				pt2.setX(bounds.getX());
				pt2.setY(center.getY());
			}

			spans.addItem(new Span(start, end, pt1.copy(), pt2.copy()));
		}

		// Front shading past 360 degrees
		if ((startAngle + sweepAngle) > 360)
		{
			// Wrapped part from 0 at the middle of the right edge, e.g. start 300 and sweep 120
			// give a span of 0..60.
			float start = 0;
			float end = getEndAngle();
			FloatPoint pt1 = new FloatPoint(bounds.getRight(), center.getY());
			FloatPoint pt2 = new FloatPoint(endPoint.getX(), endPoint.getY());

			if (end > 180)
			{
				end = 180;
				pt2.setX(bounds.getLeft());
				pt2.setY(center.getY());
			}

			spans.addItem(new Span(start, end, pt1.copy(), pt2.copy()));
		}

		return spans.toArray(new Span[0]);
	}

	/**
	 * Back rim spans lie between 180 and 360; slices wholly within 0..180 return none.
	 */
	private Span[] getOuterSpans()
	{
		ItemList<Span> spans = new ItemList<Span>();

		if (sweepAngle == 0 || (startAngle >= 0) && (startAngle + sweepAngle <= 180))
		{
			return spans.toArray(new Span[0]);
		}

		// Back shading
		if ((startAngle + sweepAngle) > 180)
		{
			float start = startAngle;
			FloatPoint pt1 = new FloatPoint(startPoint.getX(), startPoint.getY());
			float end = startAngle + sweepAngle;
			FloatPoint pt2 = new FloatPoint(endPoint.getX(), endPoint.getY());

			// Clipped to 180..360, with clipped ends moved to the middle of the left or right
			// edge; e.g. start 100 and sweep 300 give 180..360.
			if (start < 180)
			{
				start = 180;
				pt1.setX(bounds.getLeft());
				pt1.setY(center.getY());
			}
			if (end > 360)
			{
				end = 360;
				pt2.setX(bounds.getRight());
				pt2.setY(center.getY());
			}

			spans.addItem(new Span(start, end, pt1.copy(), pt2.copy()));

			// A sweep that reaches past 540 crosses the back a second time, e.g. start 300 and
			// sweep 300 add 180..240.
			if (startAngle < 360 && (startAngle + sweepAngle) > 540)
			{
				start = 180;
				pt1 = new FloatPoint(bounds.getLeft(), center.getY());
				end = getEndAngle();
				pt2 = new FloatPoint(endPoint.getX(), endPoint.getY());

				spans.addItem(new Span(start, end, pt1.copy(), pt2.copy()));
			}
		}

		return spans.toArray(new Span[0]);
	}

	@Override
	public Object cloneT()
	{
		return copy();
	}

	/**
	 * Spans offset degrees along the top ellipse from s and back along the lower ellipse from e,
	 * shifted down by depth.
	 */
	private Path2 buildFacePath(float s, float e, FloatPoint startPt, FloatPoint endPt)
	{
		Path2 facePath = new Path2();
		facePath.addRectArc(bounds.copy(), s, getOffset());
		facePath.addArc(bounds.getX(), bounds.getY() + depth, bounds.getWidth(), bounds.getHeight(), e, -getOffset());
		return facePath;
	}

	/**
	 * Closed band: top arc s to e, down at the end point, lower arc back to s, up at the start
	 * point.
	 */
	private Path2 buildSidePath(float s, float e, FloatPoint startPt, FloatPoint endPt)
	{
		Path2 sidePath = new Path2();
		sidePath.addRectArc(bounds.copy(), s, e - s);
		sidePath.addLine(endPt.getX(), endPt.getY(), endPt.getX(), endPt.getY() + depth);
		sidePath.addArc(bounds.getX(), bounds.getY() + depth, bounds.getWidth(), bounds.getHeight(), e, s - e);
		sidePath.addLine(startPt.getX(), startPt.getY() + depth, startPt.getX(), startPt.getY());
		return sidePath;
	}

	/**
	 * Full rings (offset 360) are split into separate top and lower arcs, with vertical edges only
	 * where an end falls on 0 or 180, the left or right silhouette.
	 */
	private ItemList<Path2> buildArcPaths(float s, float e, FloatPoint startPt, FloatPoint endPt, float offset)
	{
		ItemList<Path2> list = new ItemList<Path2>();

		if (offset != 360)
		{
			Path2 path = new Path2();
			path.addRectArc(bounds.copy(), s, e - s);
			path.addLine(endPt.getX(), endPt.getY(), endPt.getX(), endPt.getY() + depth);
			path.addArc(bounds.getX(), bounds.getY() + depth, bounds.getWidth(), bounds.getHeight(), e, s - e);
			path.addLine(startPt.getX(), startPt.getY() + depth, startPt.getX(), startPt.getY());
			list.addItem(path);
		}
		else
		{
			Path2 path1 = new Path2();
			path1.addRectArc(bounds.copy(), s, e - s);
			list.addItem(path1);

			Path2 path2 = new Path2();
			path2.addArc(bounds.getX(), bounds.getY() + depth, bounds.getWidth(), bounds.getHeight(), e, s - e);
			list.addItem(path2);

			// The angle is rounded before the test, so small float drift still counts as on the
			// silhouette.
			if (BitOps.castToInt(MathHelper.round(s, (short)1), 14) % 180 == 0)
			{
				Path2 path3 = new Path2();
				path3.addLine(startPt.getX(), startPt.getY() + depth, startPt.getX(), startPt.getY());
				list.addItem(path3);
			}
			if (BitOps.castToInt(MathHelper.round(e, (short)1), 14) % 180 == 0)
			{
				Path2 path3 = new Path2();
				path3.addLine(endPt.getX(), endPt.getY(), endPt.getX(), endPt.getY() + depth);
				list.addItem(path3);
			}
		}
		return list;
	}
}
