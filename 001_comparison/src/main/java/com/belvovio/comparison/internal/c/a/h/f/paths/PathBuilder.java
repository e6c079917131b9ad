package com.belvovio.comparison.internal.c.a.h.f.paths;

import com.belvovio.comparison.internal.engine.markup.html.support.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssComputedStyle;
import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.ClosePathSegment;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.ShapeCollection2;
import com.belvovio.comparison.internal.drawing.shapes.Translation;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;

/**
 * Creates paths based on common shapes and markers.
 */
public class PathBuilder
{
	/**
	 * Creates a circular path from the center and radius values of the style.
	 *
	 * @param style The style to collect the values from.
	 * @return The shape containing the resulting path.
	 */
	public static ShapeCollection2 buildTriangle(CssComputedStyle style)
	{
		// The centre and radius are read in px and passed on to buildMarker.
		return buildMarker(
				(float) style.getCenterX().getValue(CssLength.PX),
				(float) style.getCenterY().getValue(CssLength.PX),
				(float) style.getRadius().getValue(CssLength.PX));
	}

	/**
	 * Creates a circle made of four arcs.
	 *
	 * @param x    The x coordinate of the center.
	 * @param y    The y coordinate of the center.
	 * @param rmax The radius.
	 * @return The shape containing the marker.
	 */
	public static ShapeCollection2 buildMarker(float x, float y, float rmax)
	{
		// Starts at the rightmost point and draws four quarter arcs through bottom, left and top
		// back to the start. For x=10, y=10, r=5 the points are (15,10), (10,15), (5,10), (10,5),
		// (15,10). No close segment is added.
		ElementList<PathSegment> commands = new ElementList<PathSegment>();
		commands.addItem(new Translation(x + rmax, y));
		commands.addItem(new ArcSegment(x, y + rmax, rmax, rmax, 0.0f, false, true));
		commands.addItem(new ArcSegment(x - rmax, y, rmax, rmax, 0.0f, false, true));
		commands.addItem(new ArcSegment(x, y - rmax, rmax, rmax, 0.0f, false, true));
		commands.addItem(new ArcSegment(x + rmax, y, rmax, rmax, 0.0f, false, true));
		return new ShapeCollection2(commands);
	}

	/**
	 * Creates a rounded rect with the requested radii.
	 *
	 * @param style The style to use.
	 * @return The shape containing the rounded rect.
	 */
	public static ShapeCollection2 buildRoundedRect(CssComputedStyle style)
	{
		return buildRoundedRectPath(
				(float) style.getX().getValue(CssLength.PX),
				(float) style.getY().getValue(CssLength.PX),
				(float) style.getWidth().getValue(CssLength.PX),
				(float) style.getHeight().getValue(CssLength.PX),
				(float) style.getRx().getValue(CssLength.PX),
				(float) style.getRy().getValue(CssLength.PX));
	}

	/**
	 * Creates a new rounded rect.
	 *
	 * @param x  The left side of the rectangle.
	 * @param y  The top side of the rectangle.
	 * @param w  The width of the rectangle.
	 * @param h  The height of the rectangle.
	 * @param rx The radius in the x-axis.
	 * @param ry The radius in the y-axis.
	 * @return The shape containing the rounded rect.
	 */
	public static ShapeCollection2 buildRoundedRectPath(float x, float y, float w, float h, float rx, float ry)
	{
		// Corner arcs are emitted only when both radii are positive. Otherwise the corners are
		// square and only the straight edges are added.
		boolean isArc = rx > 0f && ry > 0f;
		ElementList<PathSegment> commands = new ElementList<PathSegment>();
		// Edges are traced top, right, bottom, left, then closed. For x=0, y=0, w=100, h=50,
		// rx=10, ry=5: start (10,0), top edge to x=90, arc to (100,5), right edge to y=45, arc to
		// (90,50), bottom edge to x=10, arc to (0,45), left edge to y=5, arc to (10,0).
		commands.addItem(new Translation(x + rx, y));
		commands.addItem(new XCoordinate(x + w - rx));
		if (isArc)
		{
			commands.addItem(new ArcSegment(x + w, y + ry, rx, ry, 0f, false, true));
		}
		commands.addItem(new YCoordinate(y + h - ry));
		if (isArc)
		{
			commands.addItem(new ArcSegment(x + w - rx, y + h, rx, ry, 0f, false, true));
		}
		commands.addItem(new XCoordinate(x + rx));
		if (isArc)
		{
			commands.addItem(new ArcSegment(x, y + h - ry, rx, ry, 0f, false, true));
		}
		commands.addItem(new YCoordinate(y + ry));
		if (isArc)
		{
			commands.addItem(new ArcSegment(x + rx, y, rx, ry, 0f, false, true));
		}
		commands.addItem(new ClosePathSegment());
		return new ShapeCollection2(commands);
	}
}
