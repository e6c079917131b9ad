/*
 * Builds PDF path operators that draw a scalloped outline around a polygon. buildOutline clamps
 * the points into the bounds, reverses them when isClockwise reports true, samples evenly spaced
 * points along each edge, and places a circular arc of the option radius at every sample. When a
 * start cap color is set, the arcs are chained into one closed path and filled with it. Every arc
 * is then drawn again as its own subpath and stroked in the end cap color. PathPoint holds each
 * sample's position and its arc's start and end angles.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pdf.operators.ClosePath;
import com.belvovio.comparison.internal.c.a.pdf.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.FillPath;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.SetRgbColor;
import com.belvovio.comparison.internal.c.a.pdf.operators.StrokePath;
import com.belvovio.comparison.internal.core.engine.pdf.internal.helpers.TypeHelper;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.core.engine.pdf.internal.ms.System.NumberRounder;

import java.util.Iterator;

class PathStroker
{
static ItemList<Operator> buildOutline(Point2D[] pts, DoubleRectangle bounds, StrokeOptions options)
{
	// Clamping changes the caller's Point2D objects in place. If the bounds, shrunk by radius plus
	// margin, leave no room, an empty list is returned. For example, with the defaults (radius 9,
	// margin 1), a box 15 wide gives llx 10 > urx 5, so nothing is drawn.
	if (!clampToBounds(pts, bounds, options.getRadius() + options.getMargin()))
		return new ItemList<Operator>();
	// Reversal builds a new array, so the caller's array order is kept, although its points were
	// already clamped.
	if (isClockwise(pts))
		pts = reversePoints(pts);

	ItemList<PathPoint> sampled = sampleOutline(pts, options);
	ItemList<Operator> outline = new ItemList<Operator>();
	// With a start cap color, one path starts on the first sample's circle at its start angle,
	// runs through every arc, and is then closed and filled. Without a start cap, only the stroked
	// arcs below are emitted.
	if (options.getStartCap() != null)
	{
		outline.addItem(new MoveTo(sampled.get_Item(0).getPosition().getX() + (options.getRadius() * NumberRounder.cos(sampled.get_Item(0).getAngle())), sampled.get_Item(0).getPosition().getY() + (options.getRadius() * NumberRounder.sin(sampled.get_Item(0).getAngle()))));
		for (int i = 0; i < sampled.size(); ++i)
		{
			appendArcs(outline, sampled.get_Item(i).getPosition().getX(), sampled.get_Item(i).getPosition().getY(), options.getRadius(), sampled.get_Item(i).getAngle(), sampled.get_Item(i).getSpread());
		}

		outline.addItem(new ClosePath());

		outline.addItem(new SetRgbColor(options.getStartCap().toAwtColor()));
		outline.addItem(new FillPath());
	}

	// The list iterator is disposable and is released once the loop ends.
	Iterator<PathPoint> iterator = sampled.iterator();
	try
	{
		while (iterator.hasNext())
		{
			PathPoint pt = iterator.next();
			// Each sample gets its own subpath. The MoveTo goes to the arc's start point, and the
			// arc is lengthened by endOffset radians (0.4 by default) past its spread angle.
			double offset = options.getEndOffset();
			outline.addItem(new MoveTo(pt.getPosition().getX() + (options.getRadius() * NumberRounder.cos(pt.getAngle())), pt.getPosition().getY() + (options.getRadius() * NumberRounder.sin(pt.getAngle()))));
			appendArcs(outline, pt.getPosition().getX(), pt.getPosition().getY(), options.getRadius(), pt.getAngle(), pt.getSpread() + offset);
		}
	}
	finally
	{
		if (iterator != null)
			((Disposable)iterator).dispose();
	}

	// The end cap color is read without a check, so it must be set before this call, whereas the
	// start cap is optional.
	outline.addItem(new SetRgbColor(options.getEndCap().toAwtColor()));
	outline.addItem(new StrokePath());
	return outline;
}

private static boolean clampToBounds(Point2D[] pts, DoubleRectangle bounds, double inset)
{
	// inset shrinks the rectangle on every side. Equal edges still pass, which leaves a box that
	// is only a line.
	double llx = bounds.getLlx() + inset;
	double urx = bounds.getUrx() - inset;
	if (llx > urx)
		return false;

	double lly = bounds.getLly() + inset;
	double ury = bounds.getUry() - inset;
	if (lly > ury)
		return false;

	// x and y are clamped separately, so a point lying beyond a corner moves onto that corner.
	for (Point2D pt : pts)
	{
		if (pt.getX() < llx)
			pt.setX(llx);
		else if (pt.getX() > urx)
			pt.setX(urx);

		if (pt.getY() < lly)
			pt.setY(lly);
		else if (pt.getY() > ury)
			pt.setY(ury);
	}
	return true;
}

private static Point2D[] reversePoints(Point2D[] pts)
{
	// Only the references are reversed into the new array; the Point2D objects themselves are
	// shared.
	int cnt = pts.length;
	Point2D[] buf = new Point2D[cnt];
	for (int i = 0; i < cnt; ++i)
	{
		buf[i] = pts[cnt - 1 - i];
	}
	return buf;
}

// Approximates the arc by cubic Bezier segments of at most a quarter turn each.
private static void appendArcs(ItemList<Operator> arr, double cx, double cy, double rad, double aStart, double aFinish)
{
	// Whole turns are added to the end angle until it is no longer below the start, so the arc
	// always runs toward increasing angle. Spans under 0.001 radians draw nothing.
	while (aFinish < aStart)
	{
		aFinish += Math.PI * 2;
	}

	if (aFinish - aStart < 0.001)
		return;

	// The span is divided by a quarter turn and rounded up, with a minimum of 1. For example, a
	// span of 3 radians gives ceil(1.91) = 2 segments of 1.5 radians each.
	int segCnt = NumberRounder.max(1, TypeHelper.roundToInt(NumberRounder.ceil((aFinish - aStart) / (Math.PI / 2)), 14));
	double dA = (aFinish - aStart) / segCnt;

	for (int i = 0; i < segCnt; ++i)
	{
		double a0 = aStart + (dA * i);
		double a1 = aStart + (dA * (i + 1));
		// For an arc of angle θ, the control-point distance is 4/3·tan(θ/4) of the radius; a
		// quarter turn gives about 0.552.
		double startDist = 4 * NumberRounder.tan(dA / 4) / 3;

		double sx = cx + (rad * NumberRounder.cos(a0));
		double sy = cy + (rad * NumberRounder.sin(a0));
		double fx = cx + (rad * NumberRounder.cos(a1));
		double fy = cy + (rad * NumberRounder.sin(a1));
		double x1 = sx - (startDist * rad * NumberRounder.sin(a0));
		double y1 = sy + (startDist * rad * NumberRounder.cos(a0));
		double x2 = fx + (startDist * rad * NumberRounder.sin(a1));
		double y2 = fy - (startDist * rad * NumberRounder.cos(a1));
		// No MoveTo is emitted here, so each curve continues from the current point, which must
		// already be on the arc's start.
		arr.addItem(new CurveTo(x1, y1, x2, y2, fx, fy));
	}
}

private static ItemList<PathPoint> sampleOutline(Point2D[] pts, StrokeOptions options)
{
	ItemList<PathPoint> arr = new ItemList<PathPoint>();
	// Samples are spaced about 2·radius·curvature apart, which is 2·9·0.8 = 14.4 with the
	// defaults. Each edge gets at least one segment.
	double stepDist = 2 * options.getRadius() * options.getCurvature();
	for (int i = 0; i < pts.length; ++i)
	{
		// Each edge runs from the previous point to the current one, and the first point pairs
		// with the last, so the polygon is treated as closed.
		Point2D p0 = pts[(i == 0 ? pts.length - 1 : i - 1)];
		Point2D p1 = pts[i];
		double dx = p1.getX() - p0.getX();
		double dy = p1.getY() - p0.getY();
		double dist = NumberRounder.sqrt((dx * dx) + (dy * dy));
		dx /= dist;
		dy /= dist;

		int splitCnt = NumberRounder.max(1, TypeHelper.roundToInt(dist / stepDist + 0.5, 14));
		double dt = dist / splitCnt;
		// The 0.1·dt slack keeps a sample off the edge's end point, which starts the next edge. A
		// zero-length edge from a repeated point gives dt = 0 and adds no samples.
		for (double t = 0; t + (dt * 0.1) < dist; t += dt)
		{
			PathPoint pt = new PathPoint();
			pt.setPosition(new Point2D(p0.getX() + (t * dx), p0.getY() + (t * dy)));
			arr.addItem(pt);
		}
	}

	// For each neighbouring pair of samples, wrapping from last to first, the circle intersection
	// angles set the earlier sample's spread (where its arc ends) and the later sample's angle
	// (where its arc starts).
	for (int i = 0; i < arr.size(); ++i)
	{
		PathPoint p0 = arr.get_Item(i == 0 ? arr.size() - 1 : i - 1);
		PathPoint p1 = arr.get_Item(i);
		double[] limits = computeArcAngles(p0.getPosition(), p1.getPosition(), options.getRadius());
		p0.setSpread(limits[0]);
		p1.setAngle(limits[1]);
	}
	return arr;
}

private static double[] computeArcAngles(Point2D p0, Point2D p1, double rad)
{
	double dx = p1.getX() - p0.getX();
	double dy = p1.getY() - p0.getY();
	// arcArg is clamped to [-1, 1] so that acos stays defined. Samples 9 apart with radius 9 give
	// acos(0.5) = π/3, so p0's arc ends at a − π/3 and p1's arc starts at π + a + π/3.
	double arcArg = 0.5 * NumberRounder.sqrt((dx * dx) + (dy * dy)) / rad;
	arcArg = NumberRounder.max(-1.0, NumberRounder.min(1.0, arcArg));
	double a = NumberRounder.atan2(dy, dx);
	double b = NumberRounder.acos(arcArg);
	return new double[] { a - b, Math.PI + a + b };
}

private static boolean isClockwise(Point2D[] pts)
{
	// The sum is minus twice the signed area, so a positive result means clockwise when y grows
	// upward, as it does in PDF user space. A zero sum, from an empty or flat polygon, counts as
	// not clockwise.
	double sum = 0.0;
	for (int i = 0; i < pts.length; ++i)
	{
		Point2D p0 = pts[i];
		Point2D p1 = pts[(i + 1) % pts.length];
		sum += ((p1.getX() - p0.getX()) * (p1.getY() + p0.getY()));
	}
	return sum > 0;
}

/**
 * Defaults are margin 1, radius 9, curvature 0.8 and endOffset 0.4. Both cap colors start as null.
 */
static class StrokeOptions
{
	private double radius;

	final double getRadius()
	{
		return radius;
	}

	final void setRadius(double value)
	{
		radius = value;
	}

	/**
	 * Spacing factor: samples sit 2·radius·curvature apart.
	 */
	private double curvature;

	final double getCurvature()
	{
		return curvature;
	}

	final void setCurvature(double value)
	{
		curvature = value;
	}

	private double endOffset;

	final double getEndOffset()
	{
		return endOffset;
	}

	final void setEndOffset(double value)
	{
		endOffset = value;
	}

	/**
	 * Optional fill color; when it is null, no filled shape is drawn.
	 */
	private PdfColor startCap;

	final PdfColor getStartCap()
	{
		return startCap;
	}

	final void setStartCap(PdfColor value)
	{
		startCap = value;
	}

	private PdfColor endCap;

	final PdfColor getEndCap()
	{
		return endCap;
	}

	final void setEndCap(PdfColor value)
	{
		endCap = value;
	}

	/**
	 * Added to the radius when the bounds are shrunk in clampToBounds.
	 */
	private double margin;

	final double getMargin()
	{
		return margin;
	}

	final void setMargin(double value)
	{
		margin = value;
	}

	StrokeOptions()
	{
		setMargin(1);
		setRadius(9);
		setCurvature(0.8);
		setEndOffset(0.4);
	}
}

private static class PathPoint
{
	private Point2D position;

	final Point2D getPosition()
	{
		return position;
	}

	final void setPosition(Point2D value)
	{
		position = value;
	}

	private double angle;

	final double getAngle()
	{
		return angle;
	}

	final void setAngle(double value)
	{
		angle = value;
	}

	private double spread;

	final double getSpread()
	{
		return spread;
	}

	final void setSpread(double value)
	{
		spread = value;
	}
}
}
